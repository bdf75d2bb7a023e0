package com.quaradex.android.service.livestreaming2.filter;

import androidx.annotation.Nullable;

import com.velbelix.data.models.SpectrumChannel;

import java.util.List;

/**
 * <p/>
 * Filter Class to retrieve appropriate filter name & channels
 */
public abstract class LiveTvChannelFilter
{
	/**
	 * Two filters are equal when both their names and their current channel lists match. The lists
	 * are fetched at comparison time.
	 */
	@Override
	public boolean equals( @Nullable Object object )
	{
		if( object instanceof LiveTvChannelFilter )
		{
			return getName().equals( ((LiveTvChannelFilter) object).getName() ) && getChannels().equals( ((LiveTvChannelFilter) object).getChannels() );
		}

		// A non-filter object or null can never be this instance, so this returns false.
		return super.equals( object );
	}

	/**
	 * Return the name identifier of filter
	 */
	public abstract String getName();

	/**
	 * Based on filter type, retrieve the appropriate list of channels.
	 */
	public abstract List<SpectrumChannel> getChannels();
}
