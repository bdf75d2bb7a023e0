/*
 * Signal handler whose handle method is empty, so any delivered signal is ignored.
 */
package app.core;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalTrap implements SignalHandler {
    @Override
    public void handle(Signal signal) {
    }
}
