/*
 * Wraps a mutable public status int, which getValue returns unchanged.
 */
package com.mivaro.oneplayer.utils.unionsdk.sdk;

public class PPboxPlayStatusUtils {
    public int status;

	public int getValue(){
		return status;
	}
}
