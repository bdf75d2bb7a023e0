/*
 * Bridges RxJava streams into Compose recomposition and converts colors and sizes for Compose UI.
 * Each recomposeOnChange variant remembers an integer counter, subscribes inside a
 * DisposableEffect keyed on the stream, and increments the counter on emissions, so composables
 * reading the returned State recompose. The BehaviorSubject variant counts only emissions that
 * differ from the last value it saw. The density helpers read LocalDensity, so they must be called
 * from composition.
 */
package com.quaradex.android.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

@Composable
fun <T> Observable<T>.recomposeOnChange(): State<Int> {
    val changeCount = remember { mutableStateOf(0) }
    // Keyed on the observable, so the subscription is made on entering composition, renewed when
    // the observable changes, and disposed when leaving.
    DisposableEffect(this@recomposeOnChange) {
        val disposable = this@recomposeOnChange.subscribe {
            changeCount.value = changeCount.value + 1
        }
        onDispose {
            disposable.dispose()
        }
    }
    // Reading value here records a state read in the caller's composition; the same State object
    // is returned.
    return changeCount.apply { value }
}

@Composable
fun <T> BehaviorSubject<T>.recomposeOnChange(): State<Int> {
    val changeCount = remember { mutableStateOf(0) }
    // Seeded with the subject's current value, so the replay of that value on subscribe is not
    // counted as a change.
    var last = remember(this@recomposeOnChange) { this@recomposeOnChange.value }
    DisposableEffect(this@recomposeOnChange) {
        // Only count emissions that differ from the last seen value
        val disposable = this@recomposeOnChange.subscribe { element ->
            if (element != last ) {
                last = element
                changeCount.value = changeCount.value + 1
            }
        }
        onDispose {
            disposable.dispose()
        }
    }
    return changeCount.apply { value }
}

fun String.toComposeColorOrNull() : Color? {
    return try {
        // parseColor throws IllegalArgumentException for unrecognized color strings, which becomes
        // null here.
        Color(android.graphics.Color.parseColor(this))
    } catch (e: IllegalArgumentException) {
        null
    }
}

@Composable
fun toDp(value: Float): Dp =
        with(LocalDensity.current) { value.toDp()}

@Composable
fun toPx(value: Dp): Int =
        with(LocalDensity.current) { value.toPx().toInt() }

@Composable
fun toPxFloat(value: Dp): Float =
        with(LocalDensity.current) { value.toPx() }
