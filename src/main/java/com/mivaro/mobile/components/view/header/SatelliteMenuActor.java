package com.mivaro.mobile.components.view.header;

/**
 * One entry of the satellite menu: its id, its text and icon (as resources, or as text and an
 * icon URL) and what a tap does.
 */
public class SatelliteMenuActor {

    /**
     * Told when the entry is tapped.
     */
    public interface MenuClickListener {
        void onMenuClick(MenuItem menuItem);
    }

    public int menuId;
    public int menuTextResId;
    public int menuIconResId;
    public int menuGiftIconResId;
    public String menuText;
    public String menuIconUrl;
    public MenuClickListener menuClickListener;

    public SatelliteMenuActor(int menuId, int menuTextResId, int menuIconResId, MenuClickListener menuClickListener) {
        this.menuId = menuId;
        this.menuTextResId = menuTextResId;
        this.menuIconResId = menuIconResId;
        this.menuClickListener = menuClickListener;
    }

    public SatelliteMenuActor(int menuId, int menuTextResId, int menuIconResId, int menuGiftIconResId,
                              MenuClickListener menuClickListener) {
        this(menuId, menuTextResId, menuIconResId, menuClickListener);
        this.menuGiftIconResId = menuGiftIconResId;
    }

    public SatelliteMenuActor(int menuId, String menuText, String menuIconUrl, MenuClickListener menuClickListener) {
        this.menuId = menuId;
        this.menuText = menuText;
        this.menuIconUrl = menuIconUrl;
        this.menuClickListener = menuClickListener;
    }
}
