// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.sso.sdk), which no registry serves.
// The SDK's token listener.
package com.cmic.sso.sdk.b;

import org.json.JSONObject;

public interface b_2 {
    void onGetTokenComplete(JSONObject jsonObject);
}
