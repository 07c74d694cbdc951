package com.api.hrm.bean;

/**
 * Stands in for the host's option of a radio group.
 */
public class SelectOption {
    public String key;
    public String showname;
    public boolean selected;

    public SelectOption(String key, String showname) {
        this(key, showname, false);
    }

    public SelectOption(String key, String showname, boolean selected) {
        this.key = key;
        this.showname = showname;
        this.selected = selected;
    }
}
