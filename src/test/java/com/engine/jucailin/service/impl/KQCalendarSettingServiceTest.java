/*
 * Checks the calendar setting list and form against rows inserted into kq_calendar_name through
 * the KQTestSupport helpers. Names come from unique, so other rows in the shared table do not
 * matter.
 */
package com.engine.jucailin.service.impl;

import static com.engine.jucailin.service.impl.KQTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONArray;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQCalendarSettingService;

import org.junit.jupiter.api.Test;

class KQCalendarSettingServiceTest {
    private final KQCalendarSettingService service = ServiceUtil.getService(KQCalendarSettingServiceImpl.class, ADMIN);

    @Test
    void listShowsTheSavedCalendar() {
        String name = unique("calendar");
        // The last insert argument is spliced into the row's JSON, so it starts with a comma.
        String id = insert("kq_calendar_name", "calendar_name", name, ",\"calendar_desc\":\"desc\"");

        JSONArray datas = json(service.getCalendarSettingList(params())).getJSONArray("datas");

        // The list may hold other calendars, so the test scans for the inserted id instead of
        // assuming a position.
        boolean found = false;
        for (int i = 0; i < datas.size(); i++) {
            if (id.equals(datas.getJSONObject(i).getString("id"))) {
                assertEquals(name, datas.getJSONObject(i).getString("calendar_name"));
                assertEquals("desc", datas.getJSONObject(i).getString("calendar_desc"));
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    void formIsFilledFromTheRow() {
        String name = unique("calendarform");
        String id = insert("kq_calendar_name", "calendar_name", name, ",\"default_calendar\":\"workdays\"");

        JSONArray items = json(service.getCalendarSettingForm(params("billid", id))).getJSONArray("condition")
                .getJSONObject(0).getJSONArray("items");

        // There are five items, with the name at index 1 and default_calendar at index 2.
        assertEquals(5, items.size());
        assertEquals(name, items.getJSONObject(1).getString("value"));
        assertEquals("workdays", items.getJSONObject(2).getString("value"));
    }
}
