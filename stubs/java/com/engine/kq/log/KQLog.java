package com.engine.kq.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for the host's attendance log: writes to the application log.
 */
public class KQLog {
    private static final Logger log = LoggerFactory.getLogger(KQLog.class);

    public void info(String message) {
        log.info(message);
    }
}
