/*
 * Mutable box for one network result. SigninTask also uses it as the lock and monitor for waiting.
 */
package app.signin.util;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

public class SigninResultHolder {

    public SuningNetResult result;

}
