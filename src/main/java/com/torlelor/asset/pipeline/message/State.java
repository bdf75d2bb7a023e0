/*
 * Holds one snapshot of the client's current state as nullable scalar fields plus nested component
 * models. getData flattens this snapshot into the inherited mData map for sending. Plain setters
 * change only this object. Each persist* method assigns the field and then, when
 * Analytics.getInstance().getPersisted() is non-null, writes the same reference into that holder's
 * State, so both objects then share the nested instance. deepCopy builds a separate State by
 * copying the scalars and calling each component type's own deepCopy. A StateHeader fills the five
 * header fields in one step through setStateHeader or persistStateHeader.
 */
package com.torlelor.asset.pipeline.message;

import com.torlelor.asset.pipeline.Analytics;
import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.state.Ad;
import com.torlelor.asset.pipeline.state.Content;
import com.torlelor.asset.pipeline.state.Download;
import com.torlelor.asset.pipeline.state.Impression;
import com.torlelor.asset.pipeline.state.Playback;
import com.torlelor.asset.pipeline.state.PreviousState;
import com.torlelor.asset.pipeline.state.Referrer;
import com.torlelor.asset.pipeline.state.Search;
import com.torlelor.asset.pipeline.state.StateHeader;
import com.torlelor.asset.pipeline.state.View;

import java.util.HashMap;

public class State extends BaseModel {
    /**
     * Map keys written by getData. They are package-private, so other classes in this package can
     * use the same names.
     */
    static final String NAME_KEY = "name";
    static final String ENTRY_TIMESTAMP_KEY = "entryTimestamp";
    static final String CONTENT_KEY = "content";
    static final String CURRENT_VIDEO_POSITION_KEY = "currentVideoPosition";
    static final String ENTRY_VIDEO_POSITION_KEY = "entryVideoPosition";
    static final String VIEW_KEY = "view";
    static final String DOWNLOAD_KEY = "download";
    static final String AD_KEY = "ad";
    static final String PLAYBACK_KEY = "playback";
    static final String SEARCH_KEY = "search";
    static final String REFERRER_KEY = "referrer";
    static final String PREVIOUS_STATE_KEY = "previousState";
    static final String IMPRESSION_KEY = "impression";


    private String mName;

    private Long mEntryTimestamp;

    /**
     * Most components start as fresh empty instances, so their getters return non-null objects
     * until a setter or persist call replaces them, possibly with null.
     */
    private Content mContent = new Content();

    private Playback mPlayback = new Playback();

    private Integer mCurrentVideoPosition;

    private Integer mEntryVideoPosition;

    private View mView = new View();

    private Download mDownload = new Download();

    private Ad mAd = new Ad();

    private Search mSearch = new Search();

    /**
     * Referrer and impression, unlike the other components, start as null; getData and deepCopy
     * test them for null before using them.
     */
    private Referrer referrer;

    private Impression impression;

    private PreviousState mPreviousState = new PreviousState();

    public State() {
    }

    public State(State s) {
    }

    /**
     * Returns null for null input. Otherwise it returns a new State whose scalar fields reuse the
     * source's immutable wrapper values and whose components come from each type's own deepCopy
     * rather than being shared by reference.
     */
    public static State deepCopy(State s) {
        if (s == null) {
            return null;
        }
        State copy = new State();
        copy.setName(s.getName());
        copy.setEntryTimestamp(s.getEntryTimestamp());
        copy.setCurrentVideoPosition(s.getCurrentVideoPosition());
        copy.setEntryVideoPosition(s.getEntryVideoPosition());

        copy.setPreviousState(PreviousState.deepCopy(s.getPreviousState()));
        copy.setPlayback(Playback.deepCopy(s.getPlayback()));
        copy.setContent(Content.deepCopy(s.getContent()));
        copy.setAd(Ad.deepCopy(s.getAd()));
        copy.setView(View.deepCopy(s.getView()));
        copy.setDownload(Download.deepCopy(s.getDownload()));
        copy.setSearch(Search.deepCopy(s.getSearch()));

        // Referrer and impression are copied only when present; otherwise the copy keeps its own
        // null defaults for them.
        if(s.referrer!=null){
            copy.setReferrer(Referrer.deepCopy(s.referrer));
        }
        if(s.impression!=null){
            copy.setImpression(Impression.deepCopy(s.impression));
        }

        return copy;
    }

