/*
 * Starts the HostServer once for the class and calls the kq endpoints over real HTTP, checking
 * that each action answers its service's result as JSON. text url-encodes the parameters and sends
 * them as a query for GET or a form body for POST. It then asserts status 200 and reads the body
 * as UTF-8, and call parses that body. The server must be up before any test runs and is stopped
 * after all of them.
 */
package com.engine.jucailin.web;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.HostServer;

class KQActionTest {
    private static Server server;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port, and text reads the real port back from the
        // first connector.
        server = HostServer.start(0);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Calls an endpoint under /api/jucailin/kq with url-encoded parameters: a query for GET, a form for POST. */
    private static String text(String method, String path, String... keyValues) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Only the values are encoded, as UTF-8; keys are used as they are. For example,
            // "name" with "a b" gives "name=a+b".
            query.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        String url = "http://localhost:" + port + "/api/jucailin/kq/" + path;
        // A GET always gets "?" appended, even with no parameters, which leaves an empty query.
        HttpURLConnection conn = (HttpURLConnection) new URL("GET".equals(method) ? url + "?" + query : url).openConnection();
        conn.setRequestMethod(method);
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(query.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Checking the status first gives a clear failure, since getInputStream throws on an error
        // status.
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    private static JSONObject call(String method, String path, String... keyValues) throws Exception {
        return JSON.parseObject(text(method, path, keyValues));
    }

    @Test
    void eachActionAnswersItsServiceAsJson() throws Exception {
        // nanoTime makes the name new on each run, so the list filtered by it should hold just
        // this row at index 0.
        String name = "网页周期" + System.nanoTime();
        assertEquals("保存成功", call("POST", "common/saveKQData", "type", "1", "tableName", "kq_cycle_setting",
                "data", "{\"cyclename\":\"" + name + "\"}").getString("message"));

        JSONObject list = call("GET", "cycle/getCycleSettingList", "cyclename", name);
        assertEquals(name, list.getJSONArray("datas").getJSONObject(0).getString("cyclename"));
        String id = list.getJSONArray("datas").getJSONObject(0).getString("id");

        // The calendar list answers status as a boolean, while personGroup answers the string "1".
        assertEquals(true, call("GET", "calendar/getCalendarSettingList").getBoolean("status"));
        assertEquals("1", call("POST", "personGroup/saveSuitOrganzation", "tableName", "kq_cycle_setting",
                "billid", id, "type", "1", "resourceid", "31").getString("status"));
    }

    @Test
    void addFormWritesEachItemInFull() throws Exception {
        String form = text("GET", "personGroup/getSuitOrganzationForm");

        // "$ref" is fastjson's marker for an object already written. Its absence shows that each
        // form item is written in full, even where objects repeat.
        assertFalse(form.contains("$ref"));
        // For type 3 (department), row 1 is the security level range, and rows 2 and 3 are the
        // validity start and end dates.
        JSONArray department = JSON.parseObject(form).getJSONArray("conditions").getJSONObject(1).getJSONArray("3");
        assertEquals("[\"seclevel\",\"seclevelto\"]", department.getJSONArray(1).getJSONObject(0).getJSONArray("domkey").toJSONString());
        assertEquals("validateFromDate", department.getJSONArray(2).getJSONObject(0).getJSONArray("domkey").getString(0));
        assertEquals("validateToDate", department.getJSONArray(3).getJSONObject(0).getJSONArray("domkey").getString(0));
    }
}
