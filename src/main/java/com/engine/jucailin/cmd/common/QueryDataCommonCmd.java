/*
 * Reads one record and its detail rows from a comma-separated list of tables. Each name is trimmed
 * and checked, and the key column is chosen from the name: tables whose name contains _dt are read
 * by mainid, all others by id. Each result is stored under its table name as the list
 * DbTools.getSqlToList returns.
 */
package com.engine.jucailin.cmd.common;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.DbTools;
import com.google.common.collect.Maps;

import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;

public class QueryDataCommonCmd extends AbstractCommonCommand<Map<String, Object>> {
    
    public QueryDataCommonCmd(Map<String, Object> params, User user) {
        this.params = params;
        this.user = user;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        String tableNames = Util.null2String(params.get("tableNames"));
        String billid = Util.null2String(params.get("billid"));
        Map<String, Object> resultMap = Maps.newHashMap();
        for (String tableName : tableNames.split(",")) {
            tableName = tableName.trim();
            // 表名和id直接拼入SQL，只接受普通标识符和数字id
            if (!tableName.matches("\\w+") || !billid.matches("\\d+")) {
                continue;
            }
            String sql = "select * from " + tableName + " where 1=1";
            // Example: tableNames kq_x,kq_x_dt1 with billid 9 selects from kq_x where id=9 and
            // from kq_x_dt1 where mainid=9.
            if (tableName.contains("_dt")) {
                sql += " and mainid=" + billid;
            } else {
                sql += " and id=" + billid;
            }
            resultMap.put(tableName, DbTools.getSqlToList(sql));
        }

        return resultMap;
    }
    
}
