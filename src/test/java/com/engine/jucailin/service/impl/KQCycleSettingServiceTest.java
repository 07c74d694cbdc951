/*
 * Checks KQCycleSettingService's setting list, tree and form, and its cycle list and form, against
 * rows inserted with the KQTestSupport helpers. Names come from unique so each case can find its
 * own rows in shared tables, and kq_cycle rows store the setting id in their cyclename column.
 * Answers are turned into fastjson objects and checked by key and by item position.
 */
package com.engine.jucailin.service.impl;

import static com.engine.jucailin.service.impl.KQTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQCycleSettingService;

import org.junit.jupiter.api.Test;

class KQCycleSettingServiceTest {
    private final KQCycleSettingService service = ServiceUtil.getService(KQCycleSettingServiceImpl.class, ADMIN);

    @Test
    void settingListFiltersByNameAndLeavesDeletedOut() {
        String name = unique("list");
        String id = insert("kq_cycle_setting", "cyclename", name, ",\"memo\":\"kept\"");
        // A deleted row and an unrelated row are both present, and only the kept row may come
        // back.
        String deleted = insert("kq_cycle_setting", "cyclename", name + "_gone", "");
        // The row is deleted through the common service, which marks delete_type instead of
        // removing it.
        ServiceUtil.getService(KQCommonServiceImpl.class, ADMIN).delCommon(params("tableName", "kq_cycle_setting", "billids", deleted));
        insert("kq_cycle_setting", "cyclename", unique("other"), "");

        JSONObject answer = json(service.getCycleSettingList(params("cyclename", name)));

        assertEquals(true, answer.get("status"));
        JSONArray datas = answer.getJSONArray("datas");
        assertEquals(1, datas.size());
        assertEquals(id, datas.getJSONObject(0).getString("id"));
        assertEquals("kept", datas.getJSONObject(0).getString("memo"));
    }

    @Test
    void treeHasOneNodePerSettingMatchingTheKeyword() {
        String name = unique("tree");
        String id = insert("kq_cycle_setting", "cyclename", name, "");

        JSONObject root = json(service.getCycleSettingTree(params("keyword", name))).getJSONObject("rootCompany");

        // The root is a fixed node with id "0", and each setting hangs under it with pid "0".
        assertEquals("0", root.getString("id"));
        JSONArray subs = root.getJSONArray("subs");
        assertEquals(1, subs.size());
        assertEquals(id, subs.getJSONObject(0).getString("id"));
        assertEquals(name, subs.getJSONObject(0).getString("name"));
        assertEquals("0", subs.getJSONObject(0).getString("pid"));
    }

    @Test
    void settingFormIsFilledFromTheRow() {
        String name = unique("form");
        String id = insert("kq_cycle_setting", "cyclename", name, ",\"memo\":\"note\"");

        JSONArray items = json(service.getCycleSettingForm(params("billid", id))).getJSONArray("condition")
                .getJSONObject(0).getJSONArray("items");

        // The form has five items, with cyclename at index 2 and memo at index 4.
        assertEquals(5, items.size());
        assertEquals("cyclename", items.getJSONObject(2).getJSONArray("domkey").getString(0));
        assertEquals(name, items.getJSONObject(2).getString("value"));
        assertEquals("note", items.getJSONObject(4).getString("value"));
        // Without a billid the same item exists, but its value is empty.
        assertEquals("", json(service.getCycleSettingForm(params())).getJSONArray("condition")
                .getJSONObject(0).getJSONArray("items").getJSONObject(2).getString("value"));
    }

    @Test
    void cycleListShowsOneSettingsCyclesOfOneYear() {
        String settingName = unique("cycles");
        String settingId = insert("kq_cycle_setting", "cyclename", settingName, "");
        String memo = unique("cycle");
        // The first cycle is in 2026 and closed; the second is in 2025 and must be filtered out by
        // the year parameter.
        insert("kq_cycle", "memo", memo, ",\"cyclename\":\"" + settingId + "\",\"yearly\":\"2026\",\"months\":\"03\","
                + "\"cyclestate\":\"1\",\"closedate\":\"2026-04-05\",\"closetime\":\"18:30\"");
        insert("kq_cycle", "memo", unique("cycle"), ",\"cyclename\":\"" + settingId + "\",\"yearly\":\"2025\"");

        JSONArray datas = json(service.getCycleList(params("cyclename", settingId, "year", "2026"))).getJSONArray("datas");

        assertEquals(1, datas.size());
        JSONObject row = datas.getJSONObject(0);
        assertEquals(memo, row.getString("memo"));
        // The list shows the setting's name rather than its stored id, and shows cyclestate "1" as
        // the closed label, the same mappings ListConversionMethod performs.
        assertEquals(settingName, row.getString("cyclename"));
        assertEquals("已关账", row.getString("cyclestate"));
        assertEquals("2026-04-05", row.getString("closedate"));
        assertEquals("18:30", row.getString("closetime"));
    }

    @Test
    void cycleFormIsFilledFromTheRowWithTheSettingsAsChoices() {
        String settingId = insert("kq_cycle_setting", "cyclename", unique("choice"), "");
        String memo = unique("cycleform");
        String id = insert("kq_cycle", "memo", memo, ",\"cyclename\":\"" + settingId + "\",\"startdate\":\"2026-03-01\"");

        JSONArray items = json(service.getCycleForm(params("billid", id))).getJSONArray("condition")
                .getJSONObject(0).getJSONArray("items");

        // There are ten items, in the order of GetCycleFormCmd's field table: cyclename first,
        // startdate fifth, cyclestate seventh and memo last.
        assertEquals(10, items.size());
        JSONObject cyclename = items.getJSONObject(0);
        assertEquals("SELECT", cyclename.getString("conditionType"));
        assertEquals(settingId, cyclename.getString("value"));
        // selected stays null if no option is marked, and the key check then fails with an
        // exception instead of an assertion message.
        JSONObject selected = null;
        for (Object option : cyclename.getJSONArray("options")) {
            if (((JSONObject) option).getBooleanValue("selected")) {
                selected = (JSONObject) option;
            }
        }
        assertEquals(settingId, selected.getString("key"));
        JSONObject startdate = items.getJSONObject(4);
        assertEquals("startdate", startdate.getJSONArray("domkey").getString(0));
        assertEquals("2026-03-01", startdate.getString("value"));
        // Date fields are browser items of type "2".
        assertEquals("2", startdate.getJSONObject("browserConditionParam").getString("type"));
        // The state item always offers exactly two options.
        assertEquals(2, items.getJSONObject(6).getJSONArray("options").size());
        assertEquals(memo, items.getJSONObject(9).getString("value"));
    }
}
