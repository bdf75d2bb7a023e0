package com.torlelor.asset.pipeline.base;

public interface Builder<T> {
    T build();
}
