package com.velbelix.common.cards.data

enum class NewAspectRatio {
    LANDSCAPE, PORTRAIT, SQUARE;

    companion object {
        val aspectRatio: Map<NewAspectRatio?, Float> = mapOf(LANDSCAPE to 16f / 9f, PORTRAIT to 2f / 3f, SQUARE to 1f)
    }
}
