package com.api.browser.bean;

/**
 * Stands in for the host's browser (picker) settings of a form item: its browser type.
 */
public class BrowserBean {
    public String type;
    public int viewAttr;
    public boolean isSingle = true;

    public BrowserBean(String type) {
        this.type = type;
    }

    public void setViewAttr(int viewAttr) {
        this.viewAttr = viewAttr;
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }
}
