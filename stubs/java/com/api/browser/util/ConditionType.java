package com.api.browser.util;

/**
 * Stands in for the host's form item kinds.
 */
public enum ConditionType {
    INPUT, TEXTAREA, BROWSER, CHECKBOX, SELECT, INPUT_INTERVAL
}
