/*
 * Fields that identify one airing of a show; the channel number is boxed, so implementations may
 * return null.
 */
package com.velbelix.data.models;

public interface BroadcastShowKey {

    public Integer getChannelNumber();

    String getImageUrl();

    public int getServiceId();

    public long getStartTimeUtcSeconds();

    public String getTitle();

    public String getTmsProgramId();

    public String getTmsSeriesId();

}
