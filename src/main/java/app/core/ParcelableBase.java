/*
 * Abstract Parcelable base whose subclasses restore their state through readFromParcel. It reports
 * no special contents and exposes a shared creator and a ParcelReader instance.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public abstract class ParcelableBase
    implements Parcelable
{
    public static final ParcelReader EMPTY = ParcelReader.INSTANCE;
    public abstract void readFromParcel(@NotNull Parcel parcel);

    @Override
    public final int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * Android reads a public static CREATOR field to rebuild parcelled objects, and JvmField keeps
     * it a plain static field.
     */
    @JvmField
    @NotNull
    public static final Parcelable.Creator<ParcelableBase> CREATOR =
            new ParcelableBaseCreator();
}
