/*
 * Enumerates seven fixed constants, Live through HD, with no data or behavior.
 */
package com.velbelix.data.models.streaming;

public enum ShowIcons {

    Live, New, CC, Series, Stereo, Movie, HD
}
