package com.velbelix.api.controllers

import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedProduct

interface ProductController {
    fun fetchProduct(event: UnifiedEvent, actionContext: UnifiedActionContext, onSuccessLogic: ((product: UnifiedProduct) -> Unit)? = null, onFailureLogic: (() -> Unit)? = null)
    fun fetchProductByTmsId(tmsId: String, onSuccessLogic: ((event: UnifiedEvent?) -> Unit)? = null, onFailureLogic: (() -> Unit)? = null)
}
