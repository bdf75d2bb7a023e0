package com.lanrofen.analytics.controller

import com.lanrofen.analytics.definitions.select.Section
import com.lanrofen.analytics.definitions.select.TriggeredUsing

interface AnalyticsMultiWindowController {
    fun setMultiWindow(isInMultiWindowMode: Boolean)
    fun selectActionEnablePip(section: Section, triggeredUsing: TriggeredUsing)
    fun selectActionPlayPip(section: Section)
    fun selectActionPausePip(section: Section)
}