    /**
     * @return all the data
     */
    public HashMap<String, Object> getData() {
        // Fills mData key by key. Scalars go in when non-null. A component goes in as its own
        // getData map only when it is non-null and that map is non-empty. For example, with only
        // mName set to "home" and every component map empty, the result holds just name -> home.
        // This method only puts entries and removes none.
        if (mName != null) {
            mData.put(NAME_KEY, mName);
        }
        if (mEntryTimestamp != null) {
            mData.put(ENTRY_TIMESTAMP_KEY, mEntryTimestamp);
        }
        // Each component's getData is called twice, once for the emptiness test and once for the
        // value stored under its key.
        if (mContent != null && !mContent.getData().isEmpty()) {
            mData.put(CONTENT_KEY, mContent.getData());
        }
        if (mPlayback != null && !mPlayback.getData().isEmpty()) {
            mData.put(PLAYBACK_KEY, mPlayback.getData());
        }
        if (mCurrentVideoPosition != null) {
            mData.put(CURRENT_VIDEO_POSITION_KEY, mCurrentVideoPosition);
        }

        if (mEntryVideoPosition != null) {
            mData.put(ENTRY_VIDEO_POSITION_KEY, mEntryVideoPosition);
        }

        if (mView != null && !mView.getData().isEmpty()) {
            mData.put(VIEW_KEY, mView.getData());
        }
        if (mDownload != null && !mDownload.getData().isEmpty()) {
            mData.put(DOWNLOAD_KEY, mDownload.getData());
        }

        if (mAd != null && !mAd.getData().isEmpty()) {
            mData.put(AD_KEY, mAd.getData());
        }
        if (mPreviousState != null && !mPreviousState.getData().isEmpty()) {
            mData.put(PREVIOUS_STATE_KEY, mPreviousState.getData());
        }
        if (mSearch != null && !mSearch.getData().isEmpty()) {
            mData.put(SEARCH_KEY, mSearch.getData());
        }
        if (impression != null && !impression.getData().isEmpty()) {
            mData.put(IMPRESSION_KEY, impression.getData());
        }
        if (referrer != null && !referrer.getData().isEmpty()) {
            mData.put(REFERRER_KEY, referrer.getData());
        }
        // Returns the inherited map itself, not a copy, so callers see the same instance that
        // later calls keep filling.
        return mData;
    }


