/*
 * Supplies the unfiltered channel list: every live channel from the shared LiveServiceManager,
 * labelled with the NONE filter type's name.
 */
package com.quaradex.android.service.livestreaming2.filter;

import com.velbelix.api.presentation.models.ChannelFilterType;
import com.velbelix.data.models.SpectrumChannel;
import com.quaradex.android.service.livestreaming2.LiveServiceManager;

import java.util.List;

public class LiveTvChannelFilterAll extends LiveTvChannelFilter
{

	@Override
	public List<SpectrumChannel> getChannels()
	{
		LiveServiceManager liveServiceManager = LiveServiceManager.instance.get();
		// The list is sorted again on each call, so a changed sort order applies on the next read.
		return liveServiceManager.sortBy( liveServiceManager.getLiveChannels(), liveServiceManager.getSortOrder() );
	}

	@Override
	public String getName()
	{
		return ChannelFilterType.NONE.getFilterName();
	}
}
