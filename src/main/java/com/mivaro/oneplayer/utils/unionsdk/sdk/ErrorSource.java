/*
 * Holds an integer code that names where an error came from. The constants 0 to 6 are the known
 * sources, but the constructor stores any int without checking it against them.
 */
package com.mivaro.oneplayer.utils.unionsdk.sdk;

public class ErrorSource {
    /*未知*/
    public static final int UNKNOWN = 0;
    /*streamsdk的错误*/
    public static final int STREAMSDK_ERROR = 1;
    /*播放器的错误*/
    public static final int PLAYER_ERROR = 2;
    /*p2p的错误*/
    public static final int P2P_ERROR = 3;
    /*dlna的错误*/
    public static final int DLNA_ERROR = 4;
    /*peer的错误*/
    public static final int PEER_ERROR = 5;
    public static final int SDK_ERROR = 6;
    private int source;
	public ErrorSource(int source){
		this.source=source;
	}
	

	public int getSource() {
		return source;
	}

}
