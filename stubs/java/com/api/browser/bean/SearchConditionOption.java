package com.api.browser.bean;

/**
 * Stands in for the host's select option of a form item.
 */
public class SearchConditionOption {
    public String key;
    public String showname;
    public boolean selected;

    public SearchConditionOption(String key, String showname) {
        this(key, showname, false);
    }

    public SearchConditionOption(String key, String showname, boolean selected) {
        this.key = key;
        this.showname = showname;
        this.selected = selected;
    }
}
