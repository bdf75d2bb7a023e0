/*
 * Declares refreshing, checking, replacing, adding and removing favorite channels given as
 * SpectrumChannel values; only the check returns a result.
 */
package com.velbelix.api.controllers;

import com.velbelix.data.models.SpectrumChannel;

import java.util.List;

public interface FavoritesController {
    void refreshFavorites();
    boolean isFavoriteChannel(SpectrumChannel channel);
    void setFavoriteChannels(List<SpectrumChannel> channelList);
    void addFavoriteChannel(SpectrumChannel channel);
    void removeFavoriteChannel(SpectrumChannel channel);
}
