/*
 * Builds and sends one user-configuration analytics event that describes a set-top-box account.
 * userConfigSetTrack collects values from the StbInfo, from the capability and settings
 * presentation data, and from the account classification string. The private helpers turn each of
 * these into a flat string, and the force-tune setting goes in as a boolean. It then sets the
 * Quantum application name and hands the map to the inherited track call. Three feature flags are
 * added only when the matching capability is present, so the set of keys can differ between
 * accounts.
 */
package com.lanrofen.analytics.controller.quantum

import com.torlelor.asset.quantum.Quantum
import com.lanrofen.analytics.controller.AnalyticsUserConfigSetTopBoxController
import com.lanrofen.analytics.definitions.userconfig.BulkMduClass
import com.lanrofen.analytics.definitions.userconfig.UserConfigEventCase
import com.lanrofen.analytics.model.AnalyticsUserConfigSetTopBoxModel
import com.velbelix.api.domain.SpectrumAccountClassification
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.stb.Stb
import com.velbelix.data.models.stb.StbInfo
import com.velbelix.persistence.entities.capabilities.Capabilities
import com.velbelix.persistence.entities.capabilities.CapabilityType
import java.text.DecimalFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class QuantumUserConfigSetTopBoxController(model: AnalyticsUserConfigSetTopBoxModel) :
        QuantumBaseController<AnalyticsUserConfigSetTopBoxModel>(model), AnalyticsUserConfigSetTopBoxController {

    companion object {
        private const val UTC_PREFIX: String = "UTC"
        private const val GUIDE_TYPE_SEPARATOR: String = "|"
        private const val ENTITLEMENTS_DELIMITER: String = ","
        /**
         * This is reported as the application name instead of the app's own name when the
         * logged-in user is a bulk master.
         */
        private const val BULK_MDU: String = "BulkMDU"
    }

    override fun userConfigSetTrack(stbInfo: StbInfo, accountClassification: String?) {
        val capabilities = PresentationFactory.getCapabilitiesPresentationData().capabilities
        val settings = PresentationFactory.getConfigSettingsPresentationData().settings

        // These keys are written on every event.
        val map = mutableMapOf<String, Any?>(
            "videoZoneDivision" to stbInfo.masDivision,
            "videoZoneLineup" to stbInfo.lineupId.toString(),
            "deviceGuideType" to formatStbBoxes(stbInfo.setTopBoxes),
            "accountTimeZone" to formatTimeZone(stbInfo.timeZone),
            "accountEntitlements" to formatEntitlements(capabilities),
            "accountBulkMduClass" to getBulkMduClass(accountClassification),
            "accountFeaturesForceTune" to settings.startupChannelConfigSettings.isStartupChannelEnabled
        )

        // Each of these keys is added only when getCapability returns a capability, so a missing
        // capability leaves the key out rather than sending false.
        capabilities.getCapability(CapabilityType.IpTvPackage)?.let {
            map.put("accountFeaturesBoxless", it.isAuthorized)
        }
        capabilities.getCapability(CapabilityType.Cdvr)?.let {
            map.put("accountFeaturesCdvr", it.isAuthorized)
        }
        capabilities.getCapability(CapabilityType.Accessibility)?.let {
            map.put("accessibilityMode", it.isAuthorized)
        }

        // The application name is set before track is called, and bulk-master users are reported
        // under BULK_MDU.
        Quantum.setApplicationName(if (PresentationFactory.getLoginPresentationData().isUserBulkMaster) {
            BULK_MDU
        } else {
            PresentationFactory.getApplicationPresentationData().appName
        })
        track(UserConfigEventCase.ONE_APP_SPEC_GUIDE_USER_CONFIG_SET.value, map)
    }

    /**
     * Joins the names of authorized capability types with commas, in CapabilityType declaration
     * order; two authorized types A and B give "A,B", and none gives an empty string.
     */
    private fun formatEntitlements(capabilities: Capabilities): String {
        val builder = StringBuilder()
        CapabilityType.values().filter { capabilities.isAuthorizedFor(it) }.forEach {
            if (builder.isNotEmpty()) {
                builder.append(ENTITLEMENTS_DELIMITER)
            }
            builder.append(it.name)
        }
        return builder.toString()
    }

    private fun formatGMTOffset(offset: Int): String {
        // The pattern puts "+" or "-" before at least two digits, and the suffixes add ":00", so 5
        // gives "+05:00", -8 gives "-08:00" and 0 gives "+00:00".
        val df = DecimalFormat("+#00;-#00")
        df.positiveSuffix = ":00"
        df.negativeSuffix = ":00"
        return try {
            df.format(offset.toLong())
        } catch (e: ArithmeticException) {
            offset.toString()
        }
    }

    /**
     * Joins each box's clientType with "|" in list order; an empty list gives "".
     */
    private fun formatStbBoxes(boxes: List<Stb>): String {
        val builder = StringBuilder()
        boxes.forEach {
            if (builder.isNotEmpty()) {
                builder.append(GUIDE_TYPE_SEPARATOR)
            }
            builder.append(it.clientType)
        }
        return builder.toString()
    }

    private fun formatTimeZone(timeZone: TimeZone): String {
        val calendar = Calendar.getInstance(timeZone)
        // The offset is taken at the current instant, so daylight saving in effect now is
        // included.
        val offset = timeZone.getOffset(calendar.timeInMillis)
        // The conversion truncates, so +5:30 (19,800,000 ms) becomes 5 and the result is
        // "UTC+05:00".
        val hours = TimeUnit.HOURS.convert(offset.toLong(), TimeUnit.MILLISECONDS)
        return UTC_PREFIX + formatGMTOffset(hours.toInt())
    }

    /**
     * Maps the account classification string to its BulkMduClass value; null or any unmatched
     * string gives UNRECOGNIZED.
     */
    private fun getBulkMduClass(accountClassification: String?): String {
        return when (accountClassification) {
            (SpectrumAccountClassification.SFU).value -> BulkMduClass.SFU.value
            (SpectrumAccountClassification.MDU_NONBULK).value -> BulkMduClass.MDU_NON_BULK.value
            (SpectrumAccountClassification.MDU_BULK_MASTER).value -> BulkMduClass.MDU_BULK_MASTER.value
            (SpectrumAccountClassification.MDU_BULK_TENANT).value -> BulkMduClass.MDU_BULK_TENANT.value
            else -> BulkMduClass.UNRECOGNIZED.value
        }
    }
}
