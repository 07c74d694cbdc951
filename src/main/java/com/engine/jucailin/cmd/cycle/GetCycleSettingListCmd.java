/*
 * Produces paged grid data for the cycle setting list in kq_cycle_setting, with an optional name
 * filter. execute builds the SQL pieces and configures a WeaTable with the columns from
 * tableFields and the row actions from getWeaTableOperates. It returns the table's data result
 * wrapped in a success message. The flow matches the cycle list command, but here the name filter
 * is a substring match and the grid has fewer columns.
 */
package com.engine.jucailin.cmd.cycle;

import com.cloudstore.eccom.constant.WeaBoolAttr;
import com.cloudstore.eccom.pc.table.WeaTable;
import com.cloudstore.eccom.pc.table.WeaTableColumn;
import com.cloudstore.eccom.pc.table.WeaTableOperate;
import com.cloudstore.eccom.pc.table.WeaTableOperates;
import com.cloudstore.eccom.result.WeaResultMsg;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.DbTools;
import com.engine.kq.util.PageUidFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.PageIdConst;
import weaver.general.Util;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class GetCycleSettingListCmd extends AbstractCommonCommand<Map<String, Object>> {



    public GetCycleSettingListCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {

        Map<String, Object> retmap = new HashMap<String, Object>();
        String cyclename = Util.null2String(params.get("cyclename"));


        String backFields = "a.id,a.ifdefault,a.cyclename,a.memo";
        String sqlFrom = " kq_cycle_setting a";
        // The is-null branch keeps rows whose delete_type was never set, because <> '1' is not
        // true for NULL in SQL; only rows marked '1' are excluded.
        String sqlWhere = " (a.delete_type is null or  a.delete_type <> '1') ";

        if (cyclename.length() > 0) {
            // This is a substring match: a name of ab adds and a.cyclename like '%ab%'. The value
            // goes through DbTools.escapeSql and is inlined rather than bound.
            sqlWhere += " and a.cyclename like '%" + DbTools.escapeSql(cyclename) + "%' ";
        }

        String pageId = PageUidFactory.getHrmPageUid("KQCycleSettingList");

        WeaTable table = new WeaTable();
        table.setPageID(pageId);
        // The user id is appended so each user's grid state has its own UID; the page size is read
        // for the same page id and user.
        table.setPageUID(pageId + "_" + user.getUID());

        String pageSize = PageIdConst.getPageSize(pageId, user.getUID());

        table.setPagesize(pageSize);
        table.setBackfields(backFields);
        table.setSqlform(sqlFrom);
        table.setSqlwhere(sqlWhere);
        table.setSqlprimarykey("id");
        table.setSqlorderby("id");
        table.getColumns().addAll(tableFields());
        table.setOperates(getWeaTableOperates());
        WeaResultMsg result = new WeaResultMsg(false);
        result.putAll(table.makeDataResult());
        result.success();
        retmap.putAll(result.getResultMap());


        return retmap;
    }

    private List<WeaTableColumn> tableFields() {
        // A hidden id column is followed by three 20% columns with no transform methods, so
        // ifdefault shows its raw stored value. Each key must also be listed in backFields.
        return new ArrayList<WeaTableColumn>() {
            {
                add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                add(new WeaTableColumn("20%",  "名称",  "cyclename" ));
                add(new WeaTableColumn("20%",  "默认周期",  "ifdefault" ));
                add(new WeaTableColumn("20%",  "说明",  "memo" ));


            }
        };
    }

    private WeaTableOperates getWeaTableOperates() {
        WeaTableOperates weaTableOperates = new WeaTableOperates();
        // The same two row actions as the cycle list appear here, labelled through SystemEnv in
        // the user's language, with the third arguments 1 and 2.
        weaTableOperates.setOperate(new ArrayList<WeaTableOperate>() {
            {
                //删除 / 日志
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(91, user.getLanguage()), "javascript:doDel()", "1"));

                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(83, user.getLanguage()), "javascript:onLog()", "2"));
            }
        });
        return weaTableOperates;
    }
}
