package com.mivaro.oneplayer.commonutils;

/**
 * Takes one value when it is ready.
 */
public interface Consumer<T> {

    void accept(T t);
}
