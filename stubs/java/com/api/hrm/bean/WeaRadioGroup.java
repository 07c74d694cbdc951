/*
 * Keeps a radio group's settings in public fields, set through plain setters.
 */
package com.api.hrm.bean;

import java.util.List;
import java.util.Map;

/**
 * Stands in for the host's radio group form item: the public fields are what the answer's JSON
 * shows.
 */
public class WeaRadioGroup {
    public String label;
    public Map<String, Object> selectLinkageDatas;
    public List<Object> options;
    public String conditionType;
    public int fieldcol;
    public int labelcol;
    public List<String> domkey;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectLinkageDatas(Map<String, Object> selectLinkageDatas) {
        this.selectLinkageDatas = selectLinkageDatas;
    }

    public void setOptions(List<Object> options) {
        this.options = options;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public void setFieldcol(int fieldcol) {
        this.fieldcol = fieldcol;
    }

    public void setLabelcol(int labelcol) {
        this.labelcol = labelcol;
    }

    public void setDomkey(List<String> domkey) {
        this.domkey = domkey;
    }
}
