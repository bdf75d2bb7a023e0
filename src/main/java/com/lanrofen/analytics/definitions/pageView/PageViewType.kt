package com.lanrofen.analytics.definitions.pageView

enum class PageViewType(val value: String) {
    REFOCUS("refocus")
}
