/*
 * There are two plain actions, do nothing or change assets, with no logic attached.
 */
package com.velbelix.api.presentation

public enum class ChromecastReselectAction {
    DoNothing,
    ChangeAssets
}
