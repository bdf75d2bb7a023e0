package com.velbelix.common.cards.data

/**
 * What a card's text block adds beside the title: its trending rank or its network's logo.
 */
enum class CardAttribute { TRENDING, LOGO }
