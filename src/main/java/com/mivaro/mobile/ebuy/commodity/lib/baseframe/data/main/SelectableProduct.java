/*
 * Serializable holder of one selectable product's name, id, part number, image, stock status,
 * price and check state.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SelectableProduct implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed UID 1 keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private boolean isChecked;
    /**
     * A new instance starts unchecked, clickable and with invStatus "1" until a setter changes
     * them.
     */
    private boolean isCanClick = true;
    private String name;
    private String id;
    private String partNumber;
    private String imageUrl;
    private String invStatus = "1";
    private String price;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * @return 选配品的库存状态
     */
    public String getInvStatus() {
        return invStatus;
    }

    public void setInvStatus(String invStatus) {
        this.invStatus = invStatus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