    /**
     * Replaces the ad locally, then hands the same Ad instance to the persisted holder's State
     * when that holder exists. The persist methods below follow this pattern, each for its own
     * field.
     */
    public void persistAd(Ad mAd) {
        this.mAd = mAd;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setAd(mAd);
        }
    }

    public void persistContent(Content mContent) {
        this.mContent = mContent;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setContent(mContent);
        }
    }

    public void persistCurrentVideoPosition(Integer mCurrentVideoPosition) {
        this.mCurrentVideoPosition = mCurrentVideoPosition;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setCurrentVideoPosition(mCurrentVideoPosition);
        }
    }

    public void persistDownload(Download mDownload) {
        this.mDownload = mDownload;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setDownload(mDownload);
        }
    }

    public void persistEntryTimestamp(Long mEntryTimestamp) {
        this.mEntryTimestamp = mEntryTimestamp;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setEntryTimestamp(mEntryTimestamp);
        }
    }

    public void  persistEntryVideoPosition(Integer mEntryVideoPosition) {
        this.mEntryVideoPosition = mEntryVideoPosition;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setEntryVideoPosition(mEntryVideoPosition);
        }
    }

    public void persistName(String mName) {
        this.mName = mName;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setName(mName);
        }
    }

    public void persistPlayback(Playback mPlayback) {
        this.mPlayback = mPlayback;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setPlayback(mPlayback);
        }
    }

    public void persistPreviousState(PreviousState mPreviousState) {
        this.mPreviousState = mPreviousState;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setPreviousState(mPreviousState);
        }
    }


    /**
     * Only assigns the field; persistReferrer below also pushes the value to the persisted State.
     */
    public void setReferrer(Referrer referrer) {
        this.referrer = referrer;
    }

    public void persistReferrer(Referrer referrer) {
        this.referrer = referrer;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setReferrer(referrer);
        }
    }
    public void persistSearch(Search mSearch) {
        this.mSearch = mSearch;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setSearch(mSearch);
        }
    }

    /**
     * Does nothing for a null header. Otherwise it copies five values into this State: previous
     * state, name, entry timestamp, and the entry and current content positions. When a persisted
     * holder exists, it copies the same five values into that holder's State. Content, ad, view
     * and the other components are left as they were.
     */
    public void persistStateHeader(StateHeader header) {
        if(header!=null) {
            mPreviousState = header.getPreviousState();
            mName = header.getName();
            mEntryTimestamp = header.getEntryTimestamp();
            // The header's content positions map onto this class's video position fields: entry to
            // entry, current to current.
            mEntryVideoPosition = header.getEntryContentPosition();
            mCurrentVideoPosition = header.getCurrentContentPosition();
            if(Analytics.getInstance().getPersisted()!=null) {
                Analytics.getInstance().getPersisted().getState().setPreviousState(header.getPreviousState());
                Analytics.getInstance().getPersisted().getState().setEntryTimestamp(header.getEntryTimestamp());
                Analytics.getInstance().getPersisted().getState().setName(header.getName());
                Analytics.getInstance().getPersisted().getState().setEntryVideoPosition(header.getEntryContentPosition());
                Analytics.getInstance().getPersisted().getState().setCurrentVideoPosition(header.getCurrentContentPosition());
            }

        }

    }

    public void persistView(View mView) {
        this.mView = mView;
        if(Analytics.getInstance().getPersisted()!=null) {
            Analytics.getInstance().getPersisted().getState().setView(mView);
        }
    }

    /**
     * Makes the same five assignments as persistStateHeader but leaves the persisted State
     * untouched; a null header is ignored.
     */
    public void setStateHeader(StateHeader header) {
        if(header!=null) {
            mPreviousState = header.getPreviousState();
            mName = header.getName();
            mEntryTimestamp = header.getEntryTimestamp();
            mEntryVideoPosition = header.getEntryContentPosition();
            mCurrentVideoPosition = header.getCurrentContentPosition();
        }
    }


    /**
     * Getters return the held instances directly, so changing a returned component changes what
     * this State holds.
     */
    public Ad getAd() {
        return mAd;
    }

    public Content getContent() {
        return mContent;
    }

    public Integer getCurrentVideoPosition() {
        return mCurrentVideoPosition;
    }

    public Download getDownload() {
        return mDownload;
    }

    public Long getEntryTimestamp() {
        return mEntryTimestamp;
    }

    public Integer getEntryVideoPosition() {
        return mEntryVideoPosition;
    }

    public Impression getImpression() {
        return impression;
    }

    public String getName() {
        return mName;
    }

    public Playback getPlayback() {
        return mPlayback;
    }

    public PreviousState getPreviousState() {
        return mPreviousState;
    }

    public Referrer getReferrer() {
        return referrer;
    }

    public Search getSearch() {
        return mSearch;
    }

    public View getView() {
        return mView;
    }


    /**
     * Setters only assign and accept null. A component set to null is skipped by getData from then
     * on.
     */
    public void setAd(Ad ad) {
        mAd = ad;
    }

    public void setContent(Content content) {
        mContent = content;
    }

    public void setCurrentVideoPosition(Integer currentVideoPosition) {
        mCurrentVideoPosition = currentVideoPosition;
    }

    public void setDownload(Download download) {
        mDownload = download;
    }
    public void setEntryTimestamp(Long entryTimestamp) {
        mEntryTimestamp = entryTimestamp;
    }

    public void setEntryVideoPosition(Integer entryVideoPosition) {
        mEntryVideoPosition = entryVideoPosition;
    }

    /**
     * Impression has only this plain setter; this class offers no persist variant for it.
     */
    public void setImpression(Impression impression) {
        this.impression = impression;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPlayback(Playback playback) {
        mPlayback = playback;
    }

    public void setPreviousState(PreviousState previousState) {
        mPreviousState = previousState;
    }

    public void setSearch(Search search) {
        mSearch = search;
    }

    public void setView(View view) {
        mView = view;
    }

}
