package com.quaradex.camp.common

/** Log tag of the camp player. */
const val LOG_TAG = "CampPlayer"
