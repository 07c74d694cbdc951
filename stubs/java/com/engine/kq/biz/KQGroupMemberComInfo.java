package com.engine.kq.biz;

/**
 * Stands in for the host's attendance group member cache; nothing is cached here.
 */
public class KQGroupMemberComInfo {

    public void removeCache() {
    }
}
