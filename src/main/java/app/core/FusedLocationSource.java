/*
 * Supplies the fused location client only when Google Play services reports itself usable for the
 * held context, and an empty value otherwise.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public final class FusedLocationSource
        implements OptionalProvider<FusedLocationProviderClient>
{
    private final Context context;

    public FusedLocationSource(Context context)
    {
        this.context = context;
    }

    @Override
    public final OptionalValue<FusedLocationProviderClient> get()
    {
        // isGooglePlayServicesAvailable returns 0, ConnectionResult.SUCCESS, when usable. Any
        // other status yields empty without creating a client.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0
                ? OptionalValue.empty()
                : OptionalValue.ofNullable(
                        LocationServices.getFusedLocationProviderClient(context)
                );
    }
}
