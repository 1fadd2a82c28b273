package com.mivaro.mobile.snjsbhome.net;

/**
 * Marker interface for request executors.
 */
public interface RequestDispatcher{
}
