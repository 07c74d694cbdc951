package com.cloudstore.eccom.result;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the host's result message: a map with a status that success() sets.
 */
public class WeaResultMsg {
    private final Map<String, Object> resultMap = new HashMap<>();

    public WeaResultMsg(boolean success) {
        resultMap.put("status", success);
    }

    public void putAll(Map<String, Object> map) {
        resultMap.putAll(map);
    }

    public WeaResultMsg success() {
        resultMap.put("status", true);
        return this;
    }

    public Map<String, Object> getResultMap() {
        return resultMap;
    }
}
