package com.engine.core.impl;

import com.engine.common.biz.AbstractCommonCommand;
import com.engine.core.interceptor.CommandContext;

/**
 * Stands in for the host's command executor: runs the command and answers its result.
 */
public class CommandExecutor {

    public <T> T execute(AbstractCommonCommand<T> command) {
        return command.execute(new CommandContext());
    }
}
