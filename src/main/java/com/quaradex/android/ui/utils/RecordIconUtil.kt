package com.quaradex.android.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.RenbeVik.R
import com.velbelix.data.models.guide.cdvr.CDvrRecordedShow
import com.velbelix.data.models.rdvr.Recording

/**
 * The icon the guide draws on a show that is recorded or scheduled to be.
 */
object RecordIconUtil {

    @JvmStatic
    fun getRecordIcon(context: Context, show: CDvrRecordedShow): Drawable = ContextCompat.getDrawable(context, R.drawable.circle_red)!!

    @JvmStatic
    fun getRecordIcon(context: Context, recording: Recording): Drawable = ContextCompat.getDrawable(context, R.drawable.circle_red)!!
}
