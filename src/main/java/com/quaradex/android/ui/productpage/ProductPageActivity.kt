package com.quaradex.android.ui.productpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.RenbeVik.R
import com.RenbeVik.databinding.ErrorFragmentBinding
import com.RenbeVik.databinding.ProductPageActivityBinding
import com.RenbeVik.databinding.ProductPageCtaButtonsBinding
import com.RenbeVik.databinding.ProductPageTitleLogoBinding
import com.RenbeVik.databinding.SeriesListItemBinding
import com.quaradex.android.ui.base.TWCBaseActivity
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.extensions.serializedName
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.common.util.StringUtil
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.MpaaTvRating
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.models.unified.UnifiedAction
import com.velbelix.data.models.unified.UnifiedActionContext
import com.velbelix.data.models.unified.UnifiedActionType
import com.velbelix.data.models.unified.UnifiedEvent
import com.velbelix.data.models.unified.UnifiedSeason
import com.velbelix.data.models.unified.UnifiedSeries
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The product page that cards, guide programs, recordings and search results open
 * (NavigationFlowController.launchProductPage): the event's product as ProductControllerImpl fetches it (title,
 * poster, description, the rating/year/duration line, the recording indicator), for a series its seasons and
 * episodes, and a button for each action of its default action group. A failed fetch shows the error frame.
 */
class ProductPageActivity : TWCBaseActivity() {
    private lateinit var binding: ProductPageActivityBinding
    private lateinit var titleLogo: ProductPageTitleLogoBinding
    private lateinit var buttons: ProductPageCtaButtonsBinding
    private lateinit var event: UnifiedEvent
    private lateinit var actionContext: UnifiedActionContext
    private var product: UnifiedEvent? = null
    private val disposables = CompositeDisposable()

