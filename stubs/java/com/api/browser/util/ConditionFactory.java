package com.api.browser.util;

import com.api.browser.bean.SearchConditionItem;

import java.util.Collections;

import weaver.hrm.User;

/**
 * Stands in for the host's form item factory: an item of the given kind, label and name.
 */
public class ConditionFactory {

    public ConditionFactory(User user) {
    }

    public SearchConditionItem createCondition(ConditionType type, String label, String domkey, boolean isQuickSearch) {
        SearchConditionItem item = new SearchConditionItem();
        item.conditionType = type;
        item.label = label;
        item.domkey = Collections.singletonList(domkey);
        return item;
    }
}
