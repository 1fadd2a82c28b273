// Stand-in for the MSA device identifier SDK (com.bun.miitmdid, not served by Maven Central):
// the supplier of the identifiers, with the members the app calls.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
