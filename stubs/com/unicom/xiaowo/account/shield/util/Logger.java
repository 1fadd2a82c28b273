// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves: the same
// logger as shield.log.Logger.
package com.unicom.xiaowo.account.shield.util;

public class Logger extends com.unicom.xiaowo.account.shield.log.Logger {
}
