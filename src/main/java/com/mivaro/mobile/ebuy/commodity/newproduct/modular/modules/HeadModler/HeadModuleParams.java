/*
 * An event subclass that adds nothing to its base event type.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

public class HeadModuleParams extends BaseEvent {
}
