/*
 * Exposes calendar settings as JAX-RS GET endpoints under /jucailin/kq/calendar. Each handler
 * resolves the session user, copies the request parameters into a map, passes it to a
 * KQCalendarSettingService obtained for that user and returns the answer map as a JSON string.
 */
package com.engine.jucailin.web;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQCalendarSettingService;
import com.engine.jucailin.service.impl.KQCalendarSettingServiceImpl;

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
 * 日历设置：列表、表单
 */
@Path("/jucailin/kq/calendar")
public class KQCalendarSettingAction {

    /**
     * A service is fetched on each request with the current user rather than kept in a field.
     */
    private KQCalendarSettingService getService(User user) {
        return ServiceUtil.getService(KQCalendarSettingServiceImpl.class, user);
    }

    @GET
    @Path("/getCalendarSettingList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCalendarSettingList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> apidatas = getService(user).getCalendarSettingList(ParamUtil.request2Map(request));
        // DisableCircularReferenceDetect makes fastjson write repeated objects in full instead of
        // as $ref references.
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/getCalendarSettingForm")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCalendarSettingForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        // The service test passes a billid parameter here to fill the form from an existing row.
        Map<String, Object> apidatas = getService(user).getCalendarSettingForm(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }
}
