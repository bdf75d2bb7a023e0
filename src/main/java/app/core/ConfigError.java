package app.core;

import java.util.Map;

/**
 * A video test config that can't be run, with the reason as its message.
 */
public abstract class ConfigError extends BaseException {
    protected ConfigError(String message, Map<?, ?> data) {
        super(message, data, null);
    }
}
