/*
 * Pairs each form-field input kind with a string code from "1" to "8" and a Chinese display label,
 * returned through the BaseEnum key and value getters; the key is the code to store or compare,
 * the value the label to show.
 */
package com.engine.jucailin.enums;

import com.finance.toolkit.BaseEnum;

public enum FieldHtmlTypeEnum implements BaseEnum {

    // 1:单行文本框,2:多行文本框,3:浏览按钮,4:CHECK框,5:选择框,6:附件,7:颜色选择,8:描述类型
    INPUT("1", "单行文本框"),
    TEXTAREA("2", "多行文本框"),
    BROWSER("3", "浏览按钮"),
    CHECKBOX("4", "Check框"),
    SELECT("5", "选择框"),
    UPLOAD("6", "附件"),
    COLORPICKER("7", "颜色选择"),
    DESCRIPTION("8", "描述类型");

    private String key;

    private String value;

    private FieldHtmlTypeEnum(String key, String value) {

        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getValue() {
        return this.value;
    }
}
