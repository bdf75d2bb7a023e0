/*
 * Base class whose final toString renders the object as JSON through GsonUtil's shared Gson
 * instance.
 */
package com.velbelix.data.gson;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class GsonMappedWithToString {

	@Override
	@NonNull
	public final String toString() {
		return GsonUtil.objectToJsonString (this);
	}

}
