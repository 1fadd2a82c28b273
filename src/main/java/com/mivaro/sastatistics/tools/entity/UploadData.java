/*
 * Bundles one upload batch: an int type, the shared SysData record and two lists of business
 * entries, memoryBizInfoList and diskBizInfoList. Each constructor creates fresh ArrayLists and
 * copies the given entries into them, so later changes to the caller's lists do not reach the
 * batch. getAllBiz returns a new combined list with the memory entries first.
 */
package com.mivaro.sastatistics.tools.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 准备上传的数据结构</p>
 *
 */
public class UploadData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type and sysData are set only in the constructors and have no setters.
     */
    private int type;
    private SysData sysData;
    public List<AbsBizData.Info> memoryBizInfoList;
    public List<AbsBizData.Info> diskBizInfoList;


    public UploadData(int type, SysData sysData, AbsBizData.Info bizInfo) {
        memoryBizInfoList = new ArrayList<AbsBizData.Info>();
        diskBizInfoList = new ArrayList<AbsBizData.Info>();
        this.type = type;
        this.sysData = sysData;
        // A null entry leaves the memory list empty instead of storing null; the disk list always
        // starts empty in this constructor.
        if (bizInfo != null) {
            memoryBizInfoList.add(bizInfo);
        }
    }

    public UploadData(int type, SysData sysData, List<AbsBizData.Info> memoryBizInfoList,
                      List<AbsBizData.Info> diskBizInfoList) {
        this.memoryBizInfoList = new ArrayList<AbsBizData.Info>();
        this.diskBizInfoList = new ArrayList<AbsBizData.Info>();
        this.type = type;
        this.sysData = sysData;
        // A null list is treated as empty. A non-null list is copied element by element, so its
        // entries end up in this batch's own lists.
        if (memoryBizInfoList != null) {
            this.memoryBizInfoList.addAll(memoryBizInfoList);
        }
        if (diskBizInfoList != null) {
            this.diskBizInfoList.addAll(diskBizInfoList);
        }
    }

    public UploadData(SysData sysData, AbsBizData originData) {
        this.memoryBizInfoList = new ArrayList<AbsBizData.Info>();
        this.diskBizInfoList = new ArrayList<AbsBizData.Info>();
        this.sysData = sysData;
        // originData is dereferenced with no null check, so it must be non-null; its type and both
        // entry lists are copied from it.
        this.type = originData.getType();
        this.memoryBizInfoList.addAll(originData.getMemoryBizInfoList());
        this.diskBizInfoList.addAll(originData.getDiskBizInfoList());
    }

    public int getType() {
        return type;
    }

    public SysData getSysData() {
        return sysData;
    }

    /**
     * Returns the batch's own list, not a copy, so changes made through it also show up in
     * getAllBiz.
     */
    public List<AbsBizData.Info> getMemoryBizInfoList() {
        return memoryBizInfoList;
    }

    public List<AbsBizData.Info> getDiskBizInfoList() {
        return diskBizInfoList;
    }

    public List<AbsBizData.Info> getAllBiz() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30548, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Memory entries come first, then disk entries. For example, two memory entries and one
        // disk entry give a three-element list in that order. The result is a new list, so adding
        // to it leaves the batch unchanged.
        List<AbsBizData.Info> bizInfoList = new ArrayList<AbsBizData.Info>();
        bizInfoList.addAll(memoryBizInfoList);
        bizInfoList.addAll(diskBizInfoList);
        return bizInfoList;
    }

}
