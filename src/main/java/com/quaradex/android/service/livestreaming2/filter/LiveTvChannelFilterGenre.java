/*
 * Supplies one genre's channels: the FilterService's ChannelFilters for the given context narrows
 * the channels to the genre, then LiveServiceManager sorts them by its current order.
 */
package com.quaradex.android.service.livestreaming2.filter;

import com.velbelix.data.models.SpectrumChannel;
import com.quaradex.android.service.livestreaming2.LiveServiceManager;

import java.util.List;

public class LiveTvChannelFilterGenre extends LiveTvChannelFilter
{
	private LiveTvChannelGenre genre;
	private ChannelFilters.ChannelFilterContext filterContext;

	public LiveTvChannelFilterGenre( LiveTvChannelGenre genre, ChannelFilters.ChannelFilterContext filterContext )
	{
		this.genre = genre;
		this.filterContext = filterContext;
	}

	@Override
	public List<SpectrumChannel> getChannels()
	{
		LiveServiceManager liveServiceManager = LiveServiceManager.instance.get();
		return liveServiceManager.sortBy( filteredChannels(), liveServiceManager.getSortOrder() );
	}

	private List<SpectrumChannel> filteredChannels()
	{
		// This is fetched anew on every call, not kept in a field.
		ChannelFilters channelFilterData = FilterService.instance.get().getChannelFilters( filterContext );

		return channelFilterData.getFilteredChannels( genre );
	}

	@Override
	public String getName()
	{
		// The genre name is also the filter's name, which the base equals() compares.
		return genre.getName();
	}
}
