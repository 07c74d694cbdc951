/*
 * Builds a paged list of kq_persongroup rows that are not marked deleted, optionally narrowed by
 * subcompany, a group-name substring and usage scene. execute assembles the SQL fragments and
 * configures a WeaTable with them. tableFields supplies the columns and getWeaTableOperates the
 * row actions. The generated data result is returned as a plain map marked successful.
 */
package com.engine.jucailin.cmd.personGroup;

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

public class GetPersonGroupListCmd extends AbstractCommonCommand<Map<String, Object>> {

    public GetPersonGroupListCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    /**
     * No business-log context is supplied, so this list query records no operation log.
     */
    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> retmap = new HashMap<String, Object>();
        String groupname = Util.null2String(params.get("groupname"));
        String subcompanyId = Util.null2String(params.get("subcompanyid"));
        String userfor = Util.null2String(params.get("userfor"));
        String backFields = "a.id,a.organzation,a.groupname,a.userfor,a.memo";
        String sqlFrom = " kq_persongroup a";
        // A row counts as live when delete_type is NULL or anything other than '1'; a plain <>
        // test alone would drop NULL rows.
        String sqlWhere = " (delete_type is null or  delete_type <> '1') ";
        if (subcompanyId.length() > 0) {//分部
            // The parameter is converted with Util.getIntValue before concatenation, so only a
            // number ends up in this fragment.
            sqlWhere += " and organzation = " + Util.getIntValue(subcompanyId);
        }
        if (groupname.length() > 0) {//分组名称
            // Single quotes (and, on MySQL, backslashes) are doubled so the name stays inside the
            // literal. A '%' or '_' typed in the name still acts as a LIKE wildcard.
            sqlWhere += " and groupname like '%" + DbTools.escapeSql(groupname) + "%' ";
        }
        if (userfor.length() > 0) {//应用场景
            // Like subcompanyid, the usage filter is appended as an integer value, not as the raw
            // request text.
            sqlWhere += " and userfor = " + Util.getIntValue(userfor);
        }
        String pageId = PageUidFactory.getHrmPageUid("KQPersonGroupList");// 根据每个模块自定义
        WeaTable table = new WeaTable();
        table.setPageID(pageId);
        // The UID adds the user id to the module page id, so each user keeps separate page
        // settings, and the page size is looked up per page and user.
        table.setPageUID(pageId + "_" + user.getUID());
        String pageSize = PageIdConst.getPageSize(pageId, user.getUID());
        table.setPagesize(pageSize);
        table.setBackfields(backFields);
        table.setSqlform(sqlFrom);
        table.setSqlwhere(sqlWhere);
        // Primary key and sort both use id, which gives paging a stable row order across requests.
        table.setSqlprimarykey("id");
        table.setSqlorderby("id");
        table.getColumns().addAll(tableFields());
        table.setOperates(getWeaTableOperates());
        // The result starts as not successful; it is flipped by success() only after
        // makeDataResult has produced the table data without throwing.
        WeaResultMsg result = new WeaResultMsg(false);
        result.putAll(table.makeDataResult());
        result.success();
        retmap.putAll(result.getResultMap());
        return retmap;
    }

    /**
     * 系统字段 使用WeaTableColumn构造
     */
    private List<WeaTableColumn> tableFields() {
        return new ArrayList<WeaTableColumn>() {
            {
                // The hidden id column carries each row's key for the row operations without
                // showing it.
                add(new WeaTableColumn("id").setDisplay(WeaBoolAttr.FALSE));
                add(new WeaTableColumn("20%", "所属机构", "organzation"));
                add(new WeaTableColumn("20%", "分组名称", "groupname"));
                // userfor is stored as a number; the transmethod turns it into display text, with
                // the user's language passed as the extra parameter.
                add(new WeaTableColumn("20%", "应用场景", "userfor", "userfor").setTransmethod("com.engine.jucailin.util.ListConversionMethod.getPersonGroupUserFor").setOtherpara(user.getLanguage() + "").setColumn("userfor"));
                add(new WeaTableColumn("20%", "说明", "memo"));
            }
        };
    }

    /**
     * 操作选项
     */
    private WeaTableOperates getWeaTableOperates() {
        WeaTableOperates weaTableOperates = new WeaTableOperates();
        weaTableOperates.setOperate(new ArrayList<WeaTableOperate>() {
            {
                // Labels come from label ids in the user's language; each operate calls a
                // page-side JavaScript function and carries an index string as its third argument.
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(91, user.getLanguage()), "javascript:doDel()",
                        "1"));
                add(new WeaTableOperate(SystemEnv.getHtmlLabelName(83, user.getLanguage()), "javascript:onLog()", "2"));
            }
        });
        return weaTableOperates;
    }
}
