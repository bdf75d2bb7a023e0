package com.velbelix.common.cards.data

/**
 * The image a card shows: a landscape hero or a portrait poster, each with its width to height ratio.
 */
enum class CardImageType {
    HERO, POSTER;

    companion object {
        val aspectRatio: Map<CardImageType?, Float> = mapOf(HERO to 16f / 9f, POSTER to 2f / 3f)
    }
}
