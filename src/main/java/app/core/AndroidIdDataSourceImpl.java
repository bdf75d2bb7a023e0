package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads Settings.Secure.ANDROID_ID.
 */
public class AndroidIdDataSourceImpl implements AndroidIdDataSource {
    public AndroidIdDataSourceImpl(Context context) {
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
