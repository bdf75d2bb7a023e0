package com.RenbeVik.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.RenbeVik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/** The view bindings inflate their layouts (each bound id on the view type its field names). */
@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {

    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /** Every binding class of the app, inflated as its screen does (a <merge> layout into a parent): all failures at once. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val loader = javaClass.classLoader!!
        val bindings = loader.getResources("com/RenbeVik/databinding").toList().flatMap { File(it.toURI()).list()!!.toList() }.distinct()
            .filter { it.endsWith("Binding.class") }.map { loader.loadClass("com.RenbeVik.databinding." + it.removeSuffix(".class")) }
        val failures = bindings.mapNotNull { binding ->
            try {
                val alone = binding.methods.find { it.name == "inflate" && it.parameterCount == 1 }
                if (alone != null) alone.invoke(null, inflater)
                else binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, FrameLayout(inflater.context))
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${e.targetException}"
            }
        }
        assertTrue(bindings.size >= 145)
        assertEquals("", failures.joinToString("\n"))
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
