/*
 * Action tile model: position and component are required, while header, body and buttons default
 * to null.
 */
package com.velbelix.data.models.home

import com.velbelix.data.models.Button
import com.velbelix.data.models.Header

data class ActionTile(
    val position: ActionPosition,
    val componentName: ActionComponentName,
    val header: Header? = null,
    val body: Header? = null,
    val buttons: List<Button>? = null
)
