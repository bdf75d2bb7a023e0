package com.velbelix.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * Generic MSO type object which can be passed to indicate which MSO is being used at a particular point
 */
@SuppressWarnings("unused")
public class MSO {

	public enum MSOType {

		CHARTER,
		BH,
		TWC;

	}

	/**
	 * Read from "mso"; an unknown name leaves type null.
	 */
	@SerializedName ("mso")
	private MSOType type;

	/**
	 * A null mso throws.
	 */
	public MSO (final MSO mso) {
		this.type = mso.type;
	}

	public MSOType getType() {
		return type;
	}

}
