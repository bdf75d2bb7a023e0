package com.velbelix.data.models.buyFlow

/**
 * Turns the render config's root components into the page models the buy flow shows; a
 * component it does not know gives null.
 */
class BuyFlowModelFactory {
    fun createModelFromComponent(component: BuyFlowComponent): Any? = when (component.componentName) {
        EDUCATION_PAGE -> EducationPageModel(component.title)
        ORDER_REVIEW_PAGE -> OrderReviewPageModel(component.title)
        else -> null
    }

    private companion object {
        const val EDUCATION_PAGE = "educationPage"
        const val ORDER_REVIEW_PAGE = "orderReviewPage"
    }
}
