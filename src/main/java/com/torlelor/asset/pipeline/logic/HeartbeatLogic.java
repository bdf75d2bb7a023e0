package com.torlelor.asset.pipeline.logic;

/**
 * The heartbeat of a playback, handed to the bit rate logic.
 */
public class HeartbeatLogic {
}
