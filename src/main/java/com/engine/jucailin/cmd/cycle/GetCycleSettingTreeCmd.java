/*
 * Returns a two-level tree for choosing a cycle setting: a fixed root with id 0 and one child per
 * kq_cycle_setting row, optionally narrowed by a keyword. The tree is returned under the key
 * rootCompany.
 */
package com.engine.jucailin.cmd.cycle;

import com.api.hrm.bean.TreeNode;
import com.engine.common.biz.AbstractCommonCommand;
import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;
import com.engine.jucailin.util.DbTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.general.Util;
import weaver.hrm.User;

/**
 * 获取树数据
 */
public class GetCycleSettingTreeCmd extends AbstractCommonCommand<Map<String, Object>> {

    public GetCycleSettingTreeCmd(Map<String, Object> params, User user) {
        this.user = user;
        this.params = params;
    }

    @Override
    public BizLogContext getLogContext() {
        return null;
    }

    @Override
    public Map<String, Object> execute(CommandContext commandContext) {

        TreeNode root = new TreeNode();
        // The keyword is trimmed and lowercased so that matching against lower(cyclename) ignores
        // case; a keyword of ' Ab ' becomes 'ab' and is bound as '%ab%'.
        String keyword = Util.null2String(params.get("keyword")).trim().toLowerCase();

        // 一级树
        root.setId("0");
        root.setName("考勤周期");
        root.setType("0");
        root.setIcon("icon-coms-LargeArea");


        List<TreeNode> groups = new ArrayList<TreeNode>();

        // where 1=1 lets the optional keyword clause be appended with a plain and.
        String sql = "select id,cyclename from kq_cycle_setting where 1=1";
        List<Object> sqlParams = new ArrayList<Object>();
        // 关键字
        if (keyword.length() > 0) {
            sql += " and lower(cyclename) like ? ";
            sqlParams.add("%" + keyword + "%");
        }
        List<Map<String, String>> dataList = DbTools.getSqlToList(sql, sqlParams.toArray());


        TreeNode group = null;
        for (Map<String, String> data : dataList) {

            group = new TreeNode();
            group.setId(data.get("id"));
            group.setName(data.get("cyclename"));
            // Each child's pid of 0 matches the root's id, and its type 1 sets it apart from the
            // root's type 0.
            group.setPid("0");
            group.setType("1");
            group.setCanClick(true);
            group.setIcon("icon-coms-LargeArea");

            groups.add(group);

        }

        // The root is flagged as a parent only when at least one row was found; with no matches it
        // has an empty subs list.
        root.setIsParent(groups.size() > 0);
        root.setSubs(groups);

        Map<String, Object> treeObj = new HashMap<String, Object>();

        treeObj.put("rootCompany", root);

        return treeObj;
    }


}
