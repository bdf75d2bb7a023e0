package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

/**
 * Value base of LocaleSettings in the form the AutoValue processor generates; LocaleReportValue adds its Gson adapter.
 */
abstract class LocaleReportBase extends LocaleSettings {
    private final String className;
    private final String defaultLanguageTag;
    private final List<String> languageTags;

    LocaleReportBase(String className, String defaultLanguageTag, List<String> languageTags) {
        if (className == null) {
            throw new NullPointerException("Null className");
        }
        this.className = className;
        if (defaultLanguageTag == null) {
            throw new NullPointerException("Null defaultLanguageTag");
        }
        this.defaultLanguageTag = defaultLanguageTag;
        if (languageTags == null) {
            throw new NullPointerException("Null languageTags");
        }
        this.languageTags = languageTags;
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public String getDefaultLanguageTag() {
        return defaultLanguageTag;
    }

    @Override
    public List<String> getLanguageTags() {
        return languageTags;
    }

    @Override
    public String toString() {
        return "LocaleSettings{" + "className=" + className + ", defaultLanguageTag=" + defaultLanguageTag + ", languageTags=" + languageTags + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LocaleSettings)) {
            return false;
        }
        LocaleSettings that = (LocaleSettings) o;
        return Objects.equals(className, that.getClassName()) && Objects.equals(defaultLanguageTag, that.getDefaultLanguageTag()) && Objects.equals(languageTags, that.getLanguageTags());
    }

    @Override
    public int hashCode() {
        return Objects.hash(className, defaultLanguageTag, languageTags);
    }

    static final class LocaleReportBaseBuilder extends LocaleSettings.LocaleSettingsBuilder {
        private String className;
        private String defaultLanguageTag;
        private List<String> languageTags;

        LocaleReportBaseBuilder() {
        }

        @Override
        public LocaleSettings.LocaleSettingsBuilder setClassName(String className) {
            this.className = className;
            return this;
        }

        @Override
        public LocaleSettings.LocaleSettingsBuilder setDefaultLanguageTag(String defaultLanguageTag) {
            this.defaultLanguageTag = defaultLanguageTag;
            return this;
        }

        @Override
        public LocaleSettings.LocaleSettingsBuilder setLanguageTags(List<String> languageTags) {
            this.languageTags = languageTags;
            return this;
        }

        @Override
        public LocaleSettings build() {
            String missing = "";
            if (this.className == null) {
                missing += " className";
            }
            if (this.defaultLanguageTag == null) {
                missing += " defaultLanguageTag";
            }
            if (this.languageTags == null) {
                missing += " languageTags";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new LocaleReportValue(className, defaultLanguageTag, languageTags);
        }
    }
}
