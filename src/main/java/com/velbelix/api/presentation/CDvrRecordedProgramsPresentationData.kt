/*
 * Holds the latest cloud DVR recorded programs and indexes their recording and scheduled shows in
 * a hash map each time they are assigned. It then answers lookups by program id, guide id and
 * start time, and a subject with a state value reports changes.
 */
package com.velbelix.api.presentation

import com.velbelix.api.presentation.models.PresentationDataState
import com.velbelix.data.models.guide.cdvr.CDvrRecordedPrograms
import com.velbelix.data.models.guide.cdvr.CDvrRecordedShow
import com.velbelix.data.models.streaming.ChannelShow
import io.reactivex.subjects.PublishSubject

class CDvrRecordedProgramsPresentationData {

    val observable = PublishSubject.create<PresentationDataState>()

    var cdvrRecordedPrograms: CDvrRecordedPrograms? = null
        get() = field
        set(value){
            field = value
            // Cleared first so shows from an earlier assignment never survive; assigning null
            // leaves the map empty.
            cDvrRecordedShowsMap.clear()
            cdvrRecordedPrograms?.apply {
                for(r : CDvrRecordedShow in this.recording){
                    cDvrRecordedShowsMap[r] = r
                }

                // Scheduled entries are added after recording ones, so for an equal key the
                // scheduled show becomes the stored value.
                for(r : CDvrRecordedShow in this.scheduled){
                    cDvrRecordedShowsMap[r] = r
                }
            }
        }

    var presentationDataState = PresentationDataState.NOT_UPDATED

    private val cDvrRecordedShowsMap =  HashMap<CDvrRecordedShow, CDvrRecordedShow>()

    fun clearCDvrRecordedPrograms(){
        cdvrRecordedPrograms = null
    }

    fun getRecordedShow(show : ChannelShow) : CDvrRecordedShow?{
        val tmsProgramId : String = show.tmsProgramId
        // A missing guide id returns null from the whole method, so the later !! cannot fail.
        val tmsGuideId : String? = show.tmsGuideId ?: run {
            return null
        }

        val startTime : Long = show.startTimeUtcSeconds

        return getRecordedShow(tmsProgramId, tmsGuideId!!, startTime)
    }

    fun getRecordedShow(tmsProgramId : String, tmsGuideId : String, startTimeUtcSec : Long) : CDvrRecordedShow? {
        return if (tmsProgramId.isNotEmpty()) {
            // A hit depends on CDvrRecordedShow equality matching a stored key; the start time is
            // passed as its decimal string, e.g. 3600 becomes "3600".
            val lookup = CDvrRecordedShow(tmsProgramId, tmsGuideId, startTimeUtcSec.toString())
            cDvrRecordedShowsMap[lookup]
        } else {
            null
        }

    }


}
