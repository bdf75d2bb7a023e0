package com.velbelix.common.cards.data

enum class NewCardType { FILL, OVERLAY, FLYOUT, NETWORK, EPISODE }
