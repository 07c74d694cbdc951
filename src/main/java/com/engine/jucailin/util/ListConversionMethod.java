package com.engine.jucailin.util;

import weaver.general.Util;

/**
 * 列表字段转换，由列表列的 transmethod 调用
 */
public class ListConversionMethod {

    /**
     * 周期名称：kq_cycle_setting 的 id 转为名称，没有时为空
     */
    public String getCycleName(String value) {
        return Util.null2String(DbTools.getSqlToMap("select cyclename from kq_cycle_setting where id=?", value).get("cyclename"));
    }

    /**
     * 周期状态：1 已关账，其他未关账
     */
    public String getCyclestate(String value, String language) {
        return "1".equals(value) ? "已关账" : "未关账";
    }

    /**
     * 应用场景：1 时间周期设置（Constant 中 mode 1 对应的设置），其他原样显示
     */
    public String getPersonGroupUserFor(String value, String language) {
        return "1".equals(value) ? "时间周期设置" : value;
    }
}
