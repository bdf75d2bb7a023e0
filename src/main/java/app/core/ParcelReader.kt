package app.core

import android.os.Parcel

internal object ParcelReader {

    fun read(parcel: Parcel): ParcelableBase? {
        // a null marker string means no value was written
        return if (parcel.readString() != null) {
            // The value is read from the parcel position right after the marker.
            ParcelableBase.CREATOR.createFromParcel(parcel)
        } else null
    }

}
