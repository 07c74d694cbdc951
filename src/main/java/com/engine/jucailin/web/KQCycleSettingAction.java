/*
 * Exposes attendance cycle settings, and the cycles under them, as JAX-RS GET endpoints under
 * /jucailin/kq/cycle. Every handler takes the session user from HrmUserVarify and converts the
 * request parameters to a map. It then delegates to a KQCycleSettingService fetched for that user
 * and returns the answer map as fastjson text, with no $ref references.
 */
package com.engine.jucailin.web;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQCycleSettingService;
import com.engine.jucailin.service.impl.KQCycleSettingServiceImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.hrm.HrmUserVarify;
import weaver.hrm.User;

/**
 * 考勤周期设置：周期设置列表、树、表单，周期列表、表单
 */
@Path("/jucailin/kq/cycle")
public class KQCycleSettingAction {

    private KQCycleSettingService getService(User user) {
        // A service instance is requested on each call, built for the current user.
        return ServiceUtil.getService(KQCycleSettingServiceImpl.class, user);
    }

    @GET
    @Path("/getCycleSettingList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCycleSettingList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Filters by a cyclename parameter and leaves out deleted settings, per the service test.
        Map<String, Object> apidatas = getService(user).getCycleSettingList(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/getCycleSettingTree")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCycleSettingTree(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Answers a rootCompany node with id "0" whose subs are the settings matching keyword,
        // each with pid "0".
        Map<String, Object> apidatas = getService(user).getCycleSettingTree(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/getCycleSettingForm")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCycleSettingForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // billid selects the setting row to fill; without it the items come back with empty
        // values.
        Map<String, Object> apidatas = getService(user).getCycleSettingForm(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/getCycleList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCycleList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Takes the setting id as cyclename and a year, and answers display labels for the setting
        // name and the state.
        Map<String, Object> apidatas = getService(user).getCycleList(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/getCycleForm")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCycleForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // Per the service test, the answer holds ten items, with the non-deleted settings offered
        // as choices for cyclename.
        Map<String, Object> apidatas = getService(user).getCycleForm(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }
}
