package com.mivaro.mobile.ebuy.community.evaluate.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One photo of the album grid: its file path, whether it is picked and its 1-based number in the
 * selection, and where it sits (folder file number and place in that folder, place in the full
 * list). It travels between the album and its previews as a Parcelable, so two copies of the same
 * photo are equal.
 */
public class CommunityPhotoAlbumGridItemInfo implements Parcelable {

    private String photoPath;

    private boolean selected;

    private int number;

    private int fileNumber;

    private int photoNumber;

    private int totalNumber;

    public CommunityPhotoAlbumGridItemInfo() {
    }

    protected CommunityPhotoAlbumGridItemInfo(Parcel in) {
        photoPath = in.readString();
        selected = in.readByte() != 0;
        number = in.readInt();
        fileNumber = in.readInt();
        photoNumber = in.readInt();
        totalNumber = in.readInt();
    }

    public static final Creator<CommunityPhotoAlbumGridItemInfo> CREATOR = new Creator<CommunityPhotoAlbumGridItemInfo>() {
        @Override
        public CommunityPhotoAlbumGridItemInfo createFromParcel(Parcel in) {
            return new CommunityPhotoAlbumGridItemInfo(in);
        }

        @Override
        public CommunityPhotoAlbumGridItemInfo[] newArray(int size) {
            return new CommunityPhotoAlbumGridItemInfo[size];
        }
    };

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Moves the number one up (add) or one down, as a photo before it joins or leaves the
     * selection.
     */
    public void calculateNumber(boolean add) {
        number = add ? number + 1 : number - 1;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommunityPhotoAlbumGridItemInfo)) {
            return false;
        }
        return TextUtils.equals(photoPath, ((CommunityPhotoAlbumGridItemInfo) o).photoPath);
    }

    @Override
    public int hashCode() {
        return photoPath == null ? 0 : photoPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoPath);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(number);
        dest.writeInt(fileNumber);
        dest.writeInt(photoNumber);
        dest.writeInt(totalNumber);
    }
}
