/*
 * Builds the form conditions for adding or editing a group member, returning them with a status
 * and the member type. After a right check, a given groupmemberId selects edit mode and loads that
 * member's validity dates and type. Add mode turns a table of field descriptors into condition
 * items and arranges them per object-type value in a map. Edit mode returns only the two
 * validity-date items. validateItemlist supplies those date items in both paths. Any exception is
 * reported as status -1.
 */
package com.engine.jucailin.cmd.personGroup;

import com.api.browser.bean.SearchConditionItem;
import com.api.browser.bean.SearchConditionOption;
import com.api.browser.util.ConditionFactory;
import com.api.browser.util.ConditionType;
import com.api.hrm.bean.HrmFieldBean;
import com.api.hrm.bean.SelectOption;
import com.api.hrm.bean.WeaRadioGroup;
import com.api.hrm.util.HrmFieldSearchConditionComInfo;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.enums.FieldHtmlTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;
import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;
import weaver.hrm.moduledetach.ManageDetachComInfo;
import weaver.systeminfo.SystemEnv;

public class GetSuitOrganzationFormCmd extends AbstractCommonCommand<Map<String, Object>> {

    public GetSuitOrganzationFormCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        Map<String, Object> retmap = new HashMap<String, Object>();
        Map<String, Object> groupitem = null;
        List<Object> itemlist = null;
        RecordSet rs = new RecordSet();
        try {
            // The right check runs before any database access; without the right the caller gets
            // status -1 and a localized message, and nothing else is built.
            if (!HrmUserVarify.checkUserRight("HrmKQGroup:Add", user)) {
                retmap.put("status", "-1");
                retmap.put("message", SystemEnv.getHtmlLabelName(2012, user.getLanguage()));
                return retmap;
            }
            String groupmemberId = Util.null2String(params.get("groupmemberId"));
            String validateFrom = "";
            String validateTo = "";
            String type = "";
            if (!"".equals(groupmemberId)) {
                // Only a member row not flagged deleted is read (isDelete NULL or not 1); if none
                // matches, the dates and type stay empty, so the date fields show blank and "type"
                // is returned as "".
                String editSql = "select * from kq_groupmember kg where (isDelete is null or isDelete<>1) and id=?";
                rs.executeQuery(editSql,groupmemberId);
                if(rs.next()){
                    validateFrom = Util.null2String(rs.getString("validatefrom"));
                    validateTo = Util.null2String(rs.getString("validateto"));
                    type = Util.null2String(rs.getString("type"));
                }
            }
            HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo = new HrmFieldSearchConditionComInfo();
            SearchConditionItem searchConditionItem = null;
            HrmFieldBean hrmFieldBean = null;
            itemlist = new ArrayList<Object>();
            groupitem = new HashMap<String, Object>();
            List<Object> condition = new ArrayList<Object>();
            // An empty groupmemberId means add mode, which builds the full type-dependent form;
            // any other value takes the edit branch below.
            if ("".equals(groupmemberId)) {
                /**基础条件**/
                String[] fields = new String[]{
                        "type,63,5,1",//对象类型：人员/分部/部门/岗位/所有人
                        "resourceid,106,3,17",//人员
                        "subcompanyid,106,3,164",//分部
                        "departmentid,106,3,4",//部门
                        "jobtitle,106,3,24",//岗位
                        "jobtitlelevel,28169,5,1",//岗位层级
                        "jobtitlesubcompany,19437,3,164",
                        "jobtitledepartment,19438,3,4",
                        "seclevel,683,1,scope" //安全级别--分区间
                };
                groupitem.put("title", SystemEnv.getHtmlLabelName(1361, Util.getIntValue(user.getLanguage())));
                groupitem.put("defaultshow", true);
                // Each descriptor is split on commas into name, label id, html type and type, in
                // that order. For example "seclevel,683,1,scope" yields fieldname seclevel, label
                // 683, html type 1 and type "scope", which then sets the scope flag.
                for (int i = 0; i < fields.length; i++) {
                    String[] fieldinfo = fields[i].split(",");
                    hrmFieldBean = new HrmFieldBean();
                    hrmFieldBean.setFieldname(fieldinfo[0]);
                    hrmFieldBean.setFieldlabel(fieldinfo[1]);
                    hrmFieldBean.setFieldhtmltype(fieldinfo[2]);
                    hrmFieldBean.setType(fieldinfo[3]);
                    if (hrmFieldBean.getType().equals("scope")) {
                        hrmFieldBean.setIsScope(true);
                    }

                    hrmFieldBean.setIsFormField(true);
                    searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
                    // Only the type and jobtitlelevel select fields get their options replaced
                    // here. The type option values "1", "2", "3", "5" and "6" are the same keys
                    // used later in the per-type condition map. Option "6" is offered only when
                    // appDetachDisableAll returns false for this user.
                    if (hrmFieldBean.getFieldhtmltype().equals(FieldHtmlTypeEnum.SELECT.getKey())) {
                        List<SearchConditionOption> statusOptions = new ArrayList<SearchConditionOption>();

                        if (hrmFieldBean.getFieldname().equals("type")) {
                            statusOptions.add(new SearchConditionOption("1", SystemEnv.getHtmlLabelName(179, user.getLanguage()), true));
                            statusOptions.add(new SearchConditionOption("2", SystemEnv.getHtmlLabelName(141, user.getLanguage())));
                            statusOptions.add(new SearchConditionOption("3", SystemEnv.getHtmlLabelName(124, user.getLanguage())));
                            statusOptions.add(new SearchConditionOption("5", SystemEnv.getHtmlLabelName(6086, user.getLanguage())));
                            if (!new ManageDetachComInfo().appDetachDisableAll(user)) {
                                statusOptions.add(new SearchConditionOption("6", SystemEnv.getHtmlLabelName(1340, user.getLanguage())));
                            }
                            searchConditionItem.setOptions(statusOptions);
                        } else if (hrmFieldBean.getFieldname().equals("jobtitlelevel")) {
                            statusOptions.add(new SearchConditionOption("1", SystemEnv.getHtmlLabelName(140, user.getLanguage()), true));
                            statusOptions.add(new SearchConditionOption("3", SystemEnv.getHtmlLabelName(19438, user.getLanguage())));
                            statusOptions.add(new SearchConditionOption("2", SystemEnv.getHtmlLabelName(19437, user.getLanguage())));
                            searchConditionItem.setOptions(statusOptions);
                        }
                    }
                    // The label column is 6 wide. The fields named in the list get a field width
                    // of 10 and all others 18.
                    searchConditionItem.setLabelcol(6);
                    if (hrmFieldBean.getFieldname().equals("typevalue") || hrmFieldBean.getFieldname().equals("jobtitle") || hrmFieldBean.getFieldname().equals("subcompanyid") || hrmFieldBean.getFieldname().equals("departmentid")) {
                        searchConditionItem.setFieldcol(10);
                    } else {
                        searchConditionItem.setFieldcol(18);
                    }

                    // View attribute 3 is applied to every field except type and seclevel.
                    if (!hrmFieldBean.getFieldname().equals("type") && !hrmFieldBean.getFieldname().equals("seclevel")) {
                        searchConditionItem.setViewAttr(3);
                    }

                    // Browser fields with a type other than "2" are switched to multi-select here.
                    // The next check must stay after this one, because it sets jobtitlesubcompany
                    // and jobtitledepartment back to single select.
                    if (fieldinfo[2].equals(FieldHtmlTypeEnum.BROWSER.getKey()) && !"2".equals(fieldinfo[3]))   //浏览框字段（日期除外）设为多选
                    {
                        searchConditionItem.getBrowserConditionParam().setViewAttr(3);
                        searchConditionItem.getBrowserConditionParam().setIsSingle(false);
                    }
                    if (hrmFieldBean.getFieldname().equals("jobtitlesubcompany") || hrmFieldBean.getFieldname().equals("jobtitledepartment")) {
                        searchConditionItem.getBrowserConditionParam().setIsSingle(true);
                    }
                    // The security level gets a default range of 0 to 100 and is rendered as an
                    // interval input instead of a single box.
                    if (hrmFieldBean.getFieldname().equals("seclevel")) {
                        List<Object> seclevelRange = new ArrayList<Object>();
                        seclevelRange.add(0);
                        seclevelRange.add(100);
                        searchConditionItem.setValue(seclevelRange);
                        searchConditionItem.setConditionType(ConditionType.INPUT_INTERVAL);//设置字段展现类型，此处代表区间
                    }
                    // Items are appended in descriptor order, so indexes are fixed: 0 type, 1
                    // resourceid, 2 subcompanyid, 3 departmentid, 4 jobtitle, 5 jobtitlelevel, 6
                    // jobtitlesubcompany, 7 jobtitledepartment, 8 seclevel. The index lookups
                    // below depend on this order.
                    itemlist.add(searchConditionItem);
                }

                ConditionFactory conditionFactory = new ConditionFactory(user);

                // The alllevel checkbox is appended after the nine descriptor items, at index 9.
                searchConditionItem = conditionFactory.createCondition(ConditionType.CHECKBOX, "125963", "alllevel", true);
                itemlist.add(searchConditionItem);
                //默认显示的基础条件
                condition.add(itemlist.get(0));

                // Validity start date at index 0, end date at 1.
                List<Object> dateItems = validateItemlist(hrmFieldSearchConditionComInfo,validateFrom,validateTo);

                // conditionMap is keyed by the object-type option value. Each value is a list of
                // rows, and every row is a one-item list. The same two date items from dateItems
                // are placed in the rows of every type.
                Map<String, Object> conditionMap = new HashMap<String, Object>();
                List<Object> conditionlist = new ArrayList<Object>();
                List<Object> conditionlist2 = new ArrayList<Object>();
                //对象类型是人员的情况 条件
                conditionlist2.add(itemlist.get(1));//人员
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(0));
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(1));
                conditionlist.add(conditionlist2);

