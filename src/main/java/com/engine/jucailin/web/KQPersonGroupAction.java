/*
 * Exposes person groups and SuitOrganzation records under /jucailin/kq/personGroup: two lists and
 * a form over GET, and save and delete over POST. Each handler resolves the session user, maps the
 * request parameters with ParamUtil.request2Map and calls the same-named KQPersonGroupService
 * method. It then serializes the answer with fastjson, writing shared objects in full.
 */
package com.engine.jucailin.web;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.jucailin.service.KQPersonGroupService;
import com.engine.jucailin.service.impl.KQPersonGroupServiceImpl;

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
 * 人员分组与适用人员：列表、表单、保存、删除
 */
@Path("/jucailin/kq/personGroup")
public class KQPersonGroupAction {

    private KQPersonGroupService getService(User user) {
        // The service is fetched on each request for the user resolved in that request.
        return ServiceUtil.getService(KQPersonGroupServiceImpl.class, user);
    }

    @GET
    @Path("/getPersonGroupList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getPersonGroupList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> apidatas = getService(user).getPersonGroupList(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/getSuitOrganzationList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getSuitOrganzationList(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> apidatas = getService(user).getSuitOrganzationList(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @GET
    @Path("/getSuitOrganzationForm")
    @Produces(MediaType.APPLICATION_JSON)
    public String getSuitOrganzationForm(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> apidatas = getService(user).getSuitOrganzationForm(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @POST
    @Path("/saveSuitOrganzation")
    @Produces(MediaType.APPLICATION_JSON)
    public String saveSuitOrganzation(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> apidatas = getService(user).saveSuitOrganzation(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }

    @POST
    @Path("/delSuitOrganzation")
    @Produces(MediaType.APPLICATION_JSON)
    public String delSuitOrganzation(@Context HttpServletRequest request, @Context HttpServletResponse response) {
        User user = HrmUserVarify.getUser(request, response);
        Map<String, Object> apidatas = getService(user).delSuitOrganzation(ParamUtil.request2Map(request));
        return JSONObject.toJSONString(apidatas, SerializerFeature.DisableCircularReferenceDetect);
    }
}
