/*
 * Declares a person-group list lookup plus list, form, save and delete operations for applicable
 * organizations, each mapping a parameter map to a result map.
 */
package com.engine.jucailin.service;

import java.util.Map;

public interface KQPersonGroupService {

    Map<String, Object> getPersonGroupList(Map<String,Object> param);

    Map<String, Object> getSuitOrganzationList(Map<String,Object> param);

    Map<String, Object> getSuitOrganzationForm(Map<String,Object> param);

    Map<String, Object> saveSuitOrganzation(Map<String,Object> param);

    Map<String, Object> delSuitOrganzation(Map<String,Object> param);
}
