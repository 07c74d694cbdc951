package com.engine.core.impl;

import weaver.hrm.User;

/**
 * Stands in for the host's service base: the user and the executor that ServiceUtil gives it.
 */
public class Service {
    protected User user;
    protected CommandExecutor commandExecutor;

    public void setUser(User user) {
        this.user = user;
    }

    public void setCommandExecutor(CommandExecutor commandExecutor) {
        this.commandExecutor = commandExecutor;
    }
}
