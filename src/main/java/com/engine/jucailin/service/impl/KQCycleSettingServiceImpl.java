/*
 * Implements the cycle-setting service. Each method wraps the request map and the user inherited
 * from Service in its own command and returns the map produced by the inherited commandExecutor.
 * No method reads or changes the map itself, so all parameter handling happens inside the
 * commands.
 */
package com.engine.jucailin.service.impl;

import com.engine.core.impl.Service;
import com.engine.jucailin.cmd.cycle.GetCycleFormCmd;
import com.engine.jucailin.cmd.cycle.GetCycleListCmd;
import com.engine.jucailin.cmd.cycle.GetCycleSettingFormCmd;
import com.engine.jucailin.cmd.cycle.GetCycleSettingListCmd;
import com.engine.jucailin.cmd.cycle.GetCycleSettingTreeCmd;
import com.engine.jucailin.service.KQCycleSettingService;

import java.util.Map;

public class KQCycleSettingServiceImpl extends Service implements KQCycleSettingService {
    @Override
    public Map<String, Object> getCycleSettingList(Map<String, Object> params) {
        // All five methods share this shape and differ only in the command class they build.
        return commandExecutor.execute(new GetCycleSettingListCmd(params,user));
    }

    @Override
    public Map<String, Object> getCycleSettingTree(Map<String, Object> params) {
        return commandExecutor.execute(new GetCycleSettingTreeCmd(params,user));
    }

    @Override
    public Map<String, Object> getCycleList(Map<String, Object> params) {
        return commandExecutor.execute(new GetCycleListCmd(params,user));
    }

    @Override
    public Map<String, Object> getCycleSettingForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetCycleSettingFormCmd(params,user));
    }

    @Override
    public Map<String, Object> getCycleForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetCycleFormCmd(params,user));
    }
}
