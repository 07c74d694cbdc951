/*
 * Returns a long id from a fresh SnowflakeId created on every call.
 */
package com.engine.jucailin.genid;

public class IdGenerator {

    /**
     * 生成唯一Id
     * @return Id
     */
    public static long generate(){
        SnowflakeId snowflakeId = new SnowflakeId();
        return snowflakeId.get();
    }

}
