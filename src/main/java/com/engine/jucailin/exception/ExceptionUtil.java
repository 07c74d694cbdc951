/*
 * Follows a throwable's cause chain to its deepest link and returns that link's message; a null
 * input yields an empty string.
 */
package com.engine.jucailin.exception;

public class ExceptionUtil {
    public ExceptionUtil(){ }

    /**
     * 获取实际的异常信息
     * @param e
     * @return
     */
    public static String getRealMessage( Throwable e ) {
        while ( e != null ){
            Throwable cause = e.getCause();
            if ( cause == null )
                return e.getMessage();
            e = cause;
        }
        return "";
    }

}
