/*
 * Builds the paged grid data for the attendance cycle list stored in kq_cycle, optionally narrowed
 * by cycle name and year. execute assembles the SQL pieces from the request params. It hands them
 * to a WeaTable along with the column layout from tableFields and the row actions from
 * getWeaTableOperates. It then returns the table's data result wrapped in a success message. The
 * user set in the constructor determines the page UID, the page size and the label language.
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

public class GetCycleListCmd extends AbstractCommonCommand<Map<String, Object>> {



    public GetCycleListCmd(Map<String, Object> params, User user) {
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
        // null2String turns a missing param into an empty string, so an absent cyclename or year
        // skips its filter below.
        String cyclename = Util.null2String(params.get("cyclename"));

        String year = Util.null2String(params.get("year"));

        String backFields = "a.id,a.cyclename,a.attendcycle,a.yearly,a.months,a.startdate,a.enddate,a.cyclestate,a.closedate,a.closetime,a.memo";
        String sqlFrom = " kq_cycle a";
        // The is-null branch is needed because in SQL a NULL delete_type makes <> '1' unknown,
        // which would drop rows that were never flagged; only rows marked '1' are hidden.
        String sqlWhere = " (a.delete_type is null or  a.delete_type <> '1') ";

        if (cyclename.length() > 0) {
            // Both filters use exact equality, not a substring match; each value goes through
            // DbTools.escapeSql and is inlined into the clause rather than bound as a parameter.
            sqlWhere += " and a.cyclename = '" + DbTools.escapeSql(cyclename) + "'";
        }
        if (year.length() > 0) {
            sqlWhere += " and a.yearly = '" + DbTools.escapeSql(year) + "'";
        }

        String pageId = PageUidFactory.getHrmPageUid("KQCycleList");

        WeaTable table = new WeaTable();
        table.setPageID(pageId);
        // The user id is appended to the page UID so each user's grid state is kept apart; the
        // page size is looked up for the same page id and user.
        table.setPageUID(pageId + "_" + user.getUID());

        String pageSize = PageIdConst.getPageSize(pageId, user.getUID());

        table.setPagesize(pageSize);
        table.setBackfields(backFields);
        table.setSqlform(sqlFrom);
        table.setSqlwhere(sqlWhere);
        table.setSqlprimarykey("id");
        table.setSqlorderby("id");
        // Every column key in tableFields appears in backFields, so a new column needs its field
        // added to backFields as well.
        table.getColumns().addAll(tableFields());
        table.setOperates(getWeaTableOperates());
        WeaResultMsg result = new WeaResultMsg(false);
        // makeDataResult produces the table payload, which is copied into a WeaResultMsg, marked
        // successful, and then copied into retmap through getResultMap.
        result.putAll(table.makeDataResult());
        result.success();
        retmap.putAll(result.getResultMap());


        return retmap;
    }

    private List<WeaTableColumn> tableFields() {
        // The anonymous ArrayList subclass is filled by an instance initializer, which can reach
        // user from the enclosing command; the id column is selected but hidden, and the eleven
        // visible columns each take 10%.
        return new ArrayList<WeaTableColumn>() {
            {
                add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                add(new WeaTableColumn("10%", "周期名称", "cyclename", "cyclename", "com.engine.jucailin.util.ListConversionMethod.getCycleName"));
                add(new WeaTableColumn("10%", "考勤周期", "attendcycle"));
                add(new WeaTableColumn("10%", "年度", "yearly"));
                add(new WeaTableColumn("10%", "月份", "months"));
                add(new WeaTableColumn("10%", "开始日期", "startdate"));
                add(new WeaTableColumn("10%", "结束日期", "enddate"));
                // The status column is rendered through ListConversionMethod.getCyclestate, and
                // the user's language id is passed to it as a string through setOtherpara.
                add(new WeaTableColumn("10%", "状态", "cyclestate", "cyclestate").setTransmethod("com.engine.jucailin.util.ListConversionMethod.getCyclestate").setOtherpara(user.getLanguage() + "").setColumn("cyclestate"));
                add(new WeaTableColumn("10%", "关账日期", "closedate"));
                add(new WeaTableColumn("10%", "关账时间", "closetime"));
                add(new WeaTableColumn("10%", "备注", "memo"));


            }
        };
    }

    private WeaTableOperates getWeaTableOperates() {
        WeaTableOperates weaTableOperates = new WeaTableOperates();
        // There are two row actions, each pointing at a page-side JavaScript function; their
        // labels come from SystemEnv in the user's language, and their third arguments are 1 and
        // 2.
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
