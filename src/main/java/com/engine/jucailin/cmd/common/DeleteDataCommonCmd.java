/*
 * Soft-deletes rows in any named table by setting a flag column to 1 and stamping update_time,
 * instead of removing them. Table and column names are concatenated into the SQL. execute
 * therefore checks them and the id list first, returning result false without touching the
 * database if any check fails. Otherwise result holds the boolean returned by DbTools.update.
 */
package com.engine.jucailin.cmd.common;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.DateUtil;
import com.engine.jucailin.util.DbTools;
import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.general.Util;
import weaver.hrm.User;

public class DeleteDataCommonCmd extends AbstractCommonCommand<Map<String, Object>> {
    private final static Logger log = LoggerFactory.getLogger(DeleteDataCommonCmd.class);

    public DeleteDataCommonCmd(Map<String, Object> params, User user) {
        this.params = params;
        this.user = user;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> resultMap = Maps.newHashMap();

        String tableName = Util.null2String(params.get("tableName"));
        String billids = Util.null2String(params.get("billids"));
        String deleteType = Util.null2String(params.get("deleteType"));
        // An empty deleteType falls back to delete_type, the column the calendar list filters on.
        if ("".equals(deleteType)) {
            deleteType = "delete_type";
        }

        // 表名和字段名无法绑定为参数，只接受普通标识符和数字id
        if (!tableName.matches("\\w+") || !deleteType.matches("\\w+")
                || !billids.matches("\\s*\\d+(\\s*,\\s*\\d+)*\\s*")) {
            resultMap.put("result", false);
            return resultMap;
        }

        // For tableName kq_calendar_name, an empty deleteType and billids 3,7 this yields update
        // kq_calendar_name set delete_type=1, update_time=? where id in (3,7), with the current
        // time bound to the single placeholder.
        String sql = "update " + tableName + " set " + deleteType
                + "=1, update_time=? where id in (" + billids + ")";
        log.info("DeleteDataCommonCmd sql : [{}]", sql);
        resultMap.put("result", DbTools.update(sql,DateUtil.getCurrentTime()));
        return resultMap;
    }
}
