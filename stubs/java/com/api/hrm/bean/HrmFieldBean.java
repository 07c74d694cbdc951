/*
 * Holds a field definition as plain properties. isFormField and tip have setters only, so nothing
 * in this stub reads them.
 */
package com.api.hrm.bean;

/**
 * Stands in for the host's field definition that a form item is built from.
 */
public class HrmFieldBean {
    private String fieldname;
    private String fieldlabel;
    private String fieldhtmltype;
    private String type;
    private String fieldvalue;
    private int viewAttr;
    private boolean isScope;
    private boolean isFormField;
    private String tip;

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getFieldlabel() {
        return fieldlabel;
    }

    public void setFieldlabel(String fieldlabel) {
        this.fieldlabel = fieldlabel;
    }

    public String getFieldhtmltype() {
        return fieldhtmltype;
    }

    public void setFieldhtmltype(String fieldhtmltype) {
        this.fieldhtmltype = fieldhtmltype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFieldvalue() {
        return fieldvalue;
    }

    public void setFieldvalue(String fieldvalue) {
        this.fieldvalue = fieldvalue;
    }

    public int getViewAttr() {
        return viewAttr;
    }

    public void setViewAttr(int viewAttr) {
        this.viewAttr = viewAttr;
    }

    public boolean getIsScope() {
        return isScope;
    }

    public void setIsScope(boolean isScope) {
        this.isScope = isScope;
    }

    public void setIsFormField(boolean isFormField) {
        this.isFormField = isFormField;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
