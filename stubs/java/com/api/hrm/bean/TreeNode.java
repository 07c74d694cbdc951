/*
 * Holds a tree node's data in public fields, including its list of child nodes.
 */
package com.api.hrm.bean;

import java.util.List;

/**
 * Stands in for the host's tree node: the public fields are what the answer's JSON shows.
 */
public class TreeNode {
    public String id;
    public String name;
    public String pid;
    public String type;
    public String icon;
    public boolean canClick;
    public boolean isParent;
    public List<TreeNode> subs;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public void setSubs(List<TreeNode> subs) {
        this.subs = subs;
    }
}
