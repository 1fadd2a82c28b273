// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// The SDK's result listener: a JSON text with resultCode ("0" is success), resultMsg, operatorType.
package com.unicom.xiaowo.account.shield;

public interface e {
    void onResult(String data);
}
