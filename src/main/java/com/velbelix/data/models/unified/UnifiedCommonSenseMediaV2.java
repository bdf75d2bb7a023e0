/*
 * Wraps a single integer rating read by Gson; it stays 0 when the key is missing.
 */
package com.velbelix.data.models.unified;

import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;

public class UnifiedCommonSenseMediaV2 extends GsonMappedWithToString implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private int rating = 0;

	public int getRating() { return rating; }
}
