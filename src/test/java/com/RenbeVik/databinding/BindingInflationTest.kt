package com.RenbeVik.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.RenbeVik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The view bindings inflate their layouts (each bound id on the view type its field names). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingInflationTest {

    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun bindingsInflateWithTheirViewsAndIncludes() {
        val productPage = ProductPageActivityBinding.inflate(inflater)
        assertSame(productPage.toolbar, productPage.root.findViewById(R.id.toolbar))
        assertEquals(R.id.castRelatedAssetContainer, productPage.castRelatedAssetContainer.root.id)

        val recordings = FragmentCdvrRecordingsBinding.inflate(inflater)
        recordings.myRecordingsHeader.warningProgressBar.progress = 40
        assertEquals(40, recordings.myRecordingsHeader.warningProgressBar.progress)

        // a <merge> layout is bound to the parent it was inflated into
        val parent = FrameLayout(inflater.context)
        val countDown = AdvertisementCountDownBinding.inflate(inflater, parent)
        assertSame(parent, countDown.root)
        assertSame(parent, countDown.adCountDown.parent)

        val channels = ParentalControlsChannelFragmentBinding.inflate(inflater)
        assertEquals(R.id.fastNavIndexView, channels.fastNavIndexView.id)
    }

    @Test
    fun committedRClassesAndTheAppRAgree() {
        assertEquals(com.quaradex.android.R.xml.developer_preferences, R.xml.developer_preferences)
        assertEquals(com.lanrofen.kite.icons.R.drawable.ki_video_popout, R.drawable.ki_video_popout)
        assertEquals(com.velbelix.common.R.color.gray_10, R.color.gray_10)
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("ki_home_f", resources.getResourceEntryName(com.lanrofen.kite.R.drawable.ki_home_f))
    }
}
