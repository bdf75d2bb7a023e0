package app.core;

import com.dranenor.speedtestengine.reporting.ReportDenyList;

/**
 * Makes one report model, leaving out what the deny list denies.
 */
public interface ModelProvider<T> {
    T create(ReportDenyList denyList);
}
