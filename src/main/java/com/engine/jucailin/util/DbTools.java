/*
 * Runs SQL through one RecordSet per thread, held in a ThreadLocal and reused by every call on
 * that thread, and turns rows into maps of column name to string value. Each reading method
 * consumes its result before returning, since the next call on the same thread reruns the shared
 * RecordSet. Queries with at least one bound value use the parameterized execute, otherwise the
 * plain one.
 */
package com.engine.jucailin.util;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;

public class DbTools {


    /**
     * 线程，用于处理重复申请数据库连接资源
     */
    private static ThreadLocal<RecordSet> threadRecordSet = ThreadLocal.withInitial(RecordSet::new);


    public static List<Map<String, String>> getSqlToList(String sql, Object... value) {
        RecordSet rs = threadRecordSet.get();
        List<Map<String, String>> result = new ArrayList<>();
        if (value != null && value.length > 0 && !"".equals(value)) {
            rs.executeQuery(sql, value);
        } else {
            rs.executeQuery(sql);
        }

        while (rs.next()) {
            Map<String, String> dataMap = new HashMap<>();
            // Column names are kept as the RecordSet reports them; getSqlToListKeySmallLetter
            // below runs the same loop with lower-cased keys.
            String[] columns = rs.getColumnName();
            for (String column : columns) {
                dataMap.put(column, rs.getString(column));
            }
            result.add(dataMap);
        }
        return result;
    }

    public static List<Map<String, Object>> getSqlToListKeySmallLetter(String sql, Object... value) {
        RecordSet rs = threadRecordSet.get();
        List<Map<String, Object>> result = new ArrayList<>();
        if (value != null && value.length > 0 && !"".equals(value)) {
            rs.executeQuery(sql, value);
        } else {
            rs.executeQuery(sql);
        }

        while (rs.next()) {
            Map<String, Object> dataMap = new HashMap<>();
            String[] columns = rs.getColumnName();
            for (String column : columns) {
                dataMap.put(column.toLowerCase(), rs.getString(column));
            }
            result.add(dataMap);
        }
        return result;
    }

    public static Map<String, String> getSqlToMap(String sql, Object... value) {
        RecordSet rs = threadRecordSet.get();
        Map<String, String> result = Maps.newHashMap();
        if (value != null && value.length > 0 && !"".equals(value)) {
            rs.executeQuery(sql, value);
        } else {
            rs.executeQuery(sql);
        }

        // Only the first row is read, with lower-cased keys; no rows gives an empty map.
        if (rs.next()) {
            String[] columns = rs.getColumnName();
            for (String column : columns) {
                result.put(column.toLowerCase(), rs.getString(column));
            }
        }
        return result;
    }

    public static Map<String, Object> getSqlToMapList(String sql, Object... value) {
        RecordSet rs = threadRecordSet.get();
        Map<String, Object> result = Maps.newHashMap();
        if (value != null && value.length > 0 && !"".equals(value)) {
            rs.executeQuery(sql, value);
        } else {
            rs.executeQuery(sql);
        }
        while (rs.next()) {
            // The query must return id and name columns; a repeated id keeps the last row's name.
            result.put(rs.getString("id"), rs.getString("name"));
        }
        return result;
    }

    public static boolean update(String sql, Object... value) {
        RecordSet rs = threadRecordSet.get();
        if (value != null && value.length > 0 && !"".equals(value)) {
            return rs.executeUpdate(sql, value);
        } else {
            return rs.executeUpdate(sql);
        }
    }

    /**
     * Runs against the caller's RecordSet rather than the per-thread one.
     */
    public static boolean update(RecordSet rs, String sql, Object... value) {
        if (value != null && value.length > 0 && !"".equals(value)) {
            return rs.executeUpdate(sql, value);
        } else {
            return rs.executeUpdate(sql);
        }
    }

    public static String getSql(String sql, Object... value) {
        RecordSet rs = threadRecordSet.get();
        // Always uses the parameterized form, even with no values, and returns the sentence column
        // of the first row or an empty string.
        rs.executeQuery(sql, value);
        String sentenceSql = "";
        if (rs.next()) {
            sentenceSql = rs.getString("sentence");
        }
        return sentenceSql;
    }
    /**
     * 拼入SQL字符串常量的文本：单引号加倍；MySQL 中反斜杠也是转义符，同样加倍
     */
    public static String escapeSql(String text) {
        // Quotes are doubled before backslashes, so a\'b becomes a\''b and then, on MySQL, a\\''b;
        // the database type comes from this thread's RecordSet.
        String escaped = text.replace("'", "''");
        return "mysql".equalsIgnoreCase(threadRecordSet.get().getDBType()) ? escaped.replace("\\", "\\\\") : escaped;
    }

    public static boolean updateBatch(String sql,List<List> dataList){
        // Each inner list holds one row's bound values for sql, and all rows run as one batch.
        RecordSet rs = threadRecordSet.get();
        return rs.executeBatchSql(sql,dataList);
    }

}
