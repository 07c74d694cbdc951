package com.engine.common.util;

import com.engine.core.impl.CommandExecutor;
import com.engine.core.impl.Service;

import weaver.hrm.User;

/**
 * Stands in for the host's service factory: a new service with the user and a command executor.
 */
public class ServiceUtil {

    public static <T extends Service> T getService(Class<T> serviceClass, User user) {
        try {
            T service = serviceClass.getDeclaredConstructor().newInstance();
            service.setUser(user);
            service.setCommandExecutor(new CommandExecutor());
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
    }
}
