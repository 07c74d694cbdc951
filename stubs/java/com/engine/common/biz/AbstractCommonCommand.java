package com.engine.common.biz;

import com.engine.common.entity.BizLogContext;
import com.engine.core.interceptor.CommandContext;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.hrm.User;

/**
 * Stands in for the host's command base: the request's parameters and user, run by the service's
 * command executor.
 */
public abstract class AbstractCommonCommand<T> {
    protected Map<String, Object> params;
    protected User user;

    public abstract T execute(CommandContext commandContext);

    public abstract BizLogContext getLogContext();

    public void writeLog(Object message) {
        Logger log = LoggerFactory.getLogger(getClass());
        if (message instanceof Throwable) {
            log.error("command failed", (Throwable) message);
        } else {
            log.info(String.valueOf(message));
        }
    }
}
