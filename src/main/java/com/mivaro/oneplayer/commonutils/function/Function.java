package com.mivaro.oneplayer.commonutils.function;

/**
 * Takes two values when they are ready.
 */
public interface Function<T, R> {

    void apply(T t, R r);
}
