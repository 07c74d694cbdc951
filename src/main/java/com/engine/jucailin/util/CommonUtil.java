/*
 * Turns maps into parameterized insert and update statements. fillSaveData stamps the audit
 * columns before an insert, and makeUpdateSql stamps update_time. Callers get the SQL text back
 * and a values list whose order matches the placeholders, while insertBatch runs its own statement
 * on the RecordSet it is given.
 */
package com.engine.jucailin.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weaver.conn.RecordSet;
import weaver.hrm.User;

/**
 * Builds the SQL that saves a map's keys as columns; every value is a bind value. Table and column
 * names cannot be bound, so callers pass only plain identifiers.
 */
public class CommonUtil {

    /**
     * 填充创建人、创建时间和更新时间
     */
    public static void fillSaveData(Map<String, Object> data, User user) {
        // One timestamp is reused, so create_time and update_time are equal on a new row.
        String now = DateUtil.getCurrentTime();
        data.put("creator", user.getUID());
        data.put("create_time", now);
        data.put("update_time", now);
    }

    /**
     * 批量插入：各行字段的并集为列，行中没有的字段插入null；在 rs 上执行（可为事务）
     */
    public static boolean insertBatch(RecordSet rs, List<Map<String, Object>> dataList, String tableName) {
        // LinkedHashSet keeps each column once, in first-seen order: rows {a:1} and {b:2} give
        // columns a,b and values [1,null] and [null,2].
        Set<String> columns = new LinkedHashSet<>();
        for (Map<String, Object> data : dataList) {
            columns.addAll(data.keySet());
        }
        List<List> valueList = new ArrayList<>();
        for (Map<String, Object> data : dataList) {
            List<Object> values = new ArrayList<>();
            for (String column : columns) {
                values.add(data.get(column));
            }
            valueList.add(values);
        }
        return rs.executeBatchSql(insertSql(tableName, columns), valueList);
    }

    /**
     * 插入语句，values 依次填入绑定参数
     */
    public static String makeInsertSql(String tableName, Map<String, Object> dataMap, User user, List<Object> values) {
        // Stamping must come first so that the audit columns appear in both the values and the
        // column list; the caller's map is changed.
        fillSaveData(dataMap, user);
        // values() and keySet() of the same map iterate in the same order, which keeps each value
        // under its own placeholder.
        values.addAll(dataMap.values());
        return insertSql(tableName, dataMap.keySet());
    }

    /**
     * 更新语句：更新 dataMap 的字段和更新时间，conditionMap 的字段为条件，values 依次填入绑定参数
     */
    public static String makeUpdateSql(String tableName, Map<String, Object> dataMap, Map<String, Object> conditionMap,
            List<Object> values) {
        dataMap.put("update_time", DateUtil.getCurrentTime());
        List<String> sets = new ArrayList<>();
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            sets.add(entry.getKey() + "=?");
            values.add(entry.getValue());
        }
        List<String> conditions = new ArrayList<>();
        for (Map.Entry<String, Object> entry : conditionMap.entrySet()) {
            conditions.add(entry.getKey() + "=?");
            // Condition values are appended after the set values, matching the placeholder order:
            // e.g. "set memo=?,update_time=? where id=?" takes memo, the time, then id.
            values.add(entry.getValue());
        }
        return "update " + tableName + " set " + String.join(",", sets) + " where " + String.join(" and ", conditions);
    }

    private static String insertSql(String tableName, Collection<String> columns) {
        return "insert into " + tableName + " (" + String.join(",", columns) + ") values ("
                + String.join(",", Collections.nCopies(columns.size(), "?")) + ")";
    }
}
