/*
 * Declares one operation that refreshes VOD store content.
 */
package com.velbelix.api.controllers;

public interface VodStoreController {
    void refreshVodStoreContent();
}
