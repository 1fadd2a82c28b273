/*
 * Describes one message block with its name, icon, type, sort order, read and mute state and
 * grouping floor, plus an attached conversation. Identity rests on blockId alone: equals and
 * hashCode use only that field, while compareTo orders blocks by numeric blockSort and then
 * numeric blockId. Instances travel between Android components as Parcelables; writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, and only part of the state
 * makes that trip. Each overridden method first asks PatchProxy for a result and returns it when
 * isSupported is set.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.ArrayList;

public class MsgBlockEntity implements Parcelable, Comparable<MsgBlockEntity> {
    /**
     * PatchProxy reads this static slot at the start of equals, hashCode, compareTo,
     * writeToParcel, toString and the creator's parseEntity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to "-1", so a block built with the no-arg constructor still has an id for equals
     * and hashCode. The Parcel constructor replaces it with whatever string was written.
     */
    private String blockId = "-1";              //区块id
    private String blockName;           //区块名称
    private String blockImage;          //区块图标
    private String blockType;           //区块类型
    private String blockAttr;           //区块属性
    private String blockSort;           //区块排序
    private String blockFlag;           //区块标识
    /**
     * Starts at 1 for new instances, and unlike the unread count below it is written to and
     * restored from a Parcel.
     */
    private int blockReadState = 1;     //区块阅读状态
    /**
     * blockUnReadNum, hasDisplay and conversation are not parceled, so a copy rebuilt from a
     * Parcel holds 0, false and null for them.
     */
    private int blockUnReadNum;         //区块未读消息数量
    private String isSub;               //是否订阅栏目
    private boolean hasDisplay = false;  //区块是否已展示
    private ConversationEntity conversation;//区块对应的会话
    /**
     * May be null; writeStringList and createStringArrayList carry a null list through a Parcel as
     * null.
     */
    private ArrayList<String> categoryIdList;
    private String categoryCode;
    private String floorCode;            //分组标识
    private String floorDesc;           //分组描述
    private int isMute;    //是否免打扰
    private String blockExtra;           //区块扩展字段

    public MsgBlockEntity() {
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getBlockImage() {
        return blockImage;
    }

    public void setBlockImage(String blockImage) {
        this.blockImage = blockImage;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getBlockAttr() {
        return blockAttr;
    }

    public void setBlockAttr(String blockAttr) {
        this.blockAttr = blockAttr;
    }

    public String getBlockSort() {
        return blockSort;
    }

    public void setBlockSort(String blockSort) {
        this.blockSort = blockSort;
    }

    public String getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(String blockFlag) {
        this.blockFlag = blockFlag;
    }

    public int getBlockReadState() {
        return blockReadState;
    }

    public void setBlockReadState(int blockReadState) {
        this.blockReadState = blockReadState;
    }

    public int getBlockUnReadNum() {
        return blockUnReadNum;
    }

    public void setBlockUnReadNum(int blockUnReadNum) {
        this.blockUnReadNum = blockUnReadNum;
    }

    public String getIsSub() {
        return isSub;
    }

    public void setIsSub(String isSub) {
        this.isSub = isSub;
    }

    public boolean isHasDisplay() {
        return hasDisplay;
    }

    public void setHasDisplay(boolean hasDisplay) {
        this.hasDisplay = hasDisplay;
    }

    public ArrayList<String> getCategoryIdList() {
        return categoryIdList;
    }

    public ConversationEntity getConversation() {
        return conversation;
    }

    public void setConversation(ConversationEntity conversation) {
        this.conversation = conversation;
    }

    public void setCategoryIdList(ArrayList<String> categoryIdList) {
        this.categoryIdList = categoryIdList;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public String getFloorDesc() {
        return floorDesc;
    }

    public void setFloorDesc(String floorDesc) {
        this.floorDesc = floorDesc;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getBlockExtra() {
        return blockExtra;
    }

    public void setBlockExtra(String blockExtra) {
        this.blockExtra = blockExtra;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23311, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Two blocks are equal when their blockId strings match, whatever their names, sort order
        // or read state.
        if (obj instanceof MsgBlockEntity) {
            MsgBlockEntity blockEntity = (MsgBlockEntity) obj;
            return this.blockId.equals(blockEntity.blockId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23312, new Class[0], Integer.TYPE);
        // A null id hashes to 0, and any other id uses the String hash of blockId. Equal ids
        // therefore always give equal hashes, matching the id-only equality.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.blockId != null ? this.blockId.hashCode() : 0;
    }

    @Override
    public int compareTo(MsgBlockEntity o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 23313, new Class[]{MsgBlockEntity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // blockSort and blockId are compared as integers after StringUtils2.safeParseInt, so
        // numeric strings order by value rather than by text.
        Integer thisSortInt = StringUtils2.safeParseInt(this.blockSort);
        Integer targetSort = StringUtils2.safeParseInt(o.blockSort);
        int cpSort = thisSortInt.compareTo(targetSort);
        // Tie-break example: two blocks both have sort "2" and ids "10" and "3". Comparing 10 with
        // 3 gives a positive result, so the block with id 3 comes first, whereas comparing the raw
        // strings would have put "10" first.
        if (cpSort == 0) {         //排序相同，根据id进行升序排序
            Integer thisIdInt = StringUtils2.safeParseInt(this.blockId);
            Integer targetIdInt = StringUtils2.safeParseInt(o.blockId);
            return thisIdInt.compareTo(targetIdInt);
        }
        return cpSort;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel and
     * newArray hand off to parseEntity and newEntityArray, and parseEntity builds each object
     * through the Parcel constructor.
     */
    public static final Creator<MsgBlockEntity> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgBlockEntity parseEntity(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 23316, new Class[]{Parcel.class}, MsgBlockEntity.class);
            return proxy.isSupported ? (MsgBlockEntity) proxy.result : new MsgBlockEntity(parcel);
        }

        // Returns an array of the requested length filled with nulls, for the framework to
        // populate.
        public MsgBlockEntity[] newEntityArray(int size) {
            return new MsgBlockEntity[size];
        }


        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseEntity(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }
    };

    @Override
    public int describeContents() {
        // Zero because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 23314, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order of these fifteen writes is the wire format. The Parcel constructor must read
        // the same types in the same order, so adding, removing or reordering a field means
        // changing both methods together; otherwise every later read picks up the wrong value.
        dest.writeString(blockId);
        dest.writeString(blockName);
        dest.writeString(blockImage);
        dest.writeString(blockType);
        dest.writeString(blockAttr);
        dest.writeString(blockSort);
        dest.writeString(blockFlag);
        dest.writeInt(blockReadState);
        dest.writeString(isSub);
        dest.writeStringList(categoryIdList);
        dest.writeString(categoryCode);
        dest.writeString(floorCode);
        dest.writeString(floorDesc);
        dest.writeInt(isMute);
        dest.writeString(blockExtra);
    }

    /**
     * Field initializers run before this body, and each read then overwrites its field. As a
     * result, blockId and blockReadState take the parceled values rather than their defaults,
     * while the unparceled fields keep theirs.
     */
    public MsgBlockEntity(Parcel in) {
        blockId = in.readString();
        blockName = in.readString();
        blockImage = in.readString();
        blockType = in.readString();
        blockAttr = in.readString();
        blockSort = in.readString();
        blockFlag = in.readString();
        blockReadState = in.readInt();
        isSub = in.readString();
        categoryIdList = in.createStringArrayList();
        categoryCode = in.readString();
        floorCode = in.readString();
        floorDesc = in.readString();
        isMute = in.readInt();
        blockExtra = in.readString();
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23315, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints every field except conversation, including the unread count and display flag that
        // the Parcel form leaves out. No method here parses this text back into a block.
        return "MsgBlockEntity{" +
                "blockId='" + blockId + '\'' +
                ", blockName='" + blockName + '\'' +
                ", blockImage='" + blockImage + '\'' +
                ", blockType='" + blockType + '\'' +
                ", blockAttr='" + blockAttr + '\'' +
                ", blockSort='" + blockSort + '\'' +
                ", blockFlag='" + blockFlag + '\'' +
                ", blockReadState=" + blockReadState +
                ", blockUnReadNum=" + blockUnReadNum +
                ", isSub='" + isSub + '\'' +
                ", hasDisplay=" + hasDisplay +
                ", categoryIdList=" + categoryIdList +
                ", categoryCode=" + categoryCode +
                ", floorCode=" + floorCode +
                ", floorDesc=" + floorDesc +
                ", isMute=" + isMute +
                ", blockExtra=" + blockExtra +
                '}';
    }
}
