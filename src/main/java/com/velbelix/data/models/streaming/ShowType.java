/*
 * Four lowercase constants; Enum.valueOf needs text matching these names exactly, case included.
 */
package com.velbelix.data.models.streaming;

public enum ShowType {

    episode, movie, sports, unknown
}
