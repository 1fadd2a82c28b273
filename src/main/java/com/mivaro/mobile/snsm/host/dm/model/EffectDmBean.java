/*
 * Serializable record that pairs a DmNewBean with an int position and the path strings for its
 * image, video, gif and H5 content, plus an image name and advert type and id strings; every
 * member is a plain getter or setter with no checks or derived values.
 */
package com.mivaro.mobile.snsm.host.dm.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class EffectDmBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization ID; altering it breaks reading instances written with the current one.
     */
    private static final long serialVersionUID = -7016981785925774389L;
    /**
     * Defaults to 0 until setPosition is called.
     */
    private int position;
    /**
     * Held by reference: the setter stores the given object itself, so later changes to that
     * DmNewBean show through getDmNewBean.
     */
    private DmNewBean dmNewBean;
    private String imagePath;
    private String videoPath;
    private String gifPath;
    private String imageName;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDmNewBean(DmNewBean dmNewBean) {
        this.dmNewBean = dmNewBean;
    }

    public DmNewBean getDmNewBean() {
        return dmNewBean;
    }

    /**
     * Package-private, unlike the private fields above, so classes in this package can read them
     * without the accessors.
     */
    String advertType;
    String advertIds;
    String dmH5Path;


    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getGifPath() {
        return gifPath;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public String getAdvertIds() {
        return advertIds;
    }

    public void setAdvertIds(String advertIds) {
        this.advertIds = advertIds;
    }

    public String getDmH5Path() {
        return dmH5Path;
    }

    public void setDmH5Path(String dmH5Path) {
        this.dmH5Path = dmH5Path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
