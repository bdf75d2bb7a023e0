package com.velbelix.common.cards.data

/**
 * A card's width class: how many cards fit the screen's width (small ones the most).
 */
enum class CardSize(val cardsPerScreen: Float) { S(3.5f), M(2.5f), L(1.5f) }
