/*
 * Builds request URLs either from a literal URL or from a named entry point whose URI template
 * contains placeholders. Static factory methods set the entry point name and queue typed
 * replacement values, and callers may then add extra query parameters with addQueryParam. getUrl
 * looks up the entry point set, picks the variant that matches the queued replacement types and
 * substitutes the values. It then appends, in order, out-of-home flags, a root prefix for relative
 * URIs, TVOD flags when enabled, a vodId and finally the extra parameters. All state lives in
 * instance fields, and both the builder and its inner pair class are Serializable.
 */
package com.quaradex.android.service.entrypoint;

import com.velbelix.api.controllers.ControllerFactory;
import com.velbelix.api.presentation.PresentationFactory;
import com.velbelix.data.models.LineupInfo;
import com.velbelix.data.models.entryPoint.EntryPoint;
import com.velbelix.data.models.entryPoint.EntryPointName;
import com.velbelix.data.models.entryPoint.EntryPointReplaceString;
import com.velbelix.data.models.entryPoint.EntryPointReplaceType;
import com.velbelix.data.models.entryPoint.EntryPointSet;
import com.velbelix.data.models.stb.StbInfo;
import com.velbelix.data.utils.UrlUtil;
import com.velbelix.logging.SystemLog;
import com.velbelix.persistence.entities.capabilities.Capabilities;
import com.velbelix.persistence.entities.capabilities.CapabilityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntryPointUrlBuilder implements Serializable {
	private static final String TAG = "EntryPointUrlBuilder";
	private static final long serialVersionUID = 1L;

	private EntryPointName entryPointName;
	private String literalUrl;
	/**
	 * Raw name=value strings, appended in insertion order as the very last step of getUrl.
	 */
	private ArrayList<String> additionalQueryParameters = new ArrayList<String>();
	/**
	 * Ordered type/value pairs: the list of types selects the entry point variant, and the values
	 * fill its placeholders.
	 */
	private ArrayList<ReplaceTypeValue> replaceTypeValuePairs = new ArrayList<ReplaceTypeValue>();
	/**
	 * Overwritten on every getUrl call, so it only holds the most recent result.
	 */
	private String finalUrl;

	/**
	 * Joins with & when the URL already has a query, otherwise with ?. For example, /guide with
	 * flag false on an out-of-home device becomes
	 * /guide?displayOutOfHomeOnly=false&deviceOutOfHome=true&calc-ooh-using-drm-rules=true&dai-supported=true.
	 */
	private static String addOohDaiQueryParamsToUrl(String url, boolean displayOutOfHomeOnly) {
		boolean isOutOfHome = ControllerFactory.INSTANCE.getNetworkLocationController().isOutOfHome();
		return url
				+ (url.contains("?") ? "&" : "?")
				+ "displayOutOfHomeOnly=" + displayOutOfHomeOnly
				+ "&deviceOutOfHome=" + isOutOfHome
				+ "&calc-ooh-using-drm-rules=true&dai-supported=true";
	}

	private EntryPointUrlBuilder addReplacementString(EntryPointReplaceType type, String replaceValue) {
		replaceTypeValuePairs.add(new ReplaceTypeValue(type, replaceValue));
		return this;
	}

	/**
	 * Both flags use the same Tvod capability check; tvodRent is left off when the config
	 * restricts TVOD to playback only.
	 */
	private static String addTvodQueryParamsToUrl(String url) {
		Capabilities capabilities = PresentationFactory.getCapabilitiesPresentationData().getCapabilities();
		url = UrlUtil.addQueryParamToUrl(url, "tvodWatch=" + capabilities.isAuthorizedFor(CapabilityType.Tvod));

		boolean isTvodPlaybackOnlyEnabled = PresentationFactory.getConfigSettingsPresentationData().getSettings().isTvodPlaybackOnlyEnabled();
		if (!isTvodPlaybackOnlyEnabled) {
			url = UrlUtil.addQueryParamToUrl(url, "tvodRent=" + capabilities.isAuthorizedFor(CapabilityType.Tvod));
		}

		return url;
	}

	@Deprecated
	public static String addVodIdParamToUrl(String url) {
		StbInfo stbInfo = PresentationFactory.getStbPresentationData().getStbInfo();
		LineupInfo lineupInfo = PresentationFactory.getLineupPresentationData().getLineupInfo();
		String stbVodId = (stbInfo != null) ? stbInfo.getVodId() : ((lineupInfo != null) ? lineupInfo.getVodId() : null);
		if ((stbInfo != null) || (lineupInfo != null)) {
			url = UrlUtil.addQueryParamToUrl(url, "vodId=" + stbVodId);
		}
		return url;
	}

	@Deprecated
	public static EntryPointUrlBuilder forAutoCompleteSearch(String searchString) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.AUTO_COMPLETE)
				.addReplacementString(EntryPointReplaceType.SEARCH_STRING, searchString);
	}

	@Deprecated
	public static EntryPointUrlBuilder forEventByThePlatformMediaID(String tpGuid) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.EVENT)
				.addReplacementString(EntryPointReplaceType.THE_PLATFORM_MEDIA_ID, tpGuid);
	}

	@Deprecated
	public static EntryPointUrlBuilder forEventByTmsProgramId(String tmsProgramId) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.EVENT)
				.addReplacementString(EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID, tmsProgramId);
		}

	@Deprecated
	public static EntryPointUrlBuilder forLiteralUrl(String literalUrl) {
		return new EntryPointUrlBuilder()
				.setLiteralUrl(literalUrl);
		}

	@Deprecated
	public static EntryPointUrlBuilder forRelatedSearchByTmsProgramId(String tmsProgramId) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.SIMILAR_TO)
				.addReplacementString(EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID, tmsProgramId);
		}

	@Deprecated
	public static EntryPointUrlBuilder forRelatedSearchByTmsSeriesId(String tmsSeriesId) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.SIMILAR_TO)
				.addReplacementString(EntryPointReplaceType.TMS_SERIES_ID, tmsSeriesId);
		}

	@Deprecated
	public static EntryPointUrlBuilder forRelatedSearchForTmsProgramIdWithActorTmsId(String tmsProgramId, String tmsActorId) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.ACTOR)
				.addReplacementString(EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID, tmsProgramId)
				.addReplacementString(EntryPointReplaceType.TMS_PERSON_ID, tmsActorId);
		}

	@Deprecated
	public static EntryPointUrlBuilder forRelatedSearchForTmsProgramIdWithDirectorTmsId(String tmsProgramId, String tmsActorId) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.DIRECTOR)
				.addReplacementString(EntryPointReplaceType.TMS_PROVIDER_PROGRAM_ID, tmsProgramId)
				.addReplacementString(EntryPointReplaceType.TMS_PERSON_ID, tmsActorId);
		}

	@Deprecated
	public static EntryPointUrlBuilder forSeriesByTmsSeriesId(String tmsSeriesId) {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.SERIES)
				.addReplacementString(EntryPointReplaceType.TMS_SERIES_ID, tmsSeriesId);
	}

	@Deprecated
	public static EntryPointUrlBuilder forVodPortal() {
		return new EntryPointUrlBuilder()
				.setEntryPointName(EntryPointName.VOD_PORTAL);
	}

	/**
	 * Returns the queued replacement types in insertion order, duplicates included, for matching
	 * against the variants of an entry point set.
	 */
	private List<EntryPointReplaceType> getReplaceTypesAsStringArray() {
		List<EntryPointReplaceType> replaceTypes = new ArrayList<EntryPointReplaceType>(replaceTypeValuePairs.size());
		for (int i = 0; i < replaceTypeValuePairs.size(); i++) {
			replaceTypes.add(replaceTypeValuePairs.get(i).type);
		}
		return replaceTypes;
	}

	/**
	 * Takes the value of the first queued pair whose type matches and replaces every occurrence of
	 * the placeholder text; later pairs of the same type are ignored. With no match, the error is
	 * logged and the placeholder stays in the URL.
	 */
	private String replaceStringInUrl(String url, EntryPointReplaceString replaceString) {
		for (ReplaceTypeValue replaceTypeValue : replaceTypeValuePairs) {
			if (replaceString.getReplaceType() == replaceTypeValue.type) {
				url = url.replace(replaceString.getReplaceString(), replaceTypeValue.value);
				return url;
			}
		}

		SystemLog.getLogger().e(TAG, "replaceStringInUrl() could not find value for replaceString=", replaceString);
		return url;
	}

	/**
	 * Add a query param.
	 */
	public void addQueryParam(String name, String value) {
		// Stored as name=value exactly as given; duplicates are kept and each one is appended
		// separately.
		additionalQueryParameters.add(name + "=" + value);
	}

	/**
	 * Each call refetches the entry points and rebuilds the URL from scratch. Returns null when no
	 * entry point set exists for the name, or when none of its variants matches the queued
	 * replacement types.
	 */
	public String getUrl() throws Exception {
		EntryPoint entryPoint;

		this.finalUrl = this.literalUrl;
		if (this.finalUrl == null) {
			EntryPointSet entryPointSet = ControllerFactory.INSTANCE.getEntryPointController().fetchEntryPointsSync().get(this.entryPointName);
			if (entryPointSet == null) {
				SystemLog.getLogger().e(TAG, "getUrl() could not find EntryPointSet entryPointName=", this.entryPointName);
				return null;
			}

			entryPoint = entryPointSet.getEntryPointWithReplaceTypes(getReplaceTypesAsStringArray());
			if(entryPoint == null) {
				return null;
			}

			this.finalUrl = entryPoint.getUri();
			for (EntryPointReplaceString replaceString : entryPoint.getReplaceStrings()) {
				this.finalUrl = replaceStringInUrl(this.finalUrl, replaceString);
			}
		}

		// The out-of-home flags go in before the root prefix, so a relative URI keeps them once it
		// is prefixed.
		this.finalUrl = addOohDaiQueryParamsToUrl(finalUrl, false);

		// Any URL not starting with http, for example /search?q=x, is treated as relative.
		if (!this.finalUrl.startsWith("http")) {
			//use root pi to build the url
			this.finalUrl = PresentationFactory.getConfigSettingsPresentationData().getSettings().getRootPI() + this.finalUrl;
		}

		if (PresentationFactory.getConfigSettingsPresentationData().getSettings().isTvodEnabled()) {
			this.finalUrl = addTvodQueryParamsToUrl(this.finalUrl);
		}

		this.finalUrl = addVodIdParamToUrl(finalUrl);

		// Extra parameters always come last, after the TVOD and vodId ones.
		for (String extraParam : additionalQueryParameters) {
			this.finalUrl = UrlUtil.addQueryParamToUrl(finalUrl, extraParam);
		}

		return this.finalUrl;
	}

	private EntryPointUrlBuilder setEntryPointName(EntryPointName entryPointName) {
		this.entryPointName = entryPointName;
		return this;
	}

	private EntryPointUrlBuilder setLiteralUrl(String literalUrl) {
		this.literalUrl = literalUrl;
		return this;
	}

	/**
	 * A non-static inner class, so each pair also holds a reference to its enclosing builder.
	 */
	private class ReplaceTypeValue implements Serializable {
		private static final long serialVersionUID = 1L;
		public EntryPointReplaceType type;
		public String value;

		public ReplaceTypeValue(EntryPointReplaceType type, String value) {
			this.type = type;
			this.value = value;
		}
	}
}
