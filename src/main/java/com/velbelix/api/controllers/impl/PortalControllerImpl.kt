/*
 * Loads, refreshes and saves portal node trees, storing them in shared PortalData entries that are
 * looked up by configuration hash. The first load tries a cached JSON file in the app files
 * directory, falls back to a node passed in by the caller, and sets the entry to COMPLETE or ERROR
 * on a computation thread. A refresh marks the entry REFRESH_IN_PROGRESS. It then fetches the node
 * from the remote service or calls the configuration's uiNode supplier. A valid result replaces
 * the node, is announced through updatedPublishSubject and is written back to the cache file. The
 * Dynamic configuration skips stored loading, caching and built-in asset reads.
 */
package com.velbelix.api.controllers.impl

import android.app.Application
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.controllers.PortalConfiguration
import com.velbelix.api.controllers.PortalController
import com.velbelix.api.presentation.PortalData
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.base.ServiceController
import com.velbelix.data.base.SpectrumCompletableObserver
import com.velbelix.data.base.SpectrumException
import com.velbelix.data.base.onSuccess
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.uiNode.uiNodes.PortalNode
import com.velbelix.logging.SystemLog
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStreamReader

/**
 * Keeps no state of its own. Every result is written into the PortalData entry that
 * PresentationFactory returns for the configuration.
 */
class PortalControllerImpl : PortalController {

    companion object {
        private val LOG_TAG: String = PortalControllerImpl::class.java.simpleName
    }

