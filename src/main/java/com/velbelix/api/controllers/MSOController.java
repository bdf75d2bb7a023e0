/*
 * Declares one operation that fetches the MSO user.
 */
package com.velbelix.api.controllers;

public interface MSOController {
    void fetchMSOUser();
}
