/*
 * Abstract AccountSource base that adds no members of its own.
 */
package com.mivaro.mobile.ebuy.member.login.session.source;

import com.mivaro.mobile.ebuy.member.login.contract.AccountSource;

public abstract class BaseAccountProvider implements AccountSource {

}
