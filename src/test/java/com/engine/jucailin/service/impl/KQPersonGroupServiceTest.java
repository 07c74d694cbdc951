/*
 * Tests KQPersonGroupServiceImpl against the database: the group list filters, the member list's
 * table definition, the add and edit forms, saving members with duplicate and validity checks, and
 * deleting members. Each test creates its own kq_cycle_setting row with insert and a unique name,
 * so no test depends on another's rows. The tests expect a setting's members in kq_groupmember_1,
 * keyed by dataid, and read them back through members(). Every call goes through the ADMIN
 * service, except in the rights test, which uses a second user.
 */
package com.engine.jucailin.service.impl;

import static com.engine.jucailin.service.impl.KQTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cloudstore.dev.api.util.Util_TableMap;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQPersonGroupService;
import com.engine.jucailin.util.DbTools;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import weaver.conn.RecordSet;
import weaver.hrm.User;

class KQPersonGroupServiceTest {
    /**
     * Built once per test instance for ADMIN, the user 1 that KQTestSupport defines.
     */
    private final KQPersonGroupService service = ServiceUtil.getService(KQPersonGroupServiceImpl.class, ADMIN);

    private List<Map<String, String>> members(String settingId) {
        // Ordering by typevalue lets a test pick rows by the ids it saved: after saving "11,12",
        // row 0 is "11" and row 1 is "12".
        return DbTools.getSqlToList("select * from kq_groupmember_1 where dataid=? order by typevalue", settingId);
    }

    @Test
    void groupListFiltersBySubcompanyNameAndScenario() {
        String name = unique("group");
        // moreJson is appended inside the JSON object, so it needs its leading comma. Only this
        // row has both subcompany 7 and scenario 1: "_other" differs in organzation and "_third"
        // in userfor.
        String id = insert("kq_persongroup", "groupname", name, ",\"organzation\":\"7\",\"userfor\":\"1\"");
        insert("kq_persongroup", "groupname", name + "_other", ",\"organzation\":\"8\",\"userfor\":\"1\"");
        insert("kq_persongroup", "groupname", name + "_third", ",\"organzation\":\"7\",\"userfor\":\"2\"");

        // The groupname value is a prefix of all three names. A result of one row therefore shows
        // that the subcompany filter and the scenario filter each drop a row.
        JSONArray datas = json(service.getPersonGroupList(params("subcompanyid", "7", "groupname", name, "userfor", "1")))
                .getJSONArray("datas");

        assertEquals(1, datas.size());
        assertEquals(id, datas.getJSONObject(0).getString("id"));
        // The list answers the scenario as its display text, not the stored "1".
        assertEquals("时间周期设置", datas.getJSONObject(0).getString("userfor"));
    }

    @Test
    void memberListDefinesTheTableOfOneSettingsMembers() {
        String settingId = insert("kq_cycle_setting", "cyclename", unique("memberlist"), "");
        // Saves members 21 and 22, then deletes the first by typevalue order (21). The listing
        // must then leave out the deleted member.
        service.saveSuitOrganzation(params("tableName", "kq_cycle_setting", "billid", settingId, "type", "1", "resourceid", "21,22"));
        service.delSuitOrganzation(params("tableName", "kq_cycle_setting", "billids", members(settingId).get(0).get("id")));

        Map<String, Object> answer = service.getSuitOrganzationList(params("tableName", "kq_cycle_setting", "billid", settingId,
                "validateFromDate", "2026-05-01"));

        assertEquals("1", answer.get("status"));
        // The Util_TableMap stub keeps definitions in memory by sessionkey, so the test can read
        // back the table string the service built.
        String table = Util_TableMap.getVal((String) answer.get("sessionkey"));
        assertTrue(table.contains("sqlform=\" kq_groupmember_1 a \""));
        assertTrue(table.contains("dataid=" + settingId));
        // Captures the sqlwhere attribute up to the next double quote. Running that clause against
        // the alias "a" proves which rows the page would list.
        Matcher where = Pattern.compile("sqlwhere=\"([^\"]*)\"").matcher(table);
        assertTrue(where.find());
        List<Map<String, String>> listed = DbTools.getSqlToList("select typevalue from kq_groupmember_1 a where " + where.group(1));
        assertEquals(1, listed.size());
        assertEquals("22", listed.get(0).get("typevalue"));
        // With validateFromDate given, the clause compares that date, as a literal, against the
        // member's validity columns.
        assertTrue(table.contains("'2026-05-01' between ifnull(a.validatefrom"));

        // The date here ends in a backslash. The clause built from it must still run and list the
        // one undeleted member.
        String typo = (String) service.getSuitOrganzationList(params("tableName", "kq_cycle_setting", "billid", settingId,
                "validateToDate", "2026-05-01\\")).get("sessionkey");
        Matcher typoWhere = Pattern.compile("sqlwhere=\"([^\"]*)\"").matcher(Util_TableMap.getVal(typo));
        assertTrue(typoWhere.find());
        assertEquals(1, DbTools.getSqlToList("select typevalue from kq_groupmember_1 a where " + typoWhere.group(1)).size());

        // A billid that is not a number gives dataid=-1, so the listing matches no setting.
        String notANumber = (String) service.getSuitOrganzationList(params("tableName", "kq_cycle_setting", "billid", "1 or 1=1"))
                .get("sessionkey");
        assertTrue(Util_TableMap.getVal(notANumber).contains("dataid=-1\""));
    }

