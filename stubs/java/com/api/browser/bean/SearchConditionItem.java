/*
 * Keeps a form item's settings in public fields set by plain setters; only the browser parameter
 * has a getter.
 */
package com.api.browser.bean;

import com.api.browser.util.ConditionType;

import java.util.List;

/**
 * Stands in for the host's form item: the public fields are what the answer's JSON shows.
 */
public class SearchConditionItem {
    public List<String> domkey;
    public String label;
    public Object value;
    public int viewAttr;
    public ConditionType conditionType;
    public BrowserBean browserConditionParam;
    public List<SearchConditionOption> options;
    public String rules;
    public int labelcol;
    public int fieldcol;

    public BrowserBean getBrowserConditionParam() {
        return browserConditionParam;
    }

    public void setOptions(List<SearchConditionOption> options) {
        this.options = options;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setLabelcol(int labelcol) {
        this.labelcol = labelcol;
    }

    public void setFieldcol(int fieldcol) {
        this.fieldcol = fieldcol;
    }

    public void setViewAttr(int viewAttr) {
        this.viewAttr = viewAttr;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setConditionType(ConditionType conditionType) {
        this.conditionType = conditionType;
    }
}
