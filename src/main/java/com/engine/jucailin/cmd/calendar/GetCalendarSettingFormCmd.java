/*
 * Builds the field definitions for a calendar setting form, prefilled from an existing
 * kq_calendar_name row when one is found. execute looks up the row by billid, then describes five
 * fields in a fixed order. Each field is turned into a SearchConditionItem for the current user
 * through HrmFieldSearchConditionComInfo, and the items are collected into a single group. The
 * result is returned under condition as a list holding that one group. Nothing is written to the
 * database.
 */
package com.engine.jucailin.cmd.calendar;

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
 * The constructor stores the request params and user that execute reads; params may carry billid
 * to load an existing record for editing.
 */
public class GetCalendarSettingFormCmd extends AbstractCommonCommand<Map<String, Object>> {

    public GetCalendarSettingFormCmd(Map<String, Object> params, User user) {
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

        List<Map<String, Object>> groupList = new ArrayList<>();
        Map<String, Object> groupItem = new HashMap<>();
        // One empty options list instance is given to every item below, so no field gets
        // predefined choices from this command.
        List<SearchConditionOption> optionsList = new ArrayList<>();
        List<Object> itemList = new ArrayList<>();
        HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
        SearchConditionItem searchConditionItem = null;

        // billid decides between edit and new: an empty value skips the lookup, leaving dataMap
        // empty and every field blank.
        String billid = Util.null2String(params.get("billid"));
        boolean hasFieldvalue = false;
        Map<String, String> dataMap = Maps.newHashMap();
        if (billid.length() != 0) {
            dataMap = DbTools.getSqlToMap("select * from kq_calendar_name where id=?", billid);
            // A billid with no matching row, e.g. 99 when no row has that id, gives an empty map,
            // so hasFieldvalue stays false and the form opens blank like a new record.
            if (dataMap.size() > 0) {
                hasFieldvalue = true;
            }
        }
        HrmFieldBean hrmFieldBean = null;

        /* 适用于**/
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("affiliation");
        hrmFieldBean.setFieldlabel("17868");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("164");
        hrmFieldBean.setIsFormField(true);
        // View attribute 3 is paired here with the required|string rule, as for calendar_name; the
        // three later fields use 2 and do not set a required rule.
        hrmFieldBean.setViewAttr(3);
        // Each field value is the column of the same name from the loaded row, with null turned
        // into an empty string; without a row it is empty.
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("affiliation")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        /* 日历类型*/
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("calendar_name");
        hrmFieldBean.setFieldlabel("531231");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.CHECKBOX.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("calendar_name")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

        /* 默认日程*/
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("default_calendar");
        hrmFieldBean.setFieldlabel("546298");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.INPUT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        // default_calendar and the two fields after it are optional here: viewAttr 2 and an empty
        // rules string, or no rules call at all.
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("default_calendar")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);

        /* 适用考勤机构*/
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("attendance_organization");
        hrmFieldBean.setFieldlabel("511548");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("attendance_organization")):"");
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        // Unlike the other items, no rules are set on this one after it is built.
        itemList.add(searchConditionItem);

        /* 描述*/
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("calendar_desc");
        hrmFieldBean.setFieldlabel("546299");
        hrmFieldBean.setFieldvalue(hasFieldvalue?Util.null2String(dataMap.get("calendar_desc")):"");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("");
        itemList.add(searchConditionItem);

        // All five items go into one group under items, in the order they were added above, which
        // is the order the form shows them.
        groupItem.put("items", itemList);
        groupList.add(groupItem);
        // condition holds a list of groups even though only one group is built, so callers read it
        // as a list.
        retmap.put("condition", groupList);

        return retmap;
    }
}
