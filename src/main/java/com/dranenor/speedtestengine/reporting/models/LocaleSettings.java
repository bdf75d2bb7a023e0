/*
 * Reports the device's display locales as BCP 47 language tags plus a default tag. create picks a
 * provider by SDK level. From API 24 the provider reads the whole LocaleList from the Context's
 * resource configuration. Below that it falls back to the single JVM default Locale. Each provider
 * builds its result through a fresh builder from newBuilder and records the class of its source,
 * either the LocaleList implementation or Locale.
 */
package com.dranenor.speedtestengine.reporting.models;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.AutoValueBase;
import app.core.SdkVersion;

/**
 * Captures the locales used to display text on the device. There may be more than one locale.
 */
@AutoValue
public abstract class LocaleSettings extends AutoValueBase implements ClassNamed {

    /**
     * Holds the tags in source order. For the modern provider the first tag is the same as
     * getDefaultLanguageTag.
     */
    public abstract List<String> getLanguageTags();

    @SerializedName("default")
    public abstract String getDefaultLanguageTag();

    /**
     * Returns a provider rather than settings. Each createSettings call on it rereads the current
     * locales, so a held provider reflects later locale changes.
     */
    public static LocaleSettingsProvider create(@NonNull final Context context) {
        // LocaleList requires SDK 24
        if (SdkVersion.getSdkInt() < Build.VERSION_CODES.N) {
            return new LegacyLocaleSettingsProvider(context);
        } else {
            return new ModernLocaleSettingsProvider(context);
        }
    }

    public static TypeAdapter<LocaleSettings> createTypeAdapter(final Gson gson) {
        return new LocaleReportValue.LocaleReportAdapter(gson);
    }

    @AutoValue.Builder
    abstract static class LocaleSettingsBuilder extends ClassNamedBuilder<LocaleSettingsBuilder> {
        public abstract LocaleSettingsBuilder setLanguageTags(List<String> value);
        public abstract LocaleSettingsBuilder setDefaultLanguageTag(String value);
        public abstract LocaleSettings build();
    }

    public abstract static class LocaleSettingsProvider {
        private final Context context;

        /**
         * Returns a new builder on every call, so successive createSettings calls share no builder
         * state.
         */
        LocaleSettingsBuilder newBuilder() {
            return new LocaleReportBase.LocaleReportBaseBuilder();
        }

        LocaleSettingsProvider(@NonNull final Context context) {
            this.context = context;
        }

        @NonNull
        public abstract LocaleSettings createSettings();

        Context getContext() {
            return context;
        }
    }

    /**
     * TargetApi only affects lint. The SDK check in create is what keeps this class from running
     * below API 24.
     */
    @TargetApi(Build.VERSION_CODES.N)
    final static class ModernLocaleSettingsProvider extends LocaleSettingsProvider {
        private ModernLocaleSettingsProvider(@NonNull final Context context) {
            super (context);
        }

        @Override
        @NonNull
        public LocaleSettings createSettings() {
            // Reads the locales from this Context's resources, so the result depends on which
            // Context was passed to create.
            final Configuration config = getContext().getResources().getConfiguration();
            final LocaleList localeList = config.getLocales();
            final List<String> languageTags = new ArrayList<>();

            // Example: locales en-US then fr-FR give ["en-US", "fr-FR"] with default "en-US".
            for (int i = 0; i < localeList.size(); i++) {
                languageTags.add(localeList.get(i).toLanguageTag());
            }

            // Takes the first tag as the default, which assumes the LocaleList has at least one
            // entry. With an empty list, get(0) would throw IndexOutOfBoundsException.
            return newBuilder()
                   .setClass(localeList.getClass())
                   .setDefaultLanguageTag(languageTags.get(0))
                   .setLanguageTags(languageTags)
                   .build();
        }
    }

    final static class LegacyLocaleSettingsProvider extends LocaleSettingsProvider {
        private LegacyLocaleSettingsProvider(@NonNull final Context context) {
            super (context);
        }

        @Override
        @NonNull
        public LocaleSettings createSettings() {
            // Only one locale is known here, so the default tag and the single-element tag list
            // both come from Locale.getDefault. For example, "en-US" gives default "en-US" and
            // tags ["en-US"].
            return newBuilder()
                   .setClass(Locale.class)
                   .setDefaultLanguageTag(Locale.getDefault().toLanguageTag())
                   .setLanguageTags(
                           Collections.singletonList(Locale.getDefault().toLanguageTag()))
                   .build();
        }
    }
}
