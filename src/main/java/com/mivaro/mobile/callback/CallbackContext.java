package com.mivaro.mobile.callback;

/**
 * The caller of a service action, handed to SuningService.serve so that the service can answer
 * it later.
 */
public interface CallbackContext {
}
