package com.dranenor.framework.threading.annotations

import javax.inject.Qualifier

/**
 * Marks the Executor and ExecutorService of the SDK's one background thread, which runs its work
 * in order.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SerialBackgroundWorkerExecutor
