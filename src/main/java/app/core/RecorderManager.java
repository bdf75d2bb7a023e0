package app.core;

import java.util.Comparator;
import java.util.List;

/**
 * Runs the event recorders of one report: started with the report, stopped when it completes.
 */
public interface RecorderManager {
    void initialize();

    /** Stops every recorder; false when one could not be stopped. */
    boolean stopAll();

    /** The events of all recorders, sorted with the comparator. */
    List<Timestamped> collectEvents(Comparator<Timestamped> comparator);
}
