/*
 * Turns a throwable and its cause chain into a serializable report with one ExceptionInfo per
 * throwable, each holding the runtime class name and the message. fromThrowable walks the chain,
 * converts each element and reverses the list. The two createTypeAdapter factories give Gson the
 * generated value adapters for the outer report and for each entry.
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.ThrowableChainUtils;
import app.core.AutoValueBase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AutoValue
public abstract class ExceptionReport extends AutoValueBase {

    @Nullable
    public static ExceptionReport fromThrowable(@Nullable Throwable throwable) {
        // A null throwable yields a null report, not an empty one, so callers must handle a null
        // result.
        if (throwable == null) {
            return null;
        }

        final List<Throwable> chain = ThrowableChainUtils.causeChain(throwable);

        // We will iterate over the chain to create our exception reports, so capacity is at
        // least big enough to contain them all.
        final List<ExceptionInfo> exceptionInfos = new ArrayList<>(chain.size());

        for (final Throwable t : chain) {
            exceptionInfos.add(ExceptionInfo.fromThrowable(t));
        }

        // The entries end up in the reverse of the order ThrowableChainUtils.causeChain returned
        // them, and the "exceptions" array is serialized in that reversed order.
        Collections.reverse(exceptionInfos);
        return new DranenorErrorValue(exceptionInfos);
    }

    public abstract @SerializedName("exceptions") List<ExceptionInfo> getExceptions();

    public static TypeAdapter<ExceptionReport> createTypeAdapter(Gson gson) {
        return new DranenorErrorValue.DranenorErrorTypeAdapter(gson);
    }

    @AutoValue
    public abstract static class ExceptionInfo extends AutoValueBase {

        @NonNull
        public static ExceptionInfo fromThrowable(@NonNull Throwable throwable) {

            // getName gives the binary name, so a nested exception class appears with '$'. This
            // differs from the canonical name that ClassNamedBuilder.setClass records. The message
            // may be null.
            return new DranenorErrorDescriptionValue(
                    throwable.getClass().getName(),
                    throwable.getMessage()
            );
        }

        public abstract @SerializedName("class") String getClassName();

        public abstract @Nullable String getMessage();

        public static TypeAdapter<ExceptionInfo> createTypeAdapter(Gson gson) {
            return new DranenorErrorDescriptionValue.DranenorErrorDescriptionTypeAdapter(gson);
        }
    }

}
