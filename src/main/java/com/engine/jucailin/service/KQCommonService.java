/*
 * Declares save, query and delete operations, each taking a parameter map and returning a result
 * map.
 */
package com.engine.jucailin.service;

import java.util.Map;

public interface KQCommonService {

    Map<String, Object> saveKQData(Map<String,Object> param);

    Map<String, Object> doQueryCommon(Map<String,Object> param);

    Map<String, Object> delCommon(Map<String,Object> param);
}
