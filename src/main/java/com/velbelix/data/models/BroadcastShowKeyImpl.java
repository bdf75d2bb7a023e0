/*
 * Value copy of a BroadcastShowKey, built either from another key with an explicit channel number
 * or from a ChannelShow; the channel number and service id can be set afterwards.
 */
package com.velbelix.data.models;

import com.velbelix.data.models.streaming.ChannelShow;

public class BroadcastShowKeyImpl implements BroadcastShowKey {

	private int serviceId;
	private long startTimeUtcSeconds;
	private String tmsProgramId;
	private String tmsSeriesId;
	private Integer channelNumber;
	private String imageUrl;
	private String title = "";

	/**
	 * Copies every key field, including a possibly null title that replaces the empty default;
	 * kept private so callers must supply the channel number.
	 */
	private BroadcastShowKeyImpl (BroadcastShowKey showKey) {
		this.serviceId = showKey.getServiceId();
		this.startTimeUtcSeconds = showKey.getStartTimeUtcSeconds();
		this.tmsProgramId = showKey.getTmsProgramId();
		this.channelNumber = showKey.getChannelNumber();
		this.tmsSeriesId = showKey.getTmsSeriesId();
		this.imageUrl = showKey.getImageUrl();
		this.title = showKey.getTitle();
	}

	public BroadcastShowKeyImpl (BroadcastShowKey showKey, int channelNumber) {
		this(showKey);
		// Runs after the copy, so the given number replaces whatever the source key held.
		this.channelNumber = channelNumber;
	}

	/** Returns a broadcast show key instance for a ChannelShow. Does not contain service id or channel number */
	public BroadcastShowKeyImpl (ChannelShow channelShow) {
		// serviceId stays 0 and channelNumber stays null until the setters fill them.
		this.startTimeUtcSeconds = channelShow.getStartTimeUtcSeconds();
		this.tmsProgramId = channelShow.getTmsProgramId();
		this.tmsSeriesId = channelShow.getTmsSeriesId();
		this.imageUrl = channelShow.getImageUrl();
		this.title = channelShow.getTitle();
	}

	public Integer getChannelNumber() { return channelNumber; }

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

    public int getServiceId() {
		return serviceId;
	}

	@Override
	public long getStartTimeUtcSeconds() {
		return startTimeUtcSeconds;
	}

	@Override
	public String getTitle() { return title; }

    public String getTmsProgramId() {
		return tmsProgramId;
	}

	public String getTmsSeriesId() {
		return tmsSeriesId;
	}

	public void setChannelNumber(Integer channelNumber) {
		this.channelNumber = channelNumber;
	}

	/**
	 * The Integer argument is unboxed into an int field, so null throws a NullPointerException.
	 */
	public void setServiceId(Integer serviceId) { this.serviceId = serviceId; }

	@Override
	public String toString() {
		// Leaves out imageUrl and title.
		return "BroadcastShowKeyImpl [serviceId=" + serviceId + ", startTimeUtcSeconds=" + startTimeUtcSeconds
				+ ", tmsProgramId=" + tmsProgramId + ", channelNumber=" + channelNumber + ", tmsSeriesId=" + tmsSeriesId + "]";
	}

}
