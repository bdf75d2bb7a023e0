package com.dranenor.speedtest.sdk.config

import com.dranenor.speedtest.sdk.model.ThroughputStage

/**
 * One task of a test configuration: a throughput test that runs only the given stages.
 */
class Task private constructor(val throughputStages: Set<ThroughputStage>) {
    companion object {
        @JvmStatic
        fun newCustomThroughputTask(stages: HashSet<ThroughputStage>): Task = Task(HashSet(stages))
    }
}
