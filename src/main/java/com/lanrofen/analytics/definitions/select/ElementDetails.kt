/*
 * Describes a selected element: count and index default to -1, and the swimlane details and name
 * default to null.
 */
package com.lanrofen.analytics.definitions.select

class ElementDetails(
    var analyticsSwimlaneDetails:AnalyticsSwimlaneDetails?=null,
    var elementItemCount:Int=-1,
    var elementIndex:Int=-1,
    var elementUiName:String?=null
)
