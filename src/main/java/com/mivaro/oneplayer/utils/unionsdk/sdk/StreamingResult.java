/*
 * Bundles a stream URL, an error code and a DRM flag, as returned by getPlayUrl and changeFt.
 * Until they are set, url is null, errCode is 0 and drmVideo is false.
 */
package com.mivaro.oneplayer.utils.unionsdk.sdk;

public class StreamingResult
{
	/*流媒体url*/
	private String url;
	/*错误码*/
	private int errCode;
	/*是否是加密流*/
	private boolean drmVideo=false;

	public int getErrCode(){
		return errCode;
	}

	public String getUrl(){
		return url;
	}

	public void setErrCode(int errCode){
		this.errCode=errCode;
	}

	public void setUrl(String url){
		this.url = url;
	}


	public boolean isDrmVideo() {
		return drmVideo;
	}

	public void setDrmVideo(boolean isDrmVideo) {
		this.drmVideo = isDrmVideo;
	}

  
}
