/*
 * Static merge hooks for snapshot state records. Both return null without reading their arguments,
 * and the delegate form only forwards to the plain one. Compose treats a null merge result as a
 * conflict that cannot be merged.
 */
package app.core;

import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.runtime.snapshots.StateRecord;

/**
 * Record merging that never produces a merged record.
 */
public abstract class SnapshotRecordHelper {

    public static StateRecord mergeRecords(
            StateObject delegate,
            StateRecord previous,
            StateRecord current,
            StateRecord applied) {
        return null;
    }

    public static StateRecord mergeRecordsFromDelegate(
            StateObject delegate,
            StateRecord previous,
            StateRecord current,
            StateRecord applied) {
        return mergeRecords(delegate, previous, current, applied);
    }
}
