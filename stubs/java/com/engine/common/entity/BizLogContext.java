/*
 * Holds a log entry's date, types and params in fields that only setters touch.
 */
package com.engine.common.entity;

import com.engine.common.constant.BizLogSmallType4Hrm;
import com.engine.common.constant.BizLogType;

import java.util.Date;
import java.util.Map;

/**
 * Stands in for the host's business log entry.
 */
public class BizLogContext {
    private Date dateObject;
    private BizLogType logType;
    private BizLogSmallType4Hrm belongType;
    private BizLogSmallType4Hrm logSmallType;
    private Map<String, Object> params;

    public void setDateObject(Date dateObject) {
        this.dateObject = dateObject;
    }

    public void setLogType(BizLogType logType) {
        this.logType = logType;
    }

    public void setBelongType(BizLogSmallType4Hrm belongType) {
        this.belongType = belongType;
    }

    public void setLogSmallType(BizLogSmallType4Hrm logSmallType) {
        this.logSmallType = logSmallType;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