    /** If stored data isn't found, load from passed in portal node. */
    private fun loadStoredPortalNode(portalConfiguration: PortalConfiguration, builtInPortalNode: PortalNode?) {

        // If the entry already holds a node, it is marked COMPLETE without reading the disk.
        // Nothing is published to updatedPublishSubject on this path.
        val portalData = presentationData(portalConfiguration)
        if(portalData?.portalNode != null) {
            portalData.state = PresentationDataState.COMPLETE
            return
        }

        // The file read and JSON parse run on the computation scheduler. The entry's state is set
        // only after the emitter finishes. If no entry exists, the node is still read but then
        // dropped.
        Completable
            .create { emitter ->

                val storedNode = retrieveCachedPortal(portalConfiguration)

                if(storedNode == null) {

                    val passedInNode = builtInPortalNode

                    if(passedInNode == null) {
                        // This error reaches onFailure below, which logs it and sets the state to
                        // ERROR. It happens only when there is neither a cached file nor a
                        // built-in node.
                        emitter.onError(Throwable("Error retrieving stored portal node $portalConfiguration"))
                        return@create
                    }
                    else {
                        portalData?.portalNode = passedInNode
                        emitter.onComplete()
                    }
                }
                else {
                    portalData?.portalNode = storedNode
                    emitter.onComplete()
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe(object : SpectrumCompletableObserver() {

                override fun onCompletion() {
                    portalData?.state = PresentationDataState.COMPLETE
                }

                override fun onFailure(e: SpectrumException) {
                    SystemLog.getLogger().e(LOG_TAG, e)
                    portalData?.state = PresentationDataState.ERROR
                }
            })
    }

    internal fun presentationData(portalConfiguration: PortalConfiguration): PortalData? {
        // The key is the configuration's hashCode, so configurations with equal hash codes share
        // one entry. A null result makes most callers return without doing anything.
        return PresentationFactory.getPortalPresentationData().map[portalConfiguration.hashCode()]
    }

    /**
     * Returns null when the cache file is missing or when reading or parsing throws. Both failures
     * are logged, not rethrown.
     */
    private fun retrieveCachedPortal(portalConfiguration: PortalConfiguration): PortalNode? {

        var portalNode: PortalNode? = null
        var inputStream: FileInputStream? = null
        val context = PresentationFactory.getApplicationPresentationData().appContext

        try {
            // The file name comes from the configuration, so each configuration has its own cache
            // file under filesDir.
            val file = File(context.filesDir, portalConfiguration.filename)

            if(!file.exists())
                return null

            inputStream = FileInputStream(file)
            portalNode = ControllerFactory.uiNodeController.gson.fromJson(InputStreamReader(inputStream), PortalNode::class.java)
        }
        catch(e: Exception) {
            SystemLog.getLogger().e(LOG_TAG, "Error retrieving cached portal node $portalConfiguration", e)
        }
        finally {
            try {
                inputStream?.close()
            }
            catch(e: Exception) {
                SystemLog.getLogger().e(LOG_TAG, "Error closing stream for cached portal node $portalConfiguration", e)
            }
        }

        return portalNode
    }

    private fun retrieveTdcs(portalConfiguration: PortalConfiguration) {

        val portalData = presentationData(portalConfiguration) ?: return
        // The supplier is called on the caller's thread, so this refresh path is synchronous.
        val uiNode = portalConfiguration.uiNode.invoke()

        // If the result is not a PortalNode or is invalid, the previous node is kept. The state
        // still becomes COMPLETE and subscribers are notified, so bad data is not reported as an
        // error.
        if(uiNode is PortalNode && uiNode.isValid) {
            portalData.portalNode = uiNode
            portalData.state = PresentationDataState.COMPLETE
            portalData.updatedPublishSubject.onNext(portalData.state)
            // The cache is written after subscribers are notified, so they can see the new node
            // before it is on disk.
            saveInternalPortal(portalConfiguration, portalData.portalNode)
        }
        else {
            portalData.state = PresentationDataState.COMPLETE
            portalData.updatedPublishSubject.onNext(portalData.state)
        }
    }

    private fun saveInternalPortal(portalConfiguration: PortalConfiguration, portalNode: PortalNode?) {

        if (portalConfiguration == PortalConfiguration.Dynamic) {
            return
        }

        var fileOutputStream: FileOutputStream? = null
        val context = PresentationFactory.getApplicationPresentationData().appContext

        try {
            // Passing false truncates the old cache file. The node is stored as UTF-8 JSON from
            // GsonUtil's Gson.
            fileOutputStream = FileOutputStream(File(context.filesDir, portalConfiguration.filename), false)
            fileOutputStream.write(GsonUtil.getGson().toJson(portalNode).toByteArray(charset("UTF-8")))
            fileOutputStream.close()
        }
        catch(e: Exception) {
            SystemLog.getLogger().e(LOG_TAG, "Error saving portal data: $portalConfiguration", e)
        }
        finally {
            try {
                fileOutputStream?.close()
            }
            catch(e: Exception) {
                SystemLog.getLogger().e(LOG_TAG, "Error saving portal data: $portalConfiguration", e)
            }
        }
    }

    /**
     * For Dynamic configurations the entry is left untouched here. It gets its node only through a
     * refresh.
     */
    override fun loadInitialPortal(portalConfiguration: PortalConfiguration, portalNode: PortalNode?) {
        if (portalConfiguration == PortalConfiguration.Dynamic) {
            return
        }

        loadStoredPortalNode(portalConfiguration, portalNode)
    }

    override fun refreshPortal(portalConfiguration: PortalConfiguration) {

        val portalData = presentationData(portalConfiguration) ?: return

        val dataState = portalData.state
        // This guard skips a second refresh while one is running. Every later branch sets the
        // state to COMPLETE or ERROR to release it.
        if(dataState == PresentationDataState.REFRESH_IN_PROGRESS) {
            return
        }

        portalData.state = PresentationDataState.REFRESH_IN_PROGRESS

        // If remote fetch is enabled, the node is loaded asynchronously over the network.
        // Otherwise the uiNode supplier is called immediately.
        if(portalConfiguration.isRemoteFetchEnabled) {
            retrieveRemotePortal(portalConfiguration)
        }
        else {
            retrieveTdcs(portalConfiguration)
        }
    }

    override fun retrieveBuiltInPortal(portalConfiguration: PortalConfiguration): PortalNode? {
        try {
            if (portalConfiguration == PortalConfiguration.Dynamic) {
                return null
            }

            val context = PresentationFactory.getApplicationPresentationData().appContext
            // Reads the asset with the same file name as the cache file. This requires appContext
            // to be an Application instance. use closes the reader, and only a missing asset is
            // caught, which gives null.
            val internalFileContent = (context as Application).assets.open(portalConfiguration.filename).bufferedReader().use { it.readText() }
            return ControllerFactory.uiNodeController.getUiNode(internalFileContent, PortalNode::class.java)
        } catch (ex: FileNotFoundException) {
            SystemLog.getLogger().e(LOG_TAG, ex)
            return null
        }
    }

    override fun retrieveRemotePortal(portalConfiguration: PortalConfiguration) {
        // With no URL, the entry is set to ERROR and published, and no request is sent.
        val url = portalConfiguration.uiNodeUrl.invoke() ?: run {
            presentationData(portalConfiguration)?.also { portalData ->
                portalData.state = PresentationDataState.ERROR
                portalData.updatedPublishSubject.onNext(portalData.state)
            }
            return
        }

        // The request runs on the io scheduler. The result is handled on the computation thread,
        // the same one the initial load uses.
        ServiceController.newUiNodeService().fetchPortal(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .onSuccess {
                // The entry is looked up again when the result arrives. An invalid response keeps
                // the old node but still ends the refresh as COMPLETE.
                presentationData(portalConfiguration)?.also { portalData ->
                    if(it.isValid) {
                        portalData.portalNode = it
                        portalData.state = PresentationDataState.COMPLETE
                        portalData.updatedPublishSubject.onNext(portalData.state)
                        saveInternalPortal(portalConfiguration, portalData.portalNode)
                    }
                    else {
                        portalData.state = PresentationDataState.COMPLETE
                        portalData.updatedPublishSubject.onNext(portalData.state)
                    }
                }
            }
            .onFailure {
                // A failed fetch keeps the current node and publishes ERROR, which also ends the
                // in-progress guard.
                SystemLog.getLogger().e(LOG_TAG, "Exception thrown while fetching remote portal: $portalConfiguration: $it")
                presentationData(portalConfiguration)?.also { portalData ->
                    portalData.state = PresentationDataState.ERROR
                    portalData.updatedPublishSubject.onNext(portalData.state)
                }
            }
            .invoke()
    }
}
