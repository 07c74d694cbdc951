/*
 * Implements the calendar-setting service by wrapping the request map and the user inherited from
 * Service in a command object, then returning the map that the inherited commandExecutor produces
 * from that command.
 */
package com.engine.jucailin.service.impl;

import com.engine.core.impl.Service;
import com.engine.jucailin.cmd.calendar.GetCalendarSettingFormCmd;
import com.engine.jucailin.cmd.calendar.GetCalendarSettingListCmd;
import com.engine.jucailin.service.KQCalendarSettingService;

import java.util.Map;

public class KQCalendarSettingServiceImpl extends Service implements KQCalendarSettingService {

    @Override
    public Map<String, Object> getCalendarSettingList(Map<String, Object> params) {
        return commandExecutor.execute(new GetCalendarSettingListCmd(params,user));
    }

    @Override
    public Map<String, Object> getCalendarSettingForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetCalendarSettingFormCmd(params,user));
    }
}
