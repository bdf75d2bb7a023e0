/*
 * Holds one nullable header message that callers read and replace directly.
 */
package com.velbelix.api.presentation

import com.velbelix.data.models.altCustExp.Message

class AltCustExpHeaderPresentationData {
    var altCustExpHeaderMessage: Message? = null
}
