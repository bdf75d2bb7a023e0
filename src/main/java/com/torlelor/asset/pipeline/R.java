package com.torlelor.asset.pipeline;

/**
 * The pipeline's resources, which the app's resources hold (res/values/analytics.xml).
 */
public final class R {
  private R() {
  }

  public static final class string {
    public static final int pipeline_application_json = com.RenbeVik.R.string.pipeline_application_json;
    public static final int pipeline_utf_8 = com.RenbeVik.R.string.pipeline_utf_8;
    public static final int pipeline_shared_preferences = com.RenbeVik.R.string.pipeline_shared_preferences;
    public static final int pipeline_firstUseDate = com.RenbeVik.R.string.pipeline_firstUseDate;
    public static final int pipeline_lastUse = com.RenbeVik.R.string.pipeline_lastUse;
    public static final int pipeline_launches = com.RenbeVik.R.string.pipeline_launches;
    public static final int pipeline_launchesSinceUpgrade = com.RenbeVik.R.string.pipeline_launchesSinceUpgrade;
    public static final int pipeline_current_version = com.RenbeVik.R.string.pipeline_current_version;
    public static final int pipeline_current_version_date = com.RenbeVik.R.string.pipeline_current_version_date;

    private string() {
    }
  }
}
