/*
 * Returns a java.sql.Date for the current system time in milliseconds.
 */
package com.engine.jucailin.util;

import java.sql.Date;

public class KQDateUtil {

    public static Date getUpdateDate()
    {
        return new Date(System.currentTimeMillis());
    }

}
