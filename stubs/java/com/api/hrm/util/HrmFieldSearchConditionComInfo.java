package com.api.hrm.util;

import com.api.browser.bean.BrowserBean;
import com.api.browser.bean.SearchConditionItem;
import com.api.browser.util.ConditionType;
import com.api.hrm.bean.HrmFieldBean;

import java.util.Arrays;
import java.util.Collections;

import weaver.hrm.User;

/**
 * Stands in for the host's form item builder: an item carrying the field's name, label (as given,
 * there is no label store), value and view attribute, of the kind its html type names. A scope
 * field gives two names, the field's and the field's with "to".
 */
public class HrmFieldSearchConditionComInfo {
    private static final ConditionType[] TYPES = {null, ConditionType.INPUT, ConditionType.TEXTAREA,
            ConditionType.BROWSER, ConditionType.CHECKBOX, ConditionType.SELECT};

    public SearchConditionItem getSearchConditionItem(HrmFieldBean bean, User user) {
        SearchConditionItem item = new SearchConditionItem();
        String name = bean.getFieldname();
        item.domkey = bean.getIsScope() ? Arrays.asList(name, name + "to") : Collections.singletonList(name);
        item.label = bean.getFieldlabel();
        item.value = bean.getFieldvalue();
        item.viewAttr = bean.getViewAttr();
        int htmlType = Integer.parseInt(bean.getFieldhtmltype());
        item.conditionType = htmlType < TYPES.length ? TYPES[htmlType] : ConditionType.INPUT;
        if (item.conditionType == ConditionType.BROWSER) {
            item.browserConditionParam = new BrowserBean(bean.getType());
        }
        return item;
    }
}
