/*
 * Holds a named genre together with the predicate that decides which SpectrumChannel values belong
 * to it.
 */
package com.quaradex.android.service.livestreaming2.filter;

import androidx.annotation.NonNull;

import com.velbelix.data.models.SpectrumChannel;

/**
 * <p/>
 * Genre object class.
 */
public class LiveTvChannelGenre
{

	/**
	 * Stays 0 until setCount is called; nothing here derives it from the predicate.
	 */
	private int count = 0;
	private final String name;
	/**
	 * Handed out through getPredicate; this class never applies it itself.
	 */
	private final com.quaradex.android.util.Predicate<SpectrumChannel> predicate;

	public LiveTvChannelGenre( String name, com.quaradex.android.util.Predicate<SpectrumChannel> predicate )
	{
		this.name = name;
		this.predicate = predicate;
	}

	@Override
	@NonNull
	public String toString()
	{
		return "StreamingChannelGenresResponse [genre=" + name + "]";
	}

	public int getCount()
	{
		return count;
	}

	public String getName()
	{
		return name;
	}

	public com.quaradex.android.util.Predicate<SpectrumChannel> getPredicate()
	{
		return predicate;
	}

	public void setCount( int count )
	{
		this.count = count;
	}
}
