package com.cloudstore.dev.api.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the host's store of list table definitions: sessionkey to definition, in memory.
 */
public class Util_TableMap {
    private static final Map<String, String> TABLES = new ConcurrentHashMap<>();

    public static void setVal(String sessionkey, String tableString) {
        TABLES.put(sessionkey, tableString);
    }

    /** The definition that the host's list page loads by its sessionkey. */
    public static String getVal(String sessionkey) {
        return TABLES.get(sessionkey);
    }
}