    @Test
    void memberListAndFormsNeedTheRight() {
        // User 2 is not ADMIN, and the test expects every list, form and save call made with it to
        // answer status -1.
        KQPersonGroupService other = ServiceUtil.getService(KQPersonGroupServiceImpl.class, new User(2, 7));

        assertEquals("-1", other.getSuitOrganzationList(params("tableName", "kq_cycle_setting", "billid", "1")).get("status"));
        assertEquals("-1", other.getSuitOrganzationForm(params()).get("status"));
        Map<String, Object> save = other.saveSuitOrganzation(params("tableName", "kq_cycle_setting", "billid", "1",
                "type", "1", "resourceid", "5"));
        assertEquals("-1", save.get("status"));
        assertEquals("2012", save.get("message"));
        assertTrue(members("1").isEmpty());
    }

    @Test
    void addFormOffersEachObjectTypeWithItsRows() {
        // Empty params give the add form: first a select of member types, then per type the rows
        // of fields it shows.
        JSONObject answer = json(service.getSuitOrganzationForm(params()));

        assertEquals("1", answer.getString("status"));
        JSONArray conditions = answer.getJSONArray("conditions");
        JSONObject type = conditions.getJSONObject(0);
        assertEquals("type", type.getJSONArray("domkey").getString(0));
        assertEquals(5, type.getJSONArray("options").size());
        JSONObject byType = conditions.getJSONObject(1);
        // The expected row counts are 3 for type 1, 4 for type 2 and 5 for type 5, keyed by the
        // type option's key.
        assertEquals(3, byType.getJSONArray("1").size());
        assertEquals(4, byType.getJSONArray("2").size());
        assertEquals(5, byType.getJSONArray("5").size());
        // Row 1 of type 2 is the security level range: a single interval item with two names.
        JSONObject seclevel = byType.getJSONArray("2").getJSONArray(1).getJSONObject(0);
        assertEquals("[\"seclevel\",\"seclevelto\"]", seclevel.getJSONArray("domkey").toJSONString());
        assertEquals("INPUT_INTERVAL", seclevel.getString("conditionType"));
    }

    @Test
    void editFormShowsTheMembersValidity() {
        // Inserts member 777 straight into kq_groupmember. The edit form is read from there by
        // groupmemberId, and it shows only that member's two validity dates and its type.
        new RecordSet().executeUpdate("insert into kq_groupmember (id, type, validatefrom, validateto) values (?,?,?,?)",
                777, 1, "2026-01-01", "2026-06-30");

        JSONObject answer = json(service.getSuitOrganzationForm(params("groupmemberId", "777")));

        JSONArray conditions = answer.getJSONArray("conditions");
        assertEquals(2, conditions.size());
        assertEquals("validateFromDate", conditions.getJSONObject(0).getJSONArray("domkey").getString(0));
        assertEquals("2026-01-01", conditions.getJSONObject(0).getString("value"));
        assertEquals("2026-06-30", conditions.getJSONObject(1).getString("value"));
        assertEquals("1", answer.getString("type"));
    }

    @Test
    void saveAddsOneMemberPerIdAndChangesValidity() {
        String settingId = insert("kq_cycle_setting", "cyclename", unique("members"), "");

        // Type 2 with subcompanyid "11,12" must give one row per id, each carrying the seclevel 10
        // to 90 range.
        Map<String, Object> answer = service.saveSuitOrganzation(params("tableName", "kq_cycle_setting", "billid", settingId,
                "type", "2", "subcompanyid", "11,12", "seclevel", "10", "seclevelto", "90"));

        assertEquals("1", answer.get("status"));
        List<Map<String, String>> rows = members(settingId);
        assertEquals(2, rows.size());
        assertEquals("11", rows.get(0).get("typevalue"));
        assertEquals("2", rows.get(1).get("membertype"));
        assertEquals("90", rows.get(1).get("seclevelto"));

        // Passing groupmemberId makes the save edit that member's validity instead of adding
        // members.
        String memberId = rows.get(0).get("id");
        assertEquals("1", service.saveSuitOrganzation(params("tableName", "kq_cycle_setting", "billid", settingId,
                "groupmemberId", memberId, "validateFromDate", "2026-01-01", "validateToDate", "2026-12-31")).get("status"));
        Map<String, String> edited = DbTools.getSqlToMap("select * from kq_groupmember_1 where id=?", memberId);
        assertEquals("2026-01-01", edited.get("validatefrom"));
        assertEquals("2026-12-31", edited.get("validateto"));
    }

