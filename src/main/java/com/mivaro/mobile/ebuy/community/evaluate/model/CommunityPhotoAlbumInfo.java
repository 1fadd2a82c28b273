package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * One folder of the photo album: its name, the path of its cover photo and how many photos it
 * holds.
 */
public class CommunityPhotoAlbumInfo {

    private String folderName;

    private String imageShow;

    private String imageNum;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getImageShow() {
        return imageShow;
    }

    public void setImageShow(String imageShow) {
        this.imageShow = imageShow;
    }

    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }
}
