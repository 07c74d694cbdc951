package com.engine.common.constant;

/**
 * Stands in for the host's HR business log subtypes.
 */
public enum BizLogSmallType4Hrm {
    HRM_ENGINE_KQGROUP
}
