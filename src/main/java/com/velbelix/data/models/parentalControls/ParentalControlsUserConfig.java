/*
 * Wraps the blocked-ratings settings under the key "parentalControls". The field stays null when
 * the JSON leaves it out, so the getter can return null.
 */
package com.velbelix.data.models.parentalControls;

import com.velbelix.data.gson.GsonMappedWithToString;

public class ParentalControlsUserConfig extends GsonMappedWithToString {

	private ParentalControlBlockedRatings parentalControls;

	public ParentalControlsUserConfig() {
		this.parentalControls = null;
	}

	public ParentalControlBlockedRatings getParentalControls() {
		return this.parentalControls;
	}
}
