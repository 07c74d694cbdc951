/*
 * Only records what it is given: setters store main-log settings, addSubLogInfo and before append
 * to lists, and only contexts passed to before are read back, via getBizLogContexts.
 */
package com.engine.common.biz;

import com.engine.common.entity.BizLogContext;

import java.util.ArrayList;
import java.util.List;

import weaver.hrm.User;

/**
 * Stands in for the host's business log, which is not rebuilt: it keeps the contexts it is given.
 */
public class SimpleBizLogger {
    private final List<BizLogContext> bizLogContexts = new ArrayList<>();
    private final List<SubLogInfo> subLogInfos = new ArrayList<>();
    private User user;
    private String mainSql;
    private String mainPrimarykey;
    private String mainTargetNameColumn;

    public void setUser(User user) {
        this.user = user;
    }

    public void setMainSql(String mainSql) {
        this.mainSql = mainSql;
    }

    public void setMainPrimarykey(String mainPrimarykey) {
        this.mainPrimarykey = mainPrimarykey;
    }

    public void setMainTargetNameColumn(String mainTargetNameColumn) {
        this.mainTargetNameColumn = mainTargetNameColumn;
    }

    public SubLogInfo getNewSubLogInfo() {
        return new SubLogInfo();
    }

    public void addSubLogInfo(SubLogInfo subLogInfo) {
        subLogInfos.add(subLogInfo);
    }

    public void before(BizLogContext logContext) {
        bizLogContexts.add(logContext);
    }

    public List<BizLogContext> getBizLogContexts() {
        return bizLogContexts;
    }

    public static class SubLogInfo {
        private String subPrimarykey;
        private String subTargetNameColumn;
        private String groupId;
        private int subGroupNameLabel;
        private String subSql;

        public void setSubPrimarykey(String subPrimarykey) {
            this.subPrimarykey = subPrimarykey;
        }

        public void setSubTargetNameColumn(String subTargetNameColumn) {
            this.subTargetNameColumn = subTargetNameColumn;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setSubGroupNameLabel(int subGroupNameLabel) {
            this.subGroupNameLabel = subGroupNameLabel;
        }

        public void setSubSql(String subSql) {
            this.subSql = subSql;
        }
    }
}
