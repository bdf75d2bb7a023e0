// Stand-in for the Nielsen app SDK (audience measurement, an outside service that isn't served):
// the listener of the SDK's events.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int code, String description);
}
