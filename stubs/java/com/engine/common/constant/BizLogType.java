package com.engine.common.constant;

/**
 * Stands in for the host's business log types.
 */
public enum BizLogType {
    HRM_ENGINE
}
