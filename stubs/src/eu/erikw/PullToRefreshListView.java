/*
 * Stand-in for the pull-to-refresh list view library (eu.erikw, not served by a registry): a
 * ListView whose header line shows the pull hint and the subclass's last-updated text. It draws no
 * pull gesture; only the members the app calls are here.
 */
package eu.erikw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

    private final TextView header;
    private boolean showLastUpdatedText;
    private boolean refreshDisabled;
    private String textPullToRefresh = "";

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new TextView(context);
        addHeaderView(header, null, false);
    }

    public void setShowLastUpdatedText(boolean showLastUpdatedText) {
        this.showLastUpdatedText = showLastUpdatedText;
    }

    /** A disabled list does not start a refresh when pulled. */
    public void setRefreshDisabled(boolean refreshDisabled) {
        this.refreshDisabled = refreshDisabled;
    }

    public void setTextPullToRefresh(String textPullToRefresh) {
        this.textPullToRefresh = textPullToRefresh;
    }

    /** Shows the pull hint again (no refresh of the stand-in is ever running). */
    public void refreshIfIdle() {
        updateHeader();
    }

    public void updateLastUpdatedText() {
        updateHeader();
    }

    /** The text shown under the pull hint; subclasses give it. */
    protected String getLastUpdateText() {
        return "";
    }

    private void updateHeader() {
        String lastUpdate = showLastUpdatedText ? getLastUpdateText() : null;
        header.setText(lastUpdate == null || lastUpdate.isEmpty() ? textPullToRefresh : textPullToRefresh + "\n" + lastUpdate);
    }
}
