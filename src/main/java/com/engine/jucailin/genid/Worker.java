package com.engine.jucailin.genid;

/**
 * 工作标识 <code>twitter</code> 的 <code>Snowflake</code> 算法需要节点的标识。
 * 作为方法的参数需要外部提供不同服务器上可以区分的标识并作为参数传入。
 */
public interface Worker {

    /**
     * 获取工作标识
     * @return 工作标识
     */
    long getWorkerId();
}
