/*
 * Extends a stream entry with file size, pixel width and height, an encryption flag, encoding,
 * codec, frame rate and audio channel count. Each is a plain field with a setter, and most also
 * have a getter. No method checks or converts values, so 0, false or null simply means the value
 * was never set.
 */
package com.mivaro.oneplayer.control.bridge.model.SreamModel;

import com.meituan.robust.ChangeQuickRedirect;

public class MipBitStreamData extends BaseBitStreamItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * fileSize is a long, so values above 2147483647 fit. It has a setter only.
     */
    private long fileSize;

    //Video width (pixel)
    private int width;

    /**
     * encrypted stays false until setEncrypted is called.
     */
    private boolean encrypted;

    //Video height (pixel)
    private int height;

    //Video encode pattern
    private String encoding;

    //Video decode pattern
    private String codec;

    //Video frame frequency
    private int frameRate;

    //The number of audio chanel
    private int audioChannels;


    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * encoding and codec are stored separately, and only codec can be read back.
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }


    public int getAudioChannels() {
        return audioChannels;
    }

    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }
}
