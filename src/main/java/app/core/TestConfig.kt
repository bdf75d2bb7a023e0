/*
 * Test settings passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: an int, three booleans, the optional TestSettings,
 * then two ints. Otherwise the reads would take values from the wrong slots.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class TestConfig (
    private val fixedCount: Int,
    private val checkboxD: Boolean,
    private val checkboxE: Boolean,
    private val checkboxF: Boolean,
    private val defaultItem: TestSettings?,
    private val countG: Int,
    private val countH: Int
) : Parcelable {
        /**
         * None of the fields is a file descriptor, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(fixedCount)
            dest.writeBoolean(checkboxD)
            dest.writeBoolean(checkboxE)
            dest.writeBoolean(checkboxF)
            if (defaultItem != null) {
                defaultItem.writeToParcel(dest)
            }else{
                // A missing TestSettings still writes a null string in its slot before the two
                // ints.
                dest.writeString(null)
            }
            dest.writeInt(countG)
            dest.writeInt(countH)
        }

        constructor(source: Parcel): this(

            fixedCount = source.readInt(),
            checkboxD = source.readBoolean(),
            checkboxE = source.readBoolean(),
            checkboxF = source.readBoolean(),
            defaultItem = TestSettings.readFromParcel(source),
            countG = source.readInt(),
            countH = source.readInt()
        )

        companion object {
            // JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism
            // looks up by that name.
            @JvmField
            val CREATOR: Parcelable.Creator<TestConfig> = ParcelCreator()
        }
}
