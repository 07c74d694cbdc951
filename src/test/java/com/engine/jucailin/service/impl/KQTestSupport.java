package com.engine.jucailin.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQCommonService;
import com.engine.jucailin.util.DbTools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import weaver.hrm.User;

/**
 * Shared by the service tests: the signed-in administrator, saves through saveKQData, and the
 * answers as the JSON the web layer sends.
 */
class KQTestSupport {
    static final User ADMIN = new User(1, 7);
    private static final AtomicInteger counter = new AtomicInteger();

    /** A name no other test uses. */
    static String unique(String prefix) {
        return prefix + System.currentTimeMillis() % 100000 + "_" + counter.incrementAndGet();
    }

    static Map<String, Object> params(String... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    static Map<String, Object> save(String... keyValues) {
        KQCommonService service = ServiceUtil.getService(KQCommonServiceImpl.class, ADMIN);
        return service.saveKQData(params(keyValues));
    }

    /** Inserts a row through saveKQData and answers its id, found by the column that holds the given name. */
    static String insert(String tableName, String nameColumn, String name, String moreJson) {
        save("type", "1", "tableName", tableName, "data", "{\"" + nameColumn + "\":\"" + name + "\"" + moreJson + "}");
        return DbTools.getSqlToMap("select id from " + tableName + " where " + nameColumn + "=?", name).get("id");
    }

    static JSONObject json(Map<String, Object> answer) {
        return JSON.parseObject(JSON.toJSONString(answer));
    }
}
