package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The event recorders of one report: started together when the report starts, their events
 * collected and the recorders stopped when it ends.
 */
public class SourceRegistry {

    public interface Source {
        void start();

        /** Stops recording; true when it was still recording. */
        boolean stop();

        List<Timestamped> getEvents();
    }

    private final List<Source> sources = new ArrayList<>();

    public void add(Source source) {
        sources.add(source);
    }

    public void initialize() {
        for (Source source : sources) {
            source.start();
        }
    }

    /** Stops every recorder; true when none of them was still recording. */
    public boolean stopAll() {
        boolean allStopped = true;
        for (Source source : sources) {
            if (source.stop()) {
                allStopped = false;
            }
        }
        return allStopped;
    }

    public List<Timestamped> collectEvents(Comparator<Timestamped> order) {
        List<Timestamped> events = new ArrayList<>();
        for (Source source : sources) {
            events.addAll(source.getEvents());
        }
        Collections.sort(events, order);
        return events;
    }
}
