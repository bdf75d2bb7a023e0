package androidx.lifecycle

import androidx.fragment.app.Fragment
import com.quaradex.android.ui.home.HomeViewModel

/**
 * The view models that a fragment keeps for its lifetime (in its ViewModelStore).
 */
class FragmentViewModelFactory(private val fragment: Fragment) {
    fun getHomeViewModel(): HomeViewModel = ViewModelProvider(fragment)[HomeViewModel::class.java]
}