                // Key "1" shows the person browser (index 1) and then the two validity dates.
                conditionMap.put("1", conditionlist);

                //对象类型是分部的情况 条件
                conditionlist2 = new ArrayList<Object>();
                conditionlist = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(2));//分部
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(8));//安全级别
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(0));
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(1));
                conditionlist.add(conditionlist2);

                // Key "2" shows the subcompany browser (index 2), the security-level interval
                // (index 8) and the two dates.
                conditionMap.put("2", conditionlist);
                //对象类型是部门的情况 条件
                conditionlist2 = new ArrayList<Object>();
                conditionlist = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(3));//部门
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(8));//安全级别
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(0));
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(1));
                conditionlist.add(conditionlist2);

                // Key "3" follows the same layout as key "2", with the department browser (index
                // 3) in the first row.
                conditionMap.put("3", conditionlist);
                //对象类型是岗位的情况 条件
                conditionlist2 = new ArrayList<Object>();
                conditionlist = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(4));//岗位
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(5));//岗位层级
                // The level row added to the list is this radio group bound to the jobtitlelevel
                // key. Choosing "2" shows the item at index 6 (jobtitlesubcompany), "3" shows
                // index 7 (jobtitledepartment), and "1" shows no extra field. The option values
                // mirror the jobtitlelevel select built above.
                WeaRadioGroup wrg = new WeaRadioGroup();
                wrg.setLabel(SystemEnv.getHtmlLabelName(28169, user.getLanguage()));//岗位层级
                List<Object> option = new ArrayList<Object>();
                Map<String, Object> selectLinkageDatas = new HashMap<String, Object>();
                selectLinkageDatas.put("2", itemlist.get(6));
                selectLinkageDatas.put("3", itemlist.get(7));
                wrg.setSelectLinkageDatas(selectLinkageDatas);
                option.add(new SelectOption("1", SystemEnv.getHtmlLabelName(140, user.getLanguage()), true));
                option.add(new SelectOption("2", SystemEnv.getHtmlLabelName(19437, user.getLanguage())));
                option.add(new SelectOption("3", SystemEnv.getHtmlLabelName(19438, user.getLanguage())));
                List<String> domkey = new ArrayList<String>();
                wrg.setOptions(option);
                wrg.setConditionType("SELECT_LINKAGE");
                wrg.setFieldcol(18);
                wrg.setLabelcol(6);
                domkey.add("jobtitlelevel");
                wrg.setDomkey(domkey);
                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(wrg);
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(8));//安全级别
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(0));
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(1));
                conditionlist.add(conditionlist2);

                // Key "5" holds the job title browser, the level radio group, the security-level
                // interval and the two dates.
                conditionMap.put("5", conditionlist);

                //对象类型是所有人的情况 条件
                conditionlist2 = new ArrayList<Object>();
                conditionlist = new ArrayList<Object>();
                conditionlist2.add(itemlist.get(8));//安全级别
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(0));
                conditionlist.add(conditionlist2);

                conditionlist2 = new ArrayList<Object>();
                conditionlist2.add(dateItems.get(1));
                conditionlist.add(conditionlist2);

                // Key "6" has only the security level and dates. It is put into the map even when
                // option "6" was not offered above.
                conditionMap.put("6", conditionlist);

                // In add mode the response has two entries: condition[0] is the object-type
                // selector and condition[1] is the map of rows for each type.
                condition.add(conditionMap);
            } else {
                //编辑时只回显生效日期条件
                List<Object> dateItems = validateItemlist(hrmFieldSearchConditionComInfo, validateFrom, validateTo);
                // In edit mode only the two prefilled date items are returned, start before end;
                // the object type goes back separately under "type".
                condition.add(dateItems.get(0));
                condition.add(dateItems.get(1));
            }

            retmap.put("conditions", condition);
            retmap.put("status", "1");
            retmap.put("type", type);
        } catch (Exception e) {
            retmap.put("status", "-1");
            retmap.put("message", SystemEnv.getHtmlLabelName(382661, user.getLanguage()));
            writeLog(e);
        }
        return retmap;
    }



    //生效日期条件项
    private List<Object> validateItemlist(HrmFieldSearchConditionComInfo hrmFieldSearchConditionComInfo, String validateFromDate, String validateToDate) {
        List<Object> itemlist = new ArrayList<Object>();
        HrmFieldBean hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("validateFromDate");
        hrmFieldBean.setFieldlabel("19548");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");//日期
        hrmFieldBean.setFieldvalue(validateFromDate);
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setTip(SystemEnv.getHtmlLabelName(546201, user.getLanguage()));
        SearchConditionItem searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        itemlist.add(searchConditionItem);
        hrmFieldBean = new HrmFieldBean();
        hrmFieldBean.setFieldname("validateToDate");
        hrmFieldBean.setFieldlabel("19547");
        hrmFieldBean.setFieldhtmltype(FieldHtmlTypeEnum.BROWSER.getKey());
        hrmFieldBean.setType("2");//日期
        hrmFieldBean.setFieldvalue(validateToDate);
        hrmFieldBean.setIsFormField(true);
        hrmFieldBean.setViewAttr(2);
        hrmFieldBean.setTip(SystemEnv.getHtmlLabelName(546202, user.getLanguage()));
        searchConditionItem = hrmFieldSearchConditionComInfo.getSearchConditionItem(hrmFieldBean, user);
        itemlist.add(searchConditionItem);
        return itemlist;
    }


    /**
     * No business-log context is supplied, so building this form records no operation log.
     */
    @Override
    public BizLogContext getLogContext() {
        return null;
    }
}
