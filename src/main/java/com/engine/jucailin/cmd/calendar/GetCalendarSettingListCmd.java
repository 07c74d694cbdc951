/*
 * Describes a paged table of calendar settings for the front end rather than reading rows itself.
 * execute configures a WeaTable with the selected columns, source table, soft-delete filter, key
 * and sort order, and attaches the headers from tableFields. makeDataResult then produces the data
 * result, which is copied into the returned map after marking it successful.
 */
package com.engine.jucailin.cmd.calendar;

import com.cloudstore.eccom.constant.WeaBoolAttr;
import com.cloudstore.eccom.pc.table.WeaTable;
import com.cloudstore.eccom.pc.table.WeaTableColumn;
import com.cloudstore.eccom.result.WeaResultMsg;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.kq.util.PageUidFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.PageIdConst;
import weaver.hrm.User;
import weaver.systeminfo.SystemEnv;

public class GetCalendarSettingListCmd extends AbstractCommonCommand<Map<String, Object>> {

    public GetCalendarSettingListCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> retmap = new HashMap<>();
        // 需要返回到前端的字段信息
        String backFields = "a.id,a.calendar_name,a.default_calendar,a.calendar_desc";
        // 表名
        String sqlFrom = " kq_calendar_name a";
        // where条件
        String sqlWhere = " (a.delete_type is null or  a.delete_type <> '1') ";

        // 生成前端table需要的数据格式
        String pageId = PageUidFactory.getHrmPageUid("KQCalendarSettingList");
        WeaTable table = new WeaTable();
        table.setPageID(pageId);
        // The page UID appends the user id, e.g. uid 12 gives pageId_12, so each user keeps
        // separate page state; page size is also looked up per page and user.
        table.setPageUID(pageId + "_" + user.getUID());
        String pageSize = PageIdConst.getPageSize(pageId, user.getUID());
        table.setPagesize(pageSize);
        table.setBackfields(backFields);
        table.setSqlform(sqlFrom);
        table.setSqlwhere(sqlWhere);
        // Rows are keyed and sorted by id; rows whose delete_type is 1, as set by
        // DeleteDataCommonCmd, are left out by sqlWhere.
        table.setSqlprimarykey("id");
        table.setSqlorderby("id");
        table.getColumns().addAll(tableFields());

        //返回前端数据
        WeaResultMsg result = new WeaResultMsg(false);
        result.putAll(table.makeDataResult());
        result.success();
        retmap.putAll(result.getResultMap());

        return retmap;
    }

    // 返回前端table表头信息
    private List<WeaTableColumn> tableFields() {
        // Double-brace initialisation creates an anonymous ArrayList subclass whose initializer
        // can read user for the header language. The hidden id column comes first so each row
        // carries its key without showing it; the three visible columns take 10% width each and
        // reuse the form's label ids.
        return new ArrayList<WeaTableColumn>() {
            {
                add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                add(new WeaTableColumn("10%", SystemEnv.getHtmlLabelName(531231, user.getLanguage()), "calendar_name"));
                add(new WeaTableColumn("10%", SystemEnv.getHtmlLabelName(546298, user.getLanguage()), "default_calendar"));
                add(new WeaTableColumn("10%", SystemEnv.getHtmlLabelName(546299, user.getLanguage()), "calendar_desc"));
            }
        };
    }

}
