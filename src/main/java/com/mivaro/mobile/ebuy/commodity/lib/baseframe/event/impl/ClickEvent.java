/*
 * Event subclass with no fields, so only its class carries meaning.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class ClickEvent extends BaseEvent {
}
