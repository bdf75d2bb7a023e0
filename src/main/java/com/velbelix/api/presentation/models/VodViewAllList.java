/*
 * Keeps a fixed array sized to the category's total result count and fills it page by page at each
 * page's start offset. Slots for pages not yet fetched stay null. The first page supplies the URI,
 * expiry and letter index.
 */
package com.velbelix.api.presentation.models;

import com.velbelix.data.models.unified.UnifiedEvent;
import com.velbelix.data.models.vod.VodMinorCategoryList;

public class VodViewAllList {
    private VodMinorCategoryList firstPage;
    private UnifiedEvent[] vodEvents = new UnifiedEvent[0];

	public VodViewAllList() {
    }

    public VodViewAllList(VodMinorCategoryList minorCategory) {
        firstPage = minorCategory;
        // getSize reports this full total even while later slots are still null.
        vodEvents = new UnifiedEvent[minorCategory.getTotalResults()];
        addVodEventsFromMinorCategoryList(minorCategory);
    }

    /**
     * Shares the source's array and first page, so pages added through either object appear in
     * both. A null source leaves an empty array and no first page.
     */
    public VodViewAllList(VodViewAllList vodEventList) {
        if (vodEventList == null) {
            return;
        }

        this.firstPage = vodEventList.firstPage;
        this.vodEvents = vodEventList.vodEvents;
    }

    public void addVodEventsFromMinorCategoryList(VodMinorCategoryList minorCategory) {
        for (int i = 0; i < minorCategory.getNumResults(); i++) {
            // A page with startIndex 40 and 20 results fills slots 40 through 59.
            vodEvents[minorCategory.getStartIndex() + i] = minorCategory.getResults().get(i);
        }
    }

    public int getIndexOfFirstVodEventStartingWith(char letter) {
        // Without a letter index every letter maps to position 0.
        if (firstPage.getLetterIndex() == null) {
            return 0;
        }

        return firstPage.getLetterIndex().getIndexForStartingLetter(letter);
    }

    public VodMinorCategoryList getFirstPage() {
        return firstPage;
    }

    public int getSize() {
        return vodEvents.length;
    }

    public String getUri() {
        return firstPage.getUri();
    }

    public UnifiedEvent getVodEvent(int index) {
        return vodEvents[index];
    }

    public boolean isExpired() {
        return firstPage == null || firstPage.isExpired();
    }
}
