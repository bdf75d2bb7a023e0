@file:JvmName("StringExtensionsKt")

package com.velbelix.api.extensions

import androidx.annotation.StringRes
import com.velbelix.api.presentation.PresentationFactory
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.text.substringBefore as stdSubstringBefore

/**
 * A string resource of the app, where no context is at hand.
 */
fun getString(@StringRes id: Int, vararg formatArgs: Any): String =
    PresentationFactory.getApplicationPresentationData().appContext.getString(id, *formatArgs)

@OptIn(ExperimentalContracts::class)
fun CharSequence?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

/**
 * String.substringBefore for a nullable string: [missingDelimiterValue] also stands for a null
 * string.
 */
fun String?.substringBefore(delimiter: String, missingDelimiterValue: String): String =
    this?.stdSubstringBefore(delimiter, missingDelimiterValue) ?: missingDelimiterValue

/**
 * The name without a leading "The", "A" or "An", for sorting by name.
 */
fun noLeadingArticle(value: String?): String =
    value?.trim()?.replaceFirst(LEADING_ARTICLE, "") ?: ""

private val LEADING_ARTICLE = Regex("^(the|a|an)\\s+", RegexOption.IGNORE_CASE)
