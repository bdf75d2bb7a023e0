/*
 * Supplies the TVSA controllers on top of the Spectrum context. Most are created lazily, once. The
 * login controller is chosen on every access from the piNxtEnabled setting, and each of its two
 * variants is built on first use and kept in its own field.
 */
package com.quaradex.android.application

import com.velbelix.api.controllers.EnterpriseErrorCodeControllerImpl
import com.velbelix.api.controllers.ErrorCodesController
import com.velbelix.api.controllers.FilterAndSortController
import com.velbelix.api.controllers.LoginController
import com.velbelix.api.controllers.TdcsParamsController
import com.velbelix.api.controllers.impl.EnterpriseFilterAndSortControllerImpl
import com.velbelix.api.controllers.impl.LoginControllerImpl
import com.velbelix.api.controllers.impl.LoginControllerOAuth2Impl
import com.velbelix.api.controllers.impl.TVSALoginControllerOAuth2Impl
import com.velbelix.api.controllers.impl.TvsaTdcsParamsControllerImpl
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.controllers.SpectrumControllerContext

class TvsaControllerContext : SpectrumControllerContext() {
    override val errorCodesController: ErrorCodesController by lazy { EnterpriseErrorCodeControllerImpl() }
    override val filterAndSortController: FilterAndSortController by lazy { EnterpriseFilterAndSortControllerImpl() }
    /**
     * The getter reads the setting each time, so a change switches which cached instance is
     * returned without dropping the other. For example, true gives the OAuth2 controller, and a
     * later false gives the legacy one.
     */
    override val loginController: LoginController
        get() {
            return when (PresentationFactory.getConfigSettingsPresentationData().settings.piNxtEnabled) {
                true -> {
                    piNxtLoginController ?: TVSALoginControllerOAuth2Impl().also { piNxtLoginController = it }
                }
                false -> {
                    legacyLoginController ?: LoginControllerImpl().also { legacyLoginController = it }
                }
            }
        }

    /**
     * The field is declared as LoginControllerOAuth2Impl, but the getter only ever assigns it a
     * TVSALoginControllerOAuth2Impl. It stays null until the first access with piNxtEnabled true.
     */
    private var piNxtLoginController: LoginControllerOAuth2Impl? = null
    private var legacyLoginController: LoginControllerImpl? = null

    override val tdcsParamsController: TdcsParamsController by lazy { TvsaTdcsParamsControllerImpl() }

}
