/*
 * Sends generic save, query and delete requests, with the user inherited from Service, to commands
 * run by the inherited commandExecutor. saveKQData parses the JSON text under "data" into a map,
 * writes that map back into the caller's params, picks insert or update by "type", then adds a
 * Chinese result message.
 */
package com.engine.jucailin.service.impl;

import com.engine.core.impl.Service;
import com.engine.jucailin.cmd.common.DeleteDataCommonCmd;
import com.engine.jucailin.cmd.common.InsertDataCommonCmd;
import com.engine.jucailin.cmd.common.QueryDataCommonCmd;
import com.engine.jucailin.cmd.common.UpdateDataCommonCmd;
import com.engine.jucailin.service.KQCommonService;
import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.util.Map;

import weaver.general.Util;

public class KQCommonServiceImpl extends Service implements KQCommonService {
    @Override
    public Map<String, Object> saveKQData(Map<String, Object> param) {
        // With a type other than "1" or "2" no command runs and the empty map is kept.
        String type = Util.null2String(param.get("type"));
        String data = Util.null2String(param.get("data"));
        Gson gson = new Gson();
        // Parsing into a raw Map makes Gson turn every JSON number into a Double, so commands
        // reading this data see 1.0 rather than 1.
        Map<String,Object> dataMap = gson.fromJson(data,Map.class);
        param.put("data",dataMap);
        Map<String,Object> resultMap = Maps.newHashMap();
        if("1".equals(type)){//插入
            resultMap = commandExecutor.execute(new InsertDataCommonCmd(param,user));
        }else if("2".equals(type)){//更新
            resultMap = commandExecutor.execute(new UpdateDataCommonCmd(param,user));
        }
        // A non-empty command result counts as failure, an empty one as success.
        if(resultMap.size() > 0){
            resultMap.put("message","保存失败");
        }else{
            resultMap.put("message","保存成功");
        }

        return resultMap;
    }

    @Override
    public Map<String, Object> doQueryCommon(Map<String, Object> param) {
        return commandExecutor.execute(new QueryDataCommonCmd(param,user));
    }

    @Override
    public Map<String, Object> delCommon(Map<String, Object> param) {
        return commandExecutor.execute(new DeleteDataCommonCmd(param,user));
    }
}
