/*
 * Holds a video's path, title, progress and flags in a Parcelable so it can be passed between
 * pages. The public constructor sets every field. The Parcel constructor, reached through CREATOR,
 * reads the fields back in exactly the order writeToParcel wrote them. After construction the
 * fields are only read, through the getters.
 */
package com.mivaro.mobile.components.media.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of a playing video, handed between the inline player and the full-screen pages.
 */
public class VideoInfo implements Parcelable {

    private String videoPath;
    private String videoTitle;
    private int playProgress;
    private boolean playing;
    private boolean mute;
    private boolean completed;
    private boolean muteEnable;
    private String playScene;
    private int videoStatus;
    private boolean loopPlay;

    public VideoInfo(String videoPath, String videoTitle, int playProgress, boolean playing, boolean mute,
                     boolean completed, boolean muteEnable, String playScene, int videoStatus, boolean loopPlay) {
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.playProgress = playProgress;
        this.playing = playing;
        this.mute = mute;
        this.completed = completed;
        this.muteEnable = muteEnable;
        this.playScene = playScene;
        this.videoStatus = videoStatus;
        this.loopPlay = loopPlay;
    }

    /**
     * Reads must match writeToParcel field for field and type for type. A field added on one side
     * only shifts every value after it.
     */
    protected VideoInfo(Parcel in) {
        videoPath = in.readString();
        videoTitle = in.readString();
        playProgress = in.readInt();
        // Booleans travel as one byte each, written as 1 or 0; any non-zero byte reads back as
        // true.
        playing = in.readByte() != 0;
        mute = in.readByte() != 0;
        completed = in.readByte() != 0;
        muteEnable = in.readByte() != 0;
        playScene = in.readString();
        videoStatus = in.readInt();
        loopPlay = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is path, title, progress, four flags, scene, status and then the loop
        // flag.
        dest.writeString(videoPath);
        dest.writeString(videoTitle);
        dest.writeInt(playProgress);
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeByte((byte) (muteEnable ? 1 : 0));
        dest.writeString(playScene);
        dest.writeInt(videoStatus);
        dest.writeByte((byte) (loopPlay ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the contents.
        return 0;
    }

    /**
     * The Parcelable contract looks this field up by the name CREATOR. Without it the class could
     * not be read back from a Parcel.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isMuteEnable() {
        return muteEnable;
    }

    public String getPlayScene() {
        return playScene;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public boolean isLoopPlay() {
        return loopPlay;
    }
}