    override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
        super.onCreateLoggedIn(savedInstanceState)
        binding = ProductPageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        event = GsonUtil.getGson().fromJson(intent.getStringExtra(EXTRA_EVENT), UnifiedEvent::class.java)
        actionContext = intent.getSerializableExtra(EXTRA_ACTION_CONTEXT) as? UnifiedActionContext ?: UnifiedActionContext.ondemand
        initToolbar(true, event.title)
        titleLogo = ProductPageTitleLogoBinding.bind(binding.titleLogoLayout.inflate())
        buttons = ProductPageCtaButtonsBinding.bind(binding.scrollableGroup)
        binding.moreInfo.setOnClickListener {
            descriptionText().maxLines = Int.MAX_VALUE
            binding.moreInfo.visibility = View.GONE
        }
        binding.episodeListRecyclerView.layoutManager = LinearLayoutManager(this)
        fetch()
        pendingOnComplete?.invoke()
        pendingOnComplete = null
    }

    override fun onDestroyLoggedIn() {
        disposables.clear()
        super.onDestroyLoggedIn()
    }

    private fun descriptionText(): TextView = binding.description.findViewById(R.id.descriptionText)

    private fun fetch() {
        binding.errorFrame.visibility = View.GONE
        titleLogo.progress.visibility = View.VISIBLE
        ControllerFactory.productController.fetchProduct(event, actionContext, { product ->
            runOnUiThread { show(product.media.results[0]) }
        }, {
            runOnUiThread { showError() }
        })
    }

    private fun show(product: UnifiedEvent) {
        this.product = product
        titleLogo.progress.visibility = View.GONE
        supportActionBar?.title = product.title
        (titleLogo.title as TextView).text = product.title
        product.imageUri?.let { binding.poster.setUrl(it) }
        val details = product.details
        val minutes = product.defaultStream?.streamProperties?.runtimeInSeconds?.div(60)?.takeIf { it > 0 }
        binding.commonSenseLayout.ratingInfo.text = listOfNotNull(
            details.rating?.takeIf { it != MpaaTvRating.UNDEFINED }?.serializedName,
            details.year.takeIf { it > 0 }?.toString(),
            minutes?.let { getString(R.string.product_page_duration, it.toInt()) }
        ).joinToString("  ·  ")
        val description = details.longDesc ?: details.shortDesc
        descriptionText().text = description
        binding.moreInfo.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleLogo.productPageRecordingIndicator?.recordedIndicator?.visibility =
            if (product.streamList.orEmpty().any { it.streamProperties?.cdvrRecording != null }) View.VISIBLE else View.GONE
        val actions = product.actionGroups?.defaultGroup?.actionObjects.orEmpty().filter { label(it) != null }
        listOf<Button>(buttons.primaryButton, buttons.secondaryButton, buttons.tertiaryButton).forEachIndexed { index, button ->
            val action = actions.getOrNull(index)
            button.visibility = if (action == null) View.GONE else View.VISIBLE
            action?.let {
                button.setText(label(it)!!)
                button.setOnClickListener { perform(product, action) }
            }
        }
        if (product.tmsSeriesIdStr != null) {
            ControllerFactory.seriesController.fetchSeries(product, actionContext, { series -> runOnUiThread { showSeries(series) } }, null)
        }
    }

    private fun label(action: UnifiedAction): Int? = when (action.actionType) {
        UnifiedActionType.watchOnDemandIP -> R.string.product_page_watch
        UnifiedActionType.resumeOnDemandIP -> R.string.product_page_resume
        UnifiedActionType.watchLiveIP -> R.string.product_page_watch_live
        UnifiedActionType.cdvrPlayRecording, UnifiedActionType.cdvrResumeRecording -> R.string.product_page_play_recording
        UnifiedActionType.cdvrScheduleRecording -> R.string.product_page_record
        UnifiedActionType.cdvrScheduleSeriesRecording -> R.string.product_page_record_series
        UnifiedActionType.cdvrCancelRecording -> R.string.cancel_recording
        UnifiedActionType.cdvrCancelSeriesRecording -> R.string.cdvr_option_cancel_series
        else -> null
    }

    /** Watching goes through the navigation flow's players, recording through the DVR flow; the page is fetched again after a change. */
    private fun perform(product: UnifiedEvent, action: UnifiedAction) {
        product.selectedStream = action.stream ?: product.defaultStream
        val guideId = product.selectedStream?.streamProperties?.tmsGuideServiceId ?: product.tmsGuideServiceId
        val cdvr = ControllerFactory.cDvrController
        val cdvrData = PresentationFactory.getCDvrPresentationData()
        when (action.actionType) {
            UnifiedActionType.watchLiveIP -> {
                product.tmsGuideServiceId = guideId
                FlowControllerFactory.navigationFlowController.launchLivePlayerFromUnifiedEvent(this, product)
            }
            UnifiedActionType.cdvrScheduleRecording, UnifiedActionType.cdvrScheduleSeriesRecording ->
                FlowControllerFactory.dvrFlowController.displayRecordingOptions(product, null, action.isSeriesRecordingAction,
                    supportFragmentManager) { runOnUiThread { fetch() } }
            UnifiedActionType.cdvrCancelRecording -> product.selectedStream?.streamProperties?.cdvrRecording?.recordingId?.let {
                refetchAfter(cdvrData.cancelRecordedShowObservable)
                cdvr.cancelShowRecording(it)
            }
            UnifiedActionType.cdvrCancelSeriesRecording -> if (guideId != null && product.tmsSeriesIdStr != null) {
                refetchAfter(cdvrData.cancelRecordedSeriesObservable)
                cdvr.cancelSeriesRecording(guideId, product.tmsSeriesIdStr)
            }
            else -> FlowControllerFactory.navigationFlowController.launchVodPlayer(this, product)
        }
    }

    private fun <T : Any> refetchAfter(result: Observable<T>) {
        disposables.add(result.take(1).observeOn(AndroidSchedulers.mainThread()).subscribe { fetch() })
    }

    private fun showSeries(series: UnifiedSeries) {
        val seasons = series.seasons.orEmpty().filter { !it.episodes.isNullOrEmpty() }
        binding.episodeDetailsContainer.visibility = if (seasons.isEmpty()) View.GONE else View.VISIBLE
        if (seasons.isEmpty()) return
        binding.seasonSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item,
            seasons.map { getString(R.string.season, it.number.toString()) })
        binding.seasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = showEpisodes(seasons[position])
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        showEpisodes(seasons[0])
    }

    /** A tap on an episode opens its own page. */
    private fun showEpisodes(season: UnifiedSeason) {
        val episodes = season.episodes
        binding.episodeListRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = episodes.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(SeriesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val episode = episodes[position]
                val row = SeriesListItemBinding.bind(holder.itemView)
                row.eyebrow.text = StringUtil.getFormattedStringForSeasonAndEpisode(episode.details.seasonNumber.toString(),
                    episode.details.episodeNumber.toString(), R.string.caption_format_placeholder, null)
                row.episodeName.text = episode.title
                row.episodeDescription.text = episode.details.shortDesc
                holder.itemView.setOnClickListener {
                    FlowControllerFactory.navigationFlowController.launchProductPage(this@ProductPageActivity, episode, actionContext)
                }
            }
        }
    }

    private fun showError() {
        titleLogo.progress.visibility = View.GONE
        binding.errorFrame.removeAllViews()
        binding.errorFrame.visibility = View.VISIBLE
        val error = ErrorFragmentBinding.inflate(layoutInflater, binding.errorFrame, true)
        val errorCode = ControllerFactory.errorCodesController.getErrorCode(ErrorCodeKey.GENERIC_ERROR)
        error.errorTitleTextView.text = errorCode.header
        error.errorDescriptionTextView.text = errorCode.fullCustomerMessage
        error.refreshButton.setText(R.string.error_dialog_retry)
        error.refreshButton.setOnClickListener { fetch() }
    }

    companion object {
        private const val EXTRA_EVENT = "event"
        private const val EXTRA_ACTION_CONTEXT = "actionContext"

        /** Runs once the page that launch starts is open. */
        private var pendingOnComplete: (() -> Unit)? = null

        @JvmStatic
        fun launch(activity: Activity, event: UnifiedEvent, actionContext: UnifiedActionContext?, onComplete: (() -> Unit)?) {
            pendingOnComplete = onComplete
            activity.startActivity(Intent(activity, ProductPageActivity::class.java)
                .putExtra(EXTRA_EVENT, GsonUtil.getGson().toJson(event))
                .putExtra(EXTRA_ACTION_CONTEXT, actionContext))
        }
    }
}
