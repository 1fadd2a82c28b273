/*
 * An event that passes its type code to SuningEvent; ConfigManager posts it with type 5.
 */
package com.mivaro.mobile.manager.abtest;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class CommodityShareHelper extends SuningEvent {
    public CommodityShareHelper(int type) {
        super(type);
    }


}
