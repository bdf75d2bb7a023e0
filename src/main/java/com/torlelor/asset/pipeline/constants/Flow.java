package com.torlelor.asset.pipeline.constants;

/**
 * Multi-step flows, reported by name.
 */
public enum Flow {
    tvodFlow
}
