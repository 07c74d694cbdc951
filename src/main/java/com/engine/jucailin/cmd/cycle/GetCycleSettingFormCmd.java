/*
 * Returns the field definitions for the cycle setting form, prefilled from a stored
 * kq_cycle_setting row when editing. execute first looks up the row named by billid. It then
 * builds five items in a fixed order: organzation, attendance_organization, cyclename, ifdefault
 * and memo. Each item comes from a configured HrmFieldBean converted by
 * HrmFieldSearchConditionComInfo for the current user. The items go into a single group under the
 * key condition, so the client receives condition -> [ { items: [...] } ].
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

public class GetCycleSettingFormCmd extends AbstractCommonCommand<Map<String, Object>> {


    public GetCycleSettingFormCmd(Map<String, Object> params, User user) {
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
        // One group map and one item list make up the whole result; optionsList is never filled,
        // and the same empty instance is attached to every item.
        List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
        Map<String, Object> groupItem = new HashMap<String, Object>();
        List<SearchConditionOption> optionsList = new ArrayList<SearchConditionOption>();
        List<Object> itemList = new ArrayList<Object>();
        HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
        SearchConditionItem searchConditionItem = null;

        String billid = Util.null2String(params.get("billid"));
        //是否编辑
        boolean hasFieldvalue = false;
        // dataMap starts as an empty map, so the field lookups below never run against null even
        // when no billid is given.
        Map<String, String> dataMap = Maps.newHashMap();
        if (billid.length() != 0) {
            // The id is bound as a query parameter. If no row matches, dataMap stays empty and
            // hasFieldvalue stays false, so an unknown billid yields the same blank form as a new
            // record.
            dataMap = DbTools.getSqlToMap("select * from kq_cycle_setting where id=?", billid);
            if (dataMap.size() > 0) {
                hasFieldvalue = true;
            }
        }


        HrmFieldBean hrmFieldBean = null;

          // hrmFieldBean and searchConditionItem are reused variables, but each field gets a fresh
          // bean; reusing one instance would carry setter values from the previous field into the
          // next.
          hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("organzation");
        hrmFieldBean.setFieldlabel("17868");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        // The browser type code and view attributes are passed to the platform as given; this
        // field and cyclename use viewAttr 3, while the other three use 2.
        hrmFieldBean.setType("164");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        // Each value falls back to an empty string when not editing or when the stored column is
        // null.
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("organzation")) : "");

        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);



        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("attendance_organization");
        hrmFieldBean.setFieldlabel("18126");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("attendance_organization")) : "");

        // Unlike the other four items, this one has no setRules call.
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);

        itemList.add(searchConditionItem);

                hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("cyclename");
        hrmFieldBean.setFieldlabel("388722");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.INPUT.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(3);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("cyclename")) : "");

        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

                hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("ifdefault");
        hrmFieldBean.setFieldlabel("149");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.CHECKBOX.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        // The stored ifdefault value is passed through as text, in the same way as the input and
        // textarea fields.
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("ifdefault")) : "");

        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);

                hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("memo");
        hrmFieldBean.setFieldlabel("85");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.TEXTAREA.getKey());
        hrmFieldBean.setType("1");
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setFieldvalue(hasFieldvalue ? Util.null2String(dataMap.get("memo")) : "");

        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        searchConditionItem.setOptions(optionsList);
        searchConditionItem.setRules("required|string");
        itemList.add(searchConditionItem);


        // All items are returned in one group, in the order they were added, so changing the order
        // of the blocks above changes the form layout.
        groupItem.put("items", itemList);
        groupList.add(groupItem);
        retmap.put("condition", groupList);

        return retmap;
    }

}
