/*
 * Implements the person-group service. Four methods pass the request map and the inherited user
 * straight to their own commands through the inherited commandExecutor. delSuitOrganzation instead
 * reuses the generic delete command: it derives the member table from the setting table's mode id
 * and swaps that name into the request before deleting.
 */
package com.engine.jucailin.service.impl;

import com.engine.core.impl.Service;
import com.engine.jucailin.cmd.common.DeleteDataCommonCmd;
import com.engine.jucailin.cmd.personGroup.GetPersonGroupListCmd;
import com.engine.jucailin.cmd.personGroup.GetSuitOrganzationFormCmd;
import com.engine.jucailin.cmd.personGroup.GetSuitOrganzationListCmd;
import com.engine.jucailin.cmd.personGroup.SaveSuitOrganzationCmd;
import com.engine.jucailin.service.KQPersonGroupService;
import com.engine.jucailin.util.Constant;

import java.util.Map;

import weaver.general.Util;

public class KQPersonGroupServiceImpl extends Service implements KQPersonGroupService {

    @Override
    public Map<String, Object> getPersonGroupList(Map<String, Object> params) {
        return commandExecutor.execute(new GetPersonGroupListCmd(params,user));
    }

    @Override
    public Map<String, Object> getSuitOrganzationList(Map<String, Object> params) {
        return commandExecutor.execute(new GetSuitOrganzationListCmd(params,user));
    }

    @Override
    public Map<String, Object> getSuitOrganzationForm(Map<String, Object> params) {
        return commandExecutor.execute(new GetSuitOrganzationFormCmd(params,user));
    }

    @Override
    public Map<String, Object> saveSuitOrganzation(Map<String, Object> params) {
        return commandExecutor.execute(new SaveSuitOrganzationCmd(params,user));
    }

    @Override
    public Map<String, Object> delSuitOrganzation(Map<String, Object> params) {
        // tableName is the setting table; Constant.tableToMode maps it to a mode id, e.g.
        // kq_cycle_setting gives 1.
        String tableName = Util.null2String(params.get("tableName"));
        // The lookup only knows tables registered in Constant.tableToMode, so the setting table
        // name must be one of those keys.
        String modeid = Constant.tableToMode.get(tableName);

        String memberTableName = "kq_groupmember_"+modeid;
        // This overwrites tableName in the caller's map, so after the call it holds the member
        // table name, for example kq_groupmember_1, rather than the setting table.
        params.put("tableName",memberTableName);
        return commandExecutor.execute(new DeleteDataCommonCmd(params,user));
    }
}
