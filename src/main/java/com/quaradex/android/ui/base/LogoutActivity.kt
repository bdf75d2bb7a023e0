package com.quaradex.android.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.RenbeVik.databinding.ActivityLogoutBinding
import com.velbelix.api.controllers.ControllerFactory
import com.quaradex.android.ui.login.SpectrumLoginActivity

/**
 * Signs the user out, then starts over at the login screen with nothing of the session left
 * behind it.
 */
class LogoutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityLogoutBinding.inflate(layoutInflater).root)
        ControllerFactory.loginController.logOut()
        ControllerFactory.loginController.saveManuallySignedOut(true)
        startActivity(
            Intent(this, SpectrumLoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
