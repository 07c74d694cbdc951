package com.engine.core.interceptor;

/**
 * Stands in for the host's command context; the project's commands only receive it.
 */
public class CommandContext {
}
