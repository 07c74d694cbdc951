/*
 * Declares five read operations for cycle settings and cycles (lists, a tree and forms), each
 * taking a parameter map and returning a result map.
 */
package com.engine.jucailin.service;

import java.util.Map;

public interface KQCycleSettingService {

    Map<String, Object> getCycleSettingList(Map<String,Object> param);
    Map<String, Object> getCycleSettingTree(Map<String,Object> param);
    Map<String, Object> getCycleSettingForm(Map<String,Object> param);
    Map<String,Object> getCycleList(Map<String,Object> params);
    Map<String,Object> getCycleForm(Map<String,Object> params);
}
