package com.quaradex.android.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.RenbeVik.R

/**
 * The app's logo and a spinner, while the start-up and the login run.
 */
class SplashScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash_screen, container, false)

    companion object {
        @JvmStatic
        fun newInstance(): SplashScreenFragment = SplashScreenFragment()
    }
}
