package com.quaradex.android.ui.alto2

import android.content.Context
import android.content.Intent
import com.velbelix.api.domain.DomainFactory
import com.velbelix.data.models.uiNode.dataModels.Frequency
import com.velbelix.persistence.controller.Alto2PersistenceController
import com.velbelix.persistence.entities.SpectrumAccount
import com.quaradex.android.ui.viewmodel.ViewModelFactory
import java.util.Calendar

/**
 * Decides after an app launch whether alto2 should be shown.
 */
interface Alto2FlowController {
	/**
	 * The Context is used to start the alto2 activity when it should be shown.
	 */
	fun onColdLaunch(context: Context)
	fun onWarmLaunch(context: Context)
}

/**
 * Uses the default time zone. For example, 15:30 on a day returns 00:00 of that same day.
 */
fun getPreviousMidnight(timeMs: Long): Long {
	val calendar = Calendar.getInstance().apply { timeInMillis = timeMs }
	calendar[Calendar.HOUR_OF_DAY] = 0
	calendar[Calendar.MINUTE] = 0
	calendar[Calendar.SECOND] = 0
	calendar[Calendar.MILLISECOND] = 0
	return calendar.timeInMillis
}

// Starts Alto2Activity with the given refresh flag and takeover url.
fun launchAlto2Activity(
	context: Context,
	forceRefresh: Boolean = false,
	takeOverUrl: String? = null
) {
	// The extra keys are plain strings, so the reader must use the same names.
	val intent = Intent(context, Alto2Activity::class.java)
	intent.putExtra("forceRefresh", forceRefresh)
	intent.putExtra("takeOverUrl", takeOverUrl)
	context.startActivity(intent)
}

// returns true if we need to show Alto2 based on current Alto2 model values
suspend fun shouldLaunchAlto2Activity(
	viewModel: Alto2ViewModel = ViewModelFactory.alto2ViewModel,
	account: SpectrumAccount = DomainFactory.getAccountDomainData().account
): Boolean {
	// A missing node, active promo, takeover id or frequency means alto2 is not shown.
	return if(viewModel.getAltoNodeOrNull() == null) false
	else {
		val activePromo = viewModel.activePromo.value ?: return false
		val takeoverId = activePromo.takeoverId ?: return false
		return shouldLaunchAlto2Activity(
			account = account,
			promoId = takeoverId,
			frequency = activePromo.schedule?.frequency ?: return false,
			alto2PersistenceController = viewModel.repository,
			unixTimestampMs = System.currentTimeMillis()
		)
	}
}

// Takes the current time as a parameter instead of reading the system clock
suspend fun shouldLaunchAlto2Activity(
	account: SpectrumAccount,
	promoId: String,
	frequency: Frequency,
	alto2PersistenceController: Alto2PersistenceController,
	unixTimestampMs: Long,
): Boolean {
	// Once shows alto2 only if the account has no visits to this promo. Daily shows it only if
	// there is no visit since local midnight, so a visit at 23:59 still allows another at 00:01.
	return when (frequency) {
		Frequency.EveryLaunch -> true
		Frequency.Once -> {
			alto2PersistenceController.getUserVisitsForPromotion(account, promoId).isEmpty()
		}
		Frequency.Daily -> {
			val previousMidnight = getPreviousMidnight(unixTimestampMs)
			alto2PersistenceController.getUserVisitsForPromotionAfter(
				account, promoId, previousMidnight
			).isEmpty()
		}
	}
}
