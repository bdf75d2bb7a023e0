/*
 * Holds an optional accessibility hint and label, either of which may be null.
 */
package com.velbelix.data.models.uiNode.dataModels

data class Accessibility(val a11yHint: String?, val a11yLabel: String?)
