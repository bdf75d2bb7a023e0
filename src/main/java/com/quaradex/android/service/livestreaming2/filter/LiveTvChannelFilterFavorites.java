/*
 * Supplies the favorites filter: the favorite channels straight from the shared
 * LiveServiceManager, labelled with the FAVORITES filter type's name.
 */
package com.quaradex.android.service.livestreaming2.filter;

import com.velbelix.api.presentation.models.ChannelFilterType;
import com.velbelix.data.models.SpectrumChannel;
import com.quaradex.android.service.livestreaming2.LiveServiceManager;

import java.util.List;

public class LiveTvChannelFilterFavorites extends LiveTvChannelFilter
{
	@Override
	public List<SpectrumChannel> getChannels()
	{
		// Unlike the All and Genre filters, no sortBy is applied here.
		return LiveServiceManager.instance.get().getFavoriteChannels();
	}

	@Override
	public String getName()
	{
		return ChannelFilterType.FAVORITES.getFilterName();
	}
}
