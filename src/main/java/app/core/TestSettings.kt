package app.core

import android.os.Parcel

/**
 * The default item of a TestConfig, kept in a Parcel as one string; a null string in its place
 * means there is none.
 */
class TestSettings(val name: String) {
    fun writeToParcel(dest: Parcel) {
        dest.writeString(name)
    }

    companion object {
        /** Reads what writeToParcel wrote, consuming the null marker when there was no item. */
        fun readFromParcel(source: Parcel): TestSettings? = source.readString()?.let { TestSettings(it) }
    }
}
