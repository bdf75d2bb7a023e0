/*
 * Shared page-view labels, written capitalized and with spaces.
 */
package com.lanrofen.analytics.definitions.pageView

const val ACCESSIBILITY_AND_LANGUAGE = "Accessibility and language"
const val FILTERS = "Filters"
