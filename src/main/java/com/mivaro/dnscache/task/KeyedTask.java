/*
 * Declares getKey, the string that identifies a task for deduplication.
 */
package com.mivaro.dnscache.task;

/**
 * 带键的任务：同一个键同时只执行一个
 */
public interface KeyedTask {

    String getKey();
}
