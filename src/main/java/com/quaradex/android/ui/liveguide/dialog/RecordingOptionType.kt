package com.quaradex.android.ui.liveguide.dialog

/**
 * The recording choice whose values the recording options list shows.
 */
enum class RecordingOptionType { RECORDING_TYPE, RECORD_EPISODES, SAVE_UNTIL, START_TIME, STOP_TIME }

/** Whether the recordings of the show are known yet. */
enum class FetchRecordingDataState { IN_PROGRESS, COMPLETE }

/** The outcome of the last schedule, edit or cancel request. */
enum class RecordingEditState { IN_PROGRESS, COMPLETE, ERROR }
