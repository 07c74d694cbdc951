/*
 * Builds the form for one kq_cycle row as a single group of ten search-condition items, one per
 * entry of a fixed field table. When billid names an existing row, each item carries that row's
 * column value; otherwise every value is empty and the form comes out blank. Each field's name,
 * label, html type and type are parsed from a comma-joined string, placed in an HrmFieldBean and
 * converted by HrmFieldSearchConditionComInfo. The cyclename and cyclestate items then get their
 * choice lists. The answer has the shape {condition:[{items:[...]}]}.
 */
package com.engine.jucailin.cmd.cycle;

import com.api.browser.bean.SearchConditionItem;
import com.api.browser.bean.SearchConditionOption;
import com.api.hrm.bean.HrmFieldBean;
import com.api.hrm.util.HrmFieldSearchConditionComInfo;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.enums.FieldHtmlTypeEnum;
import com.engine.jucailin.util.DbTools;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;

/**
 * 考勤周期表单：kq_cycle 一行的字段，与周期列表的列一致
 */
public class GetCycleFormCmd extends AbstractCommonCommand<Map<String, Object>> {

    public GetCycleFormCmd(Map<String, Object> params, User user) {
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
        List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
        Map<String, Object> groupItem = new HashMap<String, Object>();
        List<Object> itemList = new ArrayList<Object>();
        HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
        SearchConditionItem searchConditionItem = null;

        String billid = Util.null2String(params.get("billid"));
        //是否编辑
        boolean hasFieldvalue = false;
        Map<String, String> dataMap = Maps.newHashMap();
        if (billid.length() != 0) {
            dataMap = DbTools.getSqlToMap("select * from kq_cycle where id=?", billid);
            // A billid with no matching row leaves hasFieldvalue false, so the form comes back
            // blank rather than failing.
            if (dataMap.size() > 0) {
                hasFieldvalue = true;
            }
        }

        // 字段名,标题,字段类型,类型（浏览框类型2为日期）
        String[] fields = new String[]{
                "cyclename,周期名称," + FieldHtmlTypeEnum.SELECT.getKey() + ",1",
                "attendcycle,考勤周期," + FieldHtmlTypeEnum.INPUT.getKey() + ",1",
                "yearly,年度," + FieldHtmlTypeEnum.INPUT.getKey() + ",1",
                "months,月份," + FieldHtmlTypeEnum.INPUT.getKey() + ",1",
                "startdate,开始日期," + FieldHtmlTypeEnum.BROWSER.getKey() + ",2",
                "enddate,结束日期," + FieldHtmlTypeEnum.BROWSER.getKey() + ",2",
                "cyclestate,状态," + FieldHtmlTypeEnum.SELECT.getKey() + ",1",
                "closedate,关账日期," + FieldHtmlTypeEnum.BROWSER.getKey() + ",2",
                "closetime,关账时间," + FieldHtmlTypeEnum.INPUT.getKey() + ",1",
                "memo,备注," + FieldHtmlTypeEnum.TEXTAREA.getKey() + ",1"
        };

        HrmFieldBean hrmFieldBean = null;
        for (String field : fields) {
            // Each entry must split into exactly four comma-separated parts, so a name or label
            // containing a comma would shift the parts read below.
            String[] fieldinfo = field.split(",");
            // Column values are looked up by field name, e.g. startdate reads
            // dataMap.get("startdate"), and a null column becomes an empty string.
            String fieldvalue = hasFieldvalue ? Util.null2String(dataMap.get(fieldinfo[0])) : "";
            hrmFieldBean = new HrmFieldBean();
            hrmFieldBean.setFieldname(fieldinfo[0]);
            hrmFieldBean.setFieldlabel(fieldinfo[1]);
            hrmFieldBean.setFieldhtmltype(fieldinfo[2]);
            hrmFieldBean.setType(fieldinfo[3]);
            hrmFieldBean.setIsFormField(true);
            hrmFieldBean.setViewAttr(2);
            hrmFieldBean.setFieldvalue(fieldvalue);

            searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
            // A fresh option list is set on every item, so fields other than the two selects end
            // up with an empty option list.
            List<SearchConditionOption> optionsList = new ArrayList<SearchConditionOption>();
            if ("cyclename".equals(fieldinfo[0])) {
                // 周期名称保存考勤周期设置的id，选项为各考勤周期设置
                List<Map<String, String>> cycleSettings = DbTools.getSqlToList(
                        "select id,cyclename from kq_cycle_setting where (delete_type is null or delete_type <> '1') order by id");
                // Settings with delete_type '1' are skipped, and ordering by id keeps the choices
                // in a stable order.
                for (Map<String, String> cycleSetting : cycleSettings) {
                    // An option is selected only when its id equals the saved value, so a new
                    // form, or a row holding a deleted setting's id, selects nothing.
                    optionsList.add(new SearchConditionOption(cycleSetting.get("id"), cycleSetting.get("cyclename"),
                            fieldvalue.equals(cycleSetting.get("id"))));
                }
            } else if ("cyclestate".equals(fieldinfo[0])) {
                // Exactly one of the two options is selected: the value "1" selects the closed
                // option, and anything else, including the empty value of a new form, selects the
                // open one.
                optionsList.add(new SearchConditionOption("0", "未关账", !"1".equals(fieldvalue)));
                optionsList.add(new SearchConditionOption("1", "已关账", "1".equals(fieldvalue)));
            }
            searchConditionItem.setOptions(optionsList);
            itemList.add(searchConditionItem);
        }

        groupItem.put("items", itemList);
        groupList.add(groupItem);
        retmap.put("condition", groupList);

        return retmap;
    }

}
