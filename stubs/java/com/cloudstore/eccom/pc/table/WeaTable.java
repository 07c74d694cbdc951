/*
 * The stub's makeDataResult joins backfields, sqlform, sqlwhere and sqlorderby into one query
 * limited to pagesize rows, so it answers only the first page. Each column's value goes through
 * its transmethod, a "class.method" name called by reflection on a new instance with one or two
 * strings, and a reflection failure becomes an IllegalStateException.
 */
package com.cloudstore.eccom.pc.table;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * Stands in for the host's list table: makeDataResult runs the page query (the first page of
 * pagesize rows) and answers the sessionkey (the page UID) and the rows as datas, each row holding
 * its columns' values, passed through the column's transmethod where one is set.
 */
public class WeaTable {
    private String pageID;
    private String pageUID;
    private String pagesize;
    private String backfields;
    private String sqlform;
    private String sqlwhere;
    private String sqlprimarykey;
    private String sqlorderby;
    private WeaTableOperates operates;
    private final List<WeaTableColumn> columns = new ArrayList<>();

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public void setPageUID(String pageUID) {
        this.pageUID = pageUID;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setBackfields(String backfields) {
        this.backfields = backfields;
    }

    public void setSqlform(String sqlform) {
        this.sqlform = sqlform;
    }

    public void setSqlwhere(String sqlwhere) {
        this.sqlwhere = sqlwhere;
    }

    public void setSqlprimarykey(String sqlprimarykey) {
        this.sqlprimarykey = sqlprimarykey;
    }

    public void setSqlorderby(String sqlorderby) {
        this.sqlorderby = sqlorderby;
    }

    public void setOperates(WeaTableOperates operates) {
        this.operates = operates;
    }

    public List<WeaTableColumn> getColumns() {
        return columns;
    }

    public Map<String, Object> makeDataResult() {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select " + backfields + " from " + sqlform + " where " + sqlwhere + " order by " + sqlorderby
                + " limit " + Util.getIntValue(pagesize));
        List<Map<String, Object>> datas = new ArrayList<>();
        while (rs.next()) {
            Map<String, Object> row = new HashMap<>();
            for (WeaTableColumn column : columns) {
                String value = rs.getString(column.column);
                row.put(column.column, column.transmethod == null ? value : transform(column, value));
            }
            datas.add(row);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("sessionkey", pageUID);
        result.put("datas", datas);
        return result;
    }

    private static Object transform(WeaTableColumn column, String value) {
        int dot = column.transmethod.lastIndexOf('.');
        try {
            Class<?> clazz = Class.forName(column.transmethod.substring(0, dot));
            String name = column.transmethod.substring(dot + 1);
            if (column.otherpara == null) {
                Method method = clazz.getMethod(name, String.class);
                return method.invoke(clazz.getDeclaredConstructor().newInstance(), value);
            }
            Method method = clazz.getMethod(name, String.class, String.class);
            return method.invoke(clazz.getDeclaredConstructor().newInstance(), value, column.otherpara);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("transmethod " + column.transmethod + " failed", e);
        }
    }
}
