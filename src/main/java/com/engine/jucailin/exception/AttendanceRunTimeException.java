/*
 * Unchecked exception that hands a message, a cause, or both straight to RuntimeException, so
 * throwing methods need not declare it.
 */
package com.engine.jucailin.exception;

public class AttendanceRunTimeException extends RuntimeException {

    public AttendanceRunTimeException(String message) {
        super(message);
    }

    public AttendanceRunTimeException(Throwable cause) {
        super(cause);
    }

    public AttendanceRunTimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
