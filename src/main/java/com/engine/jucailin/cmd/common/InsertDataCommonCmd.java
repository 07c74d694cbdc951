/*
 * Inserts one main record and any number of detail rows from a single data map, in one
 * transaction. execute splits data into main columns and detail lists and rejects any table or
 * column name that is not a plain identifier. It then assigns a generated id to the main row and
 * links every detail row to it through mainid. Detail tables are written before the main table,
 * and any failure recorded in the result map triggers a rollback. An empty result map means
 * everything was committed; otherwise the main table name maps to fail.
 */
package com.engine.jucailin.cmd.common;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.genid.IdGenerator;
import com.engine.jucailin.util.CommonUtil;
import com.engine.jucailin.util.DbTools;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import weaver.conn.RecordSetTrans;
import weaver.general.Util;
import weaver.hrm.User;

public class InsertDataCommonCmd extends AbstractCommonCommand<Map<String, Object>> {
    
    public InsertDataCommonCmd(Map<String, Object> params, User user) {
        this.params = params;
        this.user = user;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {
        String tableName = Util.null2String(params.get("tableName"));
        // params must carry a map under data, which is iterated without a null check; its values
        // are either plain column values or lists of detail rows.
        Map<String, Object> dataMap = (Map<String, Object>)params.get("data");
        Map<String, Object> mainMap = Maps.newHashMap();
        Map<String, List<Map<String, Object>>> detailMap = Maps.newHashMap();

        // 数据分组
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            // A key is a detail group only if it starts with dt and its value is a List; e.g. dt1
            // holding a list goes to detailMap, while dt1 holding a string stays a main column.
            if (key.startsWith("dt") && entry.getValue() instanceof List) {
                detailMap.put(key, (List)entry.getValue());
                continue;
            }
            mainMap.put(entry.getKey(), entry.getValue());
        }

        Map<String, Object> resultMap = Maps.newHashMap();

        // 表名和字段名无法绑定为参数，只接受普通标识符
        if (!hasPlainIdentifiers(tableName, mainMap, detailMap)) {
            resultMap.put(tableName, "fail");
            return resultMap;
        }

        // The main id is generated before any detail row is prepared, so each detail row can store
        // it as mainid.
        long mainid = IdGenerator.generate();
        mainMap.put("id", mainid);

        // 明细和主表在同一事务中保存
        RecordSetTrans rst = new RecordSetTrans();
        rst.setAutoCommit(false);

        for (Map.Entry<String, List<Map<String, Object>>> detail : detailMap.entrySet()) {
            // Detail tables are named after the main table, e.g. main table kq_x with key dt1
            // writes to kq_x_dt1.
            String detailTableName = tableName + "_" + detail.getKey();
            List<Map<String, Object>> dataList = detail.getValue();
            // An empty detail list inserts nothing and records no failure.
            if (dataList.size() > 0) {
                for (Map<String, Object> data : dataList) {
                    // Each row gets its own generated id and the parent id before fillSaveData and
                    // the batch insert, so both are part of the inserted row.
                    data.put("id", IdGenerator.generate());
                    data.put("mainid", mainid);
                    CommonUtil.fillSaveData(data, user);
                }
                if (!CommonUtil.insertBatch(rst, dataList, detailTableName)) {
                    resultMap.put(detailTableName, "fail");
                }
            }
        }

        // 保存主表单
        List<Object> values = Lists.newArrayList();
        // makeInsertSql builds the statement text and collects the bind values into values, which
        // are then passed as parameters inside the same transaction.
        if (!DbTools.update(rst, CommonUtil.makeInsertSql(tableName, mainMap, user, values), values.toArray())) {
            resultMap.put(tableName, "fail");
        }
        // 任一部分失败时全部回滚，主表也未保存
        if (!resultMap.isEmpty() || !rst.commit()) {
            // Because || stops at the first true operand, commit is only attempted when nothing
            // failed; a failed commit also ends up here.
            rst.rollback();
            resultMap.put(tableName, "fail");
        }

        return resultMap;
    }

    /**
     * Returns false at the first table name, detail key or column key that is not made only of
     * word characters; detail keys are checked because they become part of the detail table name.
     */
    private static boolean hasPlainIdentifiers(String tableName, Map<String, Object> mainMap,
            Map<String, List<Map<String, Object>>> detailMap) {
        if (!tableName.matches("\\w+") || !hasPlainKeys(mainMap)) {
            return false;
        }
        for (Map.Entry<String, List<Map<String, Object>>> detail : detailMap.entrySet()) {
            if (!detail.getKey().matches("\\w+")) {
                return false;
            }
            for (Map<String, Object> data : detail.getValue()) {
                if (!hasPlainKeys(data)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null key is rejected before matches is called, so it fails instead of throwing; an empty
     * map passes.
     */
    private static boolean hasPlainKeys(Map<String, Object> map) {
        for (String key : map.keySet()) {
            if (key == null || !key.matches("\\w+")) {
                return false;
            }
        }
        return true;
    }

}
