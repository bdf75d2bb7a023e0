/*
 * Rebuilds TestConfig from a Parcel through its Parcel constructor and allocates null-filled
 * arrays for TestConfig.CREATOR.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

internal class ParcelCreator : Parcelable.Creator<TestConfig> {

    override fun createFromParcel(parcel: Parcel): TestConfig {
        return TestConfig(parcel)
    }

    override fun newArray(size: Int): Array<TestConfig?> {
        return arrayOfNulls(size)
    }
}
