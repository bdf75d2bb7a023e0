@file:JvmName("ViewStubExtensionsKt")

package com.velbelix.common.viewstub

import android.view.View
import android.view.ViewStub

/**
 * The view the stub stands for, inflated in its place.
 */
fun getViewFromStub(viewStub: ViewStub): View = viewStub.inflate()