    @Test
    void editThatClearsADateLeavesNoDate() {
        String settingId = insert("kq_cycle_setting", "cyclename", unique("cleardate"), "");
        service.saveSuitOrganzation(params("tableName", "kq_cycle_setting", "billid", settingId, "type", "1", "resourceid", "4",
                "validateFromDate", "2026-01-01", "validateToDate", "2026-06-30"));
        String memberId = members(settingId).get(0).get("id");

        // An empty validateFromDate must be stored as null, not as an empty string, while the end
        // date is still updated.
        assertEquals("1", service.saveSuitOrganzation(params("tableName", "kq_cycle_setting", "billid", settingId,
                "groupmemberId", memberId, "validateFromDate", "", "validateToDate", "2026-12-31")).get("status"));

        Map<String, String> edited = DbTools.getSqlToMap("select validatefrom,validateto from kq_groupmember_1 where id=?", memberId);
        assertNull(edited.get("validatefrom"));
        assertEquals("2026-12-31", edited.get("validateto"));
    }

    @Test
    void saveRefusesASingleMemberTwiceAndOverlappingValidity() {
        String settingId = insert("kq_cycle_setting", "cyclename", unique("refuse"), "");
        // The same map is saved twice, so the second call is an exact duplicate and is refused
        // with message "17567".
        Map<String, Object> person = params("tableName", "kq_cycle_setting", "billid", settingId, "type", "1", "resourceid", "5");
        assertEquals("1", service.saveSuitOrganzation(person).get("status"));

        Map<String, Object> again = service.saveSuitOrganzation(person);
        assertEquals("-1", again.get("status"));
        assertEquals("17567", again.get("message"));

        // Resource 6 starts with 2026-01-01 to 2026-06-30. Mar 1 to Dec 31 overlaps its tail, Feb
        // 1 to Mar 31 lies inside it, and May 1 with no end is open-ended, so all three are
        // refused. Jul 1 to Dec 31 starts after Jun 30 and is saved, giving 3 members: 5, 6 for
        // Jan to Jun, and 6 for Jul to Dec.
        Map<String, Object> dated = params("tableName", "kq_cycle_setting", "billid", settingId, "type", "1", "resourceid", "6",
                "validateFromDate", "2026-01-01", "validateToDate", "2026-06-30");
        assertEquals("1", service.saveSuitOrganzation(dated).get("status"));
        dated.put("validateFromDate", "2026-03-01");
        dated.put("validateToDate", "2026-12-31");
        Map<String, Object> overlap = service.saveSuitOrganzation(dated);
        assertEquals("-1", overlap.get("status"));
        assertTrue(((String) overlap.get("message")).contains("有效期有交叉"));
        dated.put("validateFromDate", "2026-02-01");
        dated.put("validateToDate", "2026-03-31");
        assertEquals("-1", service.saveSuitOrganzation(dated).get("status"));
        dated.put("validateFromDate", "2026-05-01");
        dated.put("validateToDate", "");
        assertEquals("-1", service.saveSuitOrganzation(dated).get("status"));
        dated.put("validateFromDate", "2026-07-01");
        dated.put("validateToDate", "2026-12-31");
        assertEquals("1", service.saveSuitOrganzation(dated).get("status"));
        assertEquals(3, members(settingId).size());

        // A start with no end is open-ended: from Mar 1 on. Jan 1 to Apr 30 reaches into it, so
        // that save is refused.
        Map<String, Object> startOnly = params("tableName", "kq_cycle_setting", "billid", settingId, "type", "1", "resourceid", "7",
                "validateFromDate", "2026-03-01");
        assertEquals("1", service.saveSuitOrganzation(startOnly).get("status"));
        startOnly.put("validateFromDate", "2026-01-01");
        startOnly.put("validateToDate", "2026-04-30");
        assertEquals("-1", service.saveSuitOrganzation(startOnly).get("status"));
    }

    @Test
    void deleteMarksMembersDeleted() {
        String settingId = insert("kq_cycle_setting", "cyclename", unique("delmembers"), "");
        service.saveSuitOrganzation(params("tableName", "kq_cycle_setting", "billid", settingId, "type", "1", "resourceid", "8,9"));
        List<Map<String, String>> rows = members(settingId);

        // billids takes a comma-separated list of member ids. The rows stay in the table and are
        // only marked with delete_type 1.
        Map<String, Object> answer = service.delSuitOrganzation(params("tableName", "kq_cycle_setting",
                "billids", rows.get(0).get("id") + "," + rows.get(1).get("id")));

        assertEquals(true, answer.get("result"));
        for (Map<String, String> row : members(settingId)) {
            assertEquals("1", row.get("delete_type"));
        }
    }
}
