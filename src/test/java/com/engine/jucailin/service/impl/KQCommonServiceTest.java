/*
 * Exercises KQCommonService's save, query and delete against kq_cycle_setting and its
 * kq_cycle_setting_dt1 detail table, then reads the database directly with DbTools to confirm.
 * With type "1" save inserts, and with "2" it updates the billid row. A dt1 array in data becomes
 * detail rows tied by mainid, and a dtid selects an existing one. The cases cover audit columns,
 * failure answers, rollback of a partly failing save, soft delete and refusal of values that are
 * not plain names or ids.
 */
package com.engine.jucailin.service.impl;

import static com.engine.jucailin.service.impl.KQTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQCommonService;
import com.engine.jucailin.util.DbTools;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class KQCommonServiceTest {
    private final KQCommonService service = ServiceUtil.getService(KQCommonServiceImpl.class, ADMIN);

    @Test
    void insertSavesMainRowAndDetailRows() {
        String name = unique("insert");
        // data is a JSON string, and its dt1 key is not a main column but lists the detail rows.
        Map<String, Object> answer = save("type", "1", "tableName", "kq_cycle_setting",
                "data", "{\"cyclename\":\"" + name + "\",\"memo\":\"m\",\"dt1\":[{\"memo\":\"a\"},{\"memo\":\"b\"}]}");

        assertEquals("保存成功", answer.get("message"));
        Map<String, String> row = DbTools.getSqlToMap("select * from kq_cycle_setting where cyclename=?", name);
        assertEquals("m", row.get("memo"));
        // creator must come from the ADMIN user, and the test expects its id to be "1".
        assertEquals("1", row.get("creator"));
        assertNotNull(row.get("create_time"));
        List<Map<String, String>> details = DbTools.getSqlToList(
                "select * from kq_cycle_setting_dt1 where mainid=? order by memo", row.get("id"));
        assertEquals(2, details.size());
        assertEquals("a", details.get(0).get("memo"));
        // Each detail row gets its own id.
        assertNotEquals(details.get(0).get("id"), details.get(1).get("id"));
    }

    @Test
    void insertIntoMissingColumnAnswersFailureWithTable() {
        // A key that is not a column makes the save fail, and the answer carries "fail" under the
        // table name.
        Map<String, Object> answer = save("type", "1", "tableName", "kq_cycle_setting",
                "data", "{\"nosuchcolumn\":\"x\"}");

        assertEquals("保存失败", answer.get("message"));
        assertEquals("fail", answer.get("kq_cycle_setting"));
    }

    @Test
    void updateChangesMainRowAndDetailRowByDtid() {
        String name = unique("update");
        String id = insert("kq_cycle_setting", "cyclename", name, ",\"dt1\":[{\"memo\":\"old\"}]");
        // The dtid of the only detail row is read back so the update can target it.
        String dtid = DbTools.getSqlToMap("select id from kq_cycle_setting_dt1 where mainid=?", id).get("id");

        Map<String, Object> answer = save("type", "2", "tableName", "kq_cycle_setting", "billid", id,
                "data", "{\"memo\":\"changed\",\"dt1\":[{\"dtid\":\"" + dtid + "\",\"memo\":\"new\"}]}");

        assertEquals("保存成功", answer.get("message"));
        Map<String, String> row = DbTools.getSqlToMap("select * from kq_cycle_setting where id=?", id);
        assertEquals("changed", row.get("memo"));
        // cyclename was not in data and stays as inserted, so an update touches only the fields
        // given.
        assertEquals(name, row.get("cyclename"));
        assertEquals("new", DbTools.getSqlToMap("select memo from kq_cycle_setting_dt1 where id=?", dtid).get("memo"));
    }

    @Test
    void updateAddsDetailRowWithoutDtid() {
        String id = insert("kq_cycle_setting", "cyclename", unique("adddetail"), ",\"dt1\":[{\"memo\":\"first\"}]");

        // A dt1 entry without a dtid is inserted as a new detail row, and the first row stays in
        // place.
        Map<String, Object> answer = save("type", "2", "tableName", "kq_cycle_setting", "billid", id,
                "data", "{\"dt1\":[{\"memo\":\"second\"}]}");

        assertEquals("保存成功", answer.get("message"));
        List<Map<String, String>> details = (List<Map<String, String>>) service.doQueryCommon(
                params("tableNames", "kq_cycle_setting_dt1", "billid", id)).get("kq_cycle_setting_dt1");
        assertEquals(2, details.size());
        // The order from doQueryCommon is not assumed, so the added row is picked by its memo.
        Map<String, String> added = "second".equals(details.get(0).get("memo")) ? details.get(0) : details.get(1);
        assertEquals("second", added.get("memo"));
        assertEquals("1", added.get("creator"));
    }

    @Test
    void saveWithAFailingDetailRowKeepsNothingOfIt() {
        String name = unique("rollback");
        Map<String, Object> inserted = save("type", "1", "tableName", "kq_cycle_setting",
                "data", "{\"cyclename\":\"" + name + "\",\"dt1\":[{\"nosuchcolumn\":\"x\"}]}");
        assertEquals("保存失败", inserted.get("message"));
        assertTrue(DbTools.getSqlToList("select id from kq_cycle_setting where cyclename=?", name).isEmpty());

        String id = insert("kq_cycle_setting", "cyclename", name, ",\"memo\":\"old\"");
        Map<String, Object> updated = save("type", "2", "tableName", "kq_cycle_setting", "billid", id,
                "data", "{\"memo\":\"new\",\"dt1\":[{\"memo\":\"added\"},{\"nosuchcolumn\":\"x\"}]}");
        assertEquals("保存失败", updated.get("message"));
        assertEquals("old", DbTools.getSqlToMap("select memo from kq_cycle_setting where id=?", id).get("memo"));
        assertTrue(DbTools.getSqlToList("select id from kq_cycle_setting_dt1 where mainid=?", id).isEmpty());
    }

    @Test
    void queryAnswersMainRowByIdAndDetailRowsByMainid() {
        String name = unique("query");
        String id = insert("kq_cycle_setting", "cyclename", name, ",\"dt1\":[{\"memo\":\"d\"}]");

        // tableNames is comma-separated, and each table's rows come back under its own name.
        Map<String, Object> answer = service.doQueryCommon(params("tableNames", "kq_cycle_setting,kq_cycle_setting_dt1", "billid", id));

        List<Map<String, String>> main = (List<Map<String, String>>) answer.get("kq_cycle_setting");
        assertEquals(1, main.size());
        assertEquals(name, main.get(0).get("cyclename"));
        List<Map<String, String>> details = (List<Map<String, String>>) answer.get("kq_cycle_setting_dt1");
        assertEquals(1, details.size());
        assertEquals("d", details.get(0).get("memo"));
    }

    @Test
    void deleteMarksRowsDeleted() {
        String first = insert("kq_cycle_setting", "cyclename", unique("del"), "");
        String second = insert("kq_cycle_setting", "cyclename", unique("del"), "");

        // billids is comma-separated, so both rows are marked in one call.
        Map<String, Object> answer = service.delCommon(params("tableName", "kq_cycle_setting", "billids", first + "," + second));

        assertEquals(true, answer.get("result"));
        for (String id : new String[]{first, second}) {
            Map<String, String> row = DbTools.getSqlToMap("select delete_type,update_time from kq_cycle_setting where id=?", id);
            // Deletion is soft: delete_type becomes "1" and update_time is set, while the row
            // stays.
            assertEquals("1", row.get("delete_type"));
            assertNotNull(row.get("update_time"));
        }
    }

    @Test
    void namesAndIdsThatAreNotPlainAreRefused() {
        String id = insert("kq_cycle_setting", "cyclename", unique("plain"), "");

        assertEquals("fail", save("type", "1", "tableName", "kq_cycle_setting where 1=1",
                "data", "{\"memo\":\"x\"}").get("kq_cycle_setting where 1=1"));
        assertEquals("fail", save("type", "1", "tableName", "kq_cycle_setting",
                "data", "{\"memo) values ('x'); --\":\"x\"}").get("kq_cycle_setting"));
        assertEquals("fail", save("type", "2", "tableName", "kq_cycle_setting", "billid", id + " or 1=1",
                "data", "{\"memo\":\"x\"}").get("kq_cycle_setting"));
        assertEquals("fail", save("type", "2", "tableName", "kq_cycle_setting", "billid", id,
                "data", "{\"dt1\":[{\"memo=memo,x\":\"x\"}]}").get("kq_cycle_setting"));
        assertTrue(service.doQueryCommon(params("tableNames", "kq_cycle_setting", "billid", id + " or 1=1")).isEmpty());
        assertEquals(false, service.delCommon(params("tableName", "kq_cycle_setting", "billids", id + ") or (1=1")).get("result"));
        assertEquals(false, service.delCommon(params("tableName", "kq_cycle_setting", "billids", id,
                "deleteType", "delete_type=0,memo")).get("result"));
        // After all the refused calls the row's delete_type is still null, so none of them ran
        // even in part.
        assertNull(DbTools.getSqlToMap("select delete_type from kq_cycle_setting where id=?", id).get("delete_type"));
    }
}
