/*
 * A task failure listener that ignores every exception it is passed.
 */
package app.core;

import com.huawei.hmf.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
    }
}
