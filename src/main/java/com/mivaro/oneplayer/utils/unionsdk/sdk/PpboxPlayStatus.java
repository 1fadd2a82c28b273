/*
 * Carries one player state code for setPlayerState in UnionSdkWrapper. The constants give closed
 * 0, playing 1, buffering 2 and paused 3, and the constructor stores any int unchecked.
 */
package com.mivaro.oneplayer.utils.unionsdk.sdk;

public class PpboxPlayStatus {
	public static int PPBOX_CLOSED=0;
	public static int PPBOX_PLAYING=1;
	public static int PPBOX_BUFFERING=2;
	public static int PPBOX_PAUSED=3;
	
	private int playStatus;
	public PpboxPlayStatus(int playStatus){
		this.playStatus=playStatus;
	}
	
	public int getPlayStatus(){
		return playStatus;
	}
}
