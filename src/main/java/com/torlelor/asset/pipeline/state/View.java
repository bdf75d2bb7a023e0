package com.torlelor.asset.pipeline.state;

import com.torlelor.asset.pipeline.base.BaseModel;
import com.torlelor.asset.pipeline.view.PreviousPage;

import java.util.HashMap;

/**
 * The view section of the state: the page the user came from, when it has data.
 */
public class View extends BaseModel {

    private static final String PREVIOUS_PAGE_KEY = "previousPage";

    private PreviousPage mPreviousPage = new PreviousPage();

    public View() {
    }

    public static View deepCopy(View source) {
        View copy = new View();
        copy.mPreviousPage = PreviousPage.deepCopy(source.mPreviousPage);
        return copy;
    }

    @Override
    public HashMap<String, Object> getData() {
        if (mPreviousPage != null && !mPreviousPage.getData().isEmpty()) {
            mData.put(PREVIOUS_PAGE_KEY, mPreviousPage.getData());
        }
        return mData;
    }

    public PreviousPage getPreviousPage() {
        return mPreviousPage;
    }
}
