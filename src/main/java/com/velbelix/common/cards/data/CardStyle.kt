package com.velbelix.common.cards.data

enum class CardStyle { CARD, OVERLAY, FLYOUT, OVERLAY_LOGO, IMAGE_ONLY }
