/*
 * Declares calendar-setting list and form lookups, each mapping a parameter map to a result map.
 */
package com.engine.jucailin.service;

import java.util.Map;

public interface KQCalendarSettingService {

    Map<String, Object> getCalendarSettingList(Map<String,Object> param);

    Map<String, Object> getCalendarSettingForm(Map<String,Object> param);
}
