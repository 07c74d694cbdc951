package com.engine.kq.biz;

/**
 * Stands in for the host's attendance group cache; no host groups stand behind it.
 */
public class KQGroupComInfo {

    public String getGroupname(String groupId) {
        return "";
    }

    public String getAuto_checkin(String groupId) {
        return "";
    }

    public String getAuto_checkout(String groupId) {
        return "";
    }
}
