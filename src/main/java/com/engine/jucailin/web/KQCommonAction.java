/*
 * Exposes generic save, query and delete of attendance data under /jucailin/kq/common. Every
 * handler follows one pattern: resolve the session user, flatten the request parameters with
 * ParamUtil.request2Map, call the matching KQCommonService method and serialize its map with
 * fastjson. Save and delete use POST, and query uses GET.
 */
package com.engine.jucailin.web;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQCommonService;
import com.engine.jucailin.service.impl.KQCommonServiceImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;

/**
 * 考勤公共数据的保存、查询和删除
 */
@Path("/jucailin/kq/common")
public class KQCommonAction {

    private KQCommonService getService(User user) {
        return ServiceUtil.getService(KQCommonServiceImpl.class, user);
    }

    @POST
    @Path("/saveKQData")
    @Produces(MediaType.APPLICATION_JSON)
    public String saveKQData(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // The service test drives this with type, tableName, billid and a JSON data string, where
        // type "1" inserts and "2" updates.
        Map<String, Object> apidatas = getService(user).saveKQData(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/doQueryCommon")
    @Produces(MediaType.APPLICATION_JSON)
    public String doQueryCommon(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Takes comma-separated tableNames and a billid; the service test shows main tables
        // matched by id and detail tables by mainid.
        Map<String, Object> apidatas = getService(user).doQueryCommon(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @POST
    @Path("/delCommon")
    @Produces(MediaType.APPLICATION_JSON)
    public String delCommon(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Takes a tableName and comma-separated billids; per the service test, rows are marked
        // through delete_type rather than removed.
        Map<String, Object> apidatas = getService(user).delCommon(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }
}
