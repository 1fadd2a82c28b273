// Stand-in for the MSA device identifier SDK (com.bun.miitmdid, not served by Maven Central):
// the listener that receives the device's advertising identifiers.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
