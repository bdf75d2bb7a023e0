/*
 * Wraps one set of result details in an envelope keyed by a source identifier, which is serialized
 * through the generated Gson adapter. create builds the identifier from the source string and a
 * single-item list from the details. ResultDetails keeps its optional fields nullable and exposes
 * them with fallbacks: -1 for a missing priority or count, and an empty map for missing headers.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AutoValueBase;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@AutoValue
public abstract class ResultEnvelope extends AutoValueBase {
    public abstract ComponentClassReport getIdentifier();

    public abstract List<SurveyResponseBase> getItems();

    public static ResultEnvelope create(String source, ResultDetails details) {
        // The items list is a singleton, so every envelope made here holds exactly one item, and
        // that list cannot be modified.
        return new AutoValue_ResultEnvelope(
                ComponentClassReport.of(source),
                Collections.singletonList(SurveyResponseBase.create(details))
                );
    }

    public static TypeAdapter<ResultEnvelope> typeAdapter(Gson gson) {
        return new AutoValue_ResultEnvelope.GsonTypeAdapter(gson);
    }

    @AutoValue
    public static abstract class ResultDetails {
        /**
         * <p>
         * May be optionally specified, see {@link #getHeadersOrEmpty()}.
         * </p>
         */
        @Nullable
        abstract Map<String, String> getHeaders();
        /**
         * Name is the only ResultDetails property not marked nullable. The generated builder
         * therefore fails with IllegalStateException if setName was not called, while the nullable
         * properties default to null.
         */
        @NonNull
        public abstract String getName();
        /**
         * <p>
         * May be optionally specified.
         * </p>
         */
        @Nullable
        public abstract String getLabel();
        /**
         * <p>
         * May be optionally specified.
         * </p>
         */
        @Nullable
        abstract Integer getRawPriority();
        /**
         * @return priority or {@code -1} if unspecified
         */
        public int getPriorityOrDefault() {
            // Guards the unboxing so that an unset priority returns -1 instead of throwing
            // NullPointerException. A raw 5 gives 5 and a raw null gives -1; an explicit -1 cannot
            // be told apart from an unset value.
            Integer priority = getRawPriority();
            return priority == null ? -1 : priority;
        }
        /**
         * <p>
         * May be optionally specified.
         * </p>
         */
        @Nullable
        public abstract Integer getSequence();
        /**
         * <p>
         * May be optionally specified.
         * </p>
         */
        @Nullable
        abstract Integer getRawCount();
        /**
         * @return the {@link #getRawCount() item count} or {@code -1} if unspecified
         */
        public int getCountOrDefault() {
            // Same fallback as priority: -1 stands for both an unset count and an explicit -1.
            Integer count = getRawCount();
            return count == null ? -1 : count;
        }

        /**
         * @return non-null key-value mappings
         */
        @NonNull
        public Map<String, String> getHeadersOrEmpty() {
            Map<String, String> headers = getHeaders();
            // The stored map is returned directly when present. The fallback is the immutable
            // empty map, so callers should not rely on being able to modify the result.
            return headers == null ? Collections.emptyMap() : headers;
        }

        @NonNull
        public static ResultDetailsBuilder builder() {
            return new AutoValue_ResultEnvelope_ResultDetails.Builder();
        }

        @AutoValue.Builder
        public static abstract class ResultDetailsBuilder {
            @NonNull
            public abstract ResultDetailsBuilder setHeaders(@Nullable Map<String, String> headers);
            @NonNull
            public abstract ResultDetailsBuilder setName(@NonNull String name);
            @NonNull
            public abstract ResultDetailsBuilder setLabel(@Nullable String label);
            /**
             * The Raw setters feed the nullable properties that getPriorityOrDefault and
             * getCountOrDefault unwrap.
             */
            @NonNull
            public abstract ResultDetailsBuilder setRawPriority(@Nullable Integer priority);
            @NonNull
            public abstract ResultDetailsBuilder setSequence(@Nullable Integer sequence);
            @NonNull
            public abstract ResultDetailsBuilder setRawCount(@Nullable Integer count);
            @NonNull
            public abstract ResultDetails build();
        }
    }
}
