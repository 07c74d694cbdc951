package com.engine.kq.util;

/**
 * Stands in for the host's list page ids: the page's name is its id.
 */
public class PageUidFactory {

    public static String getHrmPageUid(String pageName) {
        return pageName;
    }
}
