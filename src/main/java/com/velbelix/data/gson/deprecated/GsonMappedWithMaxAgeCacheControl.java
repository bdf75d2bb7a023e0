package com.velbelix.data.gson.deprecated;

import com.velbelix.data.gson.GsonMappedWithToString;
import com.velbelix.logging.SystemLog;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class will take care of basic http max-age cache control
 * 
 * Usage:
 * 	1.) Instantiate the model from gson
 *  2.) Set the max-age cache control with setCacheControlHeader
 *  3.) Check isExpired and fetch a new instance when expired
 */
@Deprecated
public class GsonMappedWithMaxAgeCacheControl extends GsonMappedWithToString {

	/**
	 * -1 counts as expired, since the current time is always larger.
	 */
	private long expiresAtUtcMsec = -1;

	public GsonMappedWithMaxAgeCacheControl() { }

	/**
	 * Example: maxAgeSeconds 60 expires 60000 ms from now; 1000L keeps the product a long.
	 */
	protected GsonMappedWithMaxAgeCacheControl(final int maxAgeSeconds) {
		expiresAtUtcMsec = System.currentTimeMillis () + maxAgeSeconds*1000L;
	}

	public boolean isExpired() {
		// Strictly greater, so an expiry equal to now is not yet expired.
		return (System.currentTimeMillis () > expiresAtUtcMsec);
	}

	public void setCacheControlHeader (final String cacheControlString) {
		// A null header keeps the previous expiry.
		if (cacheControlString == null) {
			return;
		}

		// matches() needs the whole string; e.g. "public, max-age=300" gives 300 seconds.
		final Pattern pattern = Pattern.compile(".*max-age=(\\d+).*");
		final Matcher matcher = pattern.matcher (cacheControlString);
		if (matcher.matches() && matcher.groupCount() == 1) {
			final int maxAgeSec = Integer.valueOf (matcher.group(1));
			expiresAtUtcMsec = System.currentTimeMillis () + (maxAgeSec*1000L);
			SystemLog.getLogger().i (getClass ().getSimpleName (), "setCacheControlHeader() maxAgeSec=", maxAgeSec, ", expiresAtUtcMsec=", new Date (expiresAtUtcMsec).toString());
		}
	}

}
