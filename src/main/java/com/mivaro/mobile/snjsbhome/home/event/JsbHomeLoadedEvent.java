/*
 * Payload-free event subclass; its type alone carries the signal to receivers.
 */
package com.mivaro.mobile.snjsbhome.home.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class JsbHomeLoadedEvent extends SuningEvent {
}
