package com.velbelix.api.presentation;


/**
 * Set-top box recording state; the recording controller reports through its callbacks.
 */
public class RDVRPresentationData {

}
