package com.cloudstore.eccom.constant;

/**
 * Stands in for the host's boolean attribute of a list column.
 */
public enum WeaBoolAttr {
    TRUE, FALSE
}
