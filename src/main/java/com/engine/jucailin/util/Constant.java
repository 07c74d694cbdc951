/*
 * Holds a fixed lookup from setting table name to mode id string, used to build member table
 * names.
 */
package com.engine.jucailin.util;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    //工作流table和 modeid 对应关系
    public static final Map<String, String> tableToMode = new HashMap() {{

        //时间周期设置
        put("kq_cycle_setting", "1");

    }};

}
