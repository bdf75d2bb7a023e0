package com.velbelix.data.gson;

/**
 * Lets objects post-process themselves after gson has read them.
 * Only takes effect through GsonTypeAdapterFactoryWithPostProcessing.
 */
public interface GsonMappedWithPostProcessing {

	/**
	 * Called immediately after the object has been read from json.
	 */
	void finishedReading();

}
