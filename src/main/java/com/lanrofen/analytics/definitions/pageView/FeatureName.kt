/*
 * Feature names reported in page-view analytics, each with its string value.
 */
package com.lanrofen.analytics.definitions.pageView

enum class FeatureName(val value: String) {
    FEATURE_TOUR("featureTour"),
    RDVR("rdvr"),
    TVOD("tvod")
}
