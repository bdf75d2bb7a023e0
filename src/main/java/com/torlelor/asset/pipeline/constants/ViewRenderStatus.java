package com.torlelor.asset.pipeline.constants;

/**
 * How far a page rendered; reported by name.
 */
public enum ViewRenderStatus {
    partial,
    complete,
    timeout,
    noRender
}
