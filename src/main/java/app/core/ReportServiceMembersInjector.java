/*
 * Dagger members injector that fills the report service's manager and callback fields from
 * providers. injectMembers takes one value from each provider per call, manager first and then
 * callback. It writes them through the static setters, which can also be called on their own.
 */
package app.core;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager;
import com.dranenor.speedtestengine.reporting.bgreports.BgReportService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ReportServiceMembersInjector implements MembersInjector<BgReportService> {
  private final Provider<BGReportManager> bgReportManagerProvider;

  private final Provider<BgReportServiceCallback> callbackProvider;

  public ReportServiceMembersInjector(Provider<BGReportManager> bgReportManagerProvider,
      Provider<BgReportServiceCallback> callbackProvider) {
    this.bgReportManagerProvider = bgReportManagerProvider;
    this.callbackProvider = callbackProvider;
  }

  public static MembersInjector<BgReportService> create(
      Provider<BGReportManager> bgReportManagerProvider,
      Provider<BgReportServiceCallback> callbackProvider) {
    return new ReportServiceMembersInjector(bgReportManagerProvider, callbackProvider);
  }

  @Override
  public void injectMembers(BgReportService instance) {
    // The providers are asked again on every call, so an unscoped provider gives a fresh instance
    // for each injection.
    injectBgReportManager(instance, bgReportManagerProvider.get());
    injectBgReportServiceCallback(instance, callbackProvider.get());
  }

  /**
   * The annotation names the target field. The method assigns that field directly, so the field
   * must be accessible from this package.
   */
  @InjectedFieldSignature("com.dranenor.speedtestengine.reporting.bgreports.BgReportService.bgReportManager")
  public static void injectBgReportManager(BgReportService instance,
      BGReportManager bgReportManager) {
    instance.bgReportManager = bgReportManager;
  }

  @InjectedFieldSignature("com.dranenor.speedtestengine.reporting.bgreports.BgReportService.bgReportServiceCallback")
  public static void injectBgReportServiceCallback(BgReportService instance,
      BgReportServiceCallback bgReportServiceCallback) {
    instance.bgReportServiceCallback = bgReportServiceCallback;
  }
}
