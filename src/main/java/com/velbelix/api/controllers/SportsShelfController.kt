package com.velbelix.api.controllers

import com.velbelix.data.models.vod.VodCategoryList

interface SportsShelfController {
    fun loadLiveSportsShelf(categoryList: VodCategoryList, onDone: () -> Unit)
}
