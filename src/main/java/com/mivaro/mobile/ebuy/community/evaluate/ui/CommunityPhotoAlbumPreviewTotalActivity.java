/*
 * Shows album photos full screen in a swipeable pager, lets the user pick some of them and hands
 * the picks back to the caller. The pages come from the static curPhotoList. The picks live in
 * previewList, which also feeds the bottom thumbnail strip and the count on the confirm button.
 * Each change to the picks renumbers them and rebuilds that strip. loadData runs first and may
 * close the page; the menus and pager are then built in a fixed order, because the strip reads the
 * pager's current page. Cancel and back return result code 10, confirm returns 11, and both put
 * previewList under "previewData".
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.ToastHelper;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CommunityPhotoAlbumPreviewAdapter2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CommunityPhotoAlbumPreviewTotalAdapter;
import com.mivaro.mobile.ebuy.commodity.home.custom.ImgeSwitchLayout;
import com.mivaro.mobile.ebuy.community.evaluate.custom.SideViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.image.FileTypeUtil;
import com.mivaro.mobile.ebuy.community.image.TextUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 类说明:查看评论相册大图页面
 */
public class CommunityPhotoAlbumPreviewTotalActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Decides how jumpToPosition maps a pick to a pager page: by its total number when true,
     * otherwise by its photo number.
     */
    private boolean totalPic = false;
    /** 起始位置 */
    private int position = 0;
    /**
     * The largest number of picks allowed. With the default 0, every attempt to tick a photo is
     * refused, since previewList.size() >= 0 always holds.
     */
    private int picNum = 0;

    private SideViewPager viewPager;
    private CommunityPhotoAlbumPreviewTotalAdapter adapter;
    private CommunityPhotoAlbumPreviewAdapter2 bottomAdapter;

    /**
     * Photo paths that cannot be picked here: ticking one shows a toast and changes nothing. It is
     * replaced by the Intent's list only when the "pathlist" extra is present.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /** 确定 */
    private TextView ensureButton;
    /**
     * The current picks in pick order, numbered from 1. The same list is given to the bottom strip
     * adapter and returned to the caller.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> previewList;
    /**
     * Never read from the Intent. It must already hold the photos when the page opens, or loadData
     * closes the page. Cleared in onDestroy once the page is finishing.
     */
    public static ArrayList<CommunityPhotoAlbumGridItemInfo> curPhotoList;

    private RelativeLayout topMenu;
    private RelativeLayout bottomMenu;

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This guard opens most methods here: when PatchProxy reports the call as supported, the
        // rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6878,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmuty_activity_photo_album_preview_layout);
        setSatelliteMenuVisible(false);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6866,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        loadData(savedInstanceState);
        // 数据无效时页面已关闭，不再初始化视图
        if (isFinishing()) {
            return;
        }
        // Order matters: initBottomMenu reads viewPager.getCurrentItem(), so the pager must exist
        // first. The final setCurrentItem can fire onPageSelected, whose syncThumbnail needs
        // bottomAdapter to be set already.
        initTopMenu();
        initViewPager();
        initBottomMenu();
        updateEnsureButton();
        viewPager.setCurrentItem(position, false);
    }

    /**
     * 获取Intent或保存状态中的数据
     */
    private void loadData(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6867,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // The Intent branch leaves curPhotoList untouched. Only the saved-state branch restores
        // it, and that branch runs only when getIntent() returns null.
        Intent intent = getIntent();
        if (intent != null) {
            previewList = intent.getParcelableArrayListExtra("previewData");
            totalPic = intent.getBooleanExtra("isTotalPic", false);
            position = intent.getIntExtra("position", 0);
            picNum = intent.getIntExtra("picnum", 0);
            if (intent.hasExtra("pathlist")) {
                pathList = intent.getStringArrayListExtra("pathlist");
            }
        } else {
            if (savedInstanceState == null) {
                finish();
                return;
            }
            previewList = savedInstanceState.getParcelableArrayList("previewData");
            curPhotoList = savedInstanceState.getParcelableArrayList("curPhotoData");
            totalPic = savedInstanceState.getBoolean("isTotalPic", false);
            position = savedInstanceState.getInt("position", 0);
            picNum = savedInstanceState.getInt("picnum", 0);
            pathList = savedInstanceState.getStringArrayList("pathlist");
        }
        // Closing here lets init stop before any view touches the lists. An empty previewList is
        // allowed, because a preview may start with no picks, but an empty curPhotoList is not.
        if (previewList == null || curPhotoList == null || curPhotoList.isEmpty()) {
            finish();
            return;
        }
    }

    private void initTopMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6868, new Class[0],
                void.class).isSupported) {
            return;
        }
        findViewById(R.id.community_photo_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPreview();
            }
        });
        topMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_top_menu);

        ensureButton = (TextView) findViewById(R.id.community_photo_album_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no picks, the page stays open and only shows a toast. Otherwise it returns
                // the picks with code 11, so the caller can tell a confirm from the 10 sent by
                // cancelPreview.
                if (!previewList.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("previewData", previewList);
                    setResult(11, intent);
                    finish();
                } else {
                    ToastHelper.showToast(R.string.cmuty_eva_community_photo_album_no);
                }
            }
        });
    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6871, new Class[0],
                void.class).isSupported) {
            return;
        }
        viewPager = (SideViewPager) findViewById(R.id.community_photo_album_preview_view_pager);
        adapter = new CommunityPhotoAlbumPreviewTotalAdapter(this, curPhotoList);
        viewPager.setAdapter(adapter);

        // The listener's position parameter shadows the field, so paging never changes the stored
        // start index. A page change only moves the highlight in the bottom strip.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                syncThumbnail(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // SideViewPager reports attempts to swipe past either end; each one just shows a toast.
        viewPager.setOnSideListener(new SideViewPager.OnSideListener() {

            @Override
            public void onLastPage() {
                ToastHelper.showToast(R.string.cmuty_eva_community_photo_last);
            }

            @Override
            public void onFirstPage() {
                ToastHelper.showToast(R.string.cmuty_eva_community_photo_first);
            }
        });
        adapter.setOnItemActionListener(new CommunityPhotoAlbumPreviewTotalAdapter.OnItemActionListener() {

            @Override
            public void onItemSelectChanged(int position, boolean isChecked) {
                // The pick list is updated before the button, so the count read by
                // updateEnsureButton already reflects this change, refused ticks included.
                setItemSelected(position, isChecked);
                updateEnsureButton();
            }

            @Override
            public void onItemClick(int position) {
                toggleMenu();
            }
        });
    }

    private void updateEnsureButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6870, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Example: with three picks, the label is the OK text followed by the count string
        // formatted with "3", on orange with white text. With none, it is the plain OK text in
        // grey on grey.
        int select = previewList.size();
        String titleValue = "";
        if (select == 0) {
            titleValue = getResources().getString(R.string.cmuty_eva_btn_ok);
        } else {
            titleValue = getResources().getString(R.string.cmuty_eva_btn_ok)
                    + String.format(getResources().getString(R.string.cmuty_eva_community_photo_album_number),
                            String.valueOf(select));
        }
        ensureButton.setText(titleValue);
        ensureButton.setBackgroundResource(select == 0 ? R.drawable.rectangle_grey_background
                : R.drawable.rectangle_orange_background);
        ensureButton.setTextColor(select == 0 ? ContextCompat.getColor(com.mivaro.mobile.module.Module.getApplication(), R.color.color_e0e0e0)
                : ContextCompat.getColor(com.mivaro.mobile.module.Module.getApplication(), R.color.white));
    }

    private void cancelPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6869, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Back and cancel also return the current picks, so changes made on this page are handed
        // back even without confirming.
        Intent intent = new Intent();
        intent.putExtra("previewData", previewList);
        setResult(10, intent);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 6879,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Writes the keys that loadData's saved-state branch reads, including the static
        // curPhotoList under "curPhotoData". The saved position is the start index from launch,
        // not the page on screen.
        outState.putParcelableArrayList("previewData", previewList);
        outState.putParcelableArrayList("curPhotoData", curPhotoList);
        outState.putBoolean("isTotalPic", totalPic);
        outState.putInt("position", position);
        outState.putInt("picnum", picNum);
        outState.putSerializable("pathlist", pathList);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6882, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Kept while the page is only being recreated (e.g. the device turns): the new instance
        // reads it again.
        if (isFinishing()) {
            curPhotoList = null;
        }
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    private void setItemSelected(Integer position, boolean isCheck) {
        if (PatchProxy.proxy(new Object[]{position, new Byte(isCheck ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6872, new Class[]{Integer.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // An index past the end of curPhotoList, or a missing list, is ignored. Unticking skips
        // every check below, while ticking must pass all three, in the same order as canSelect.
        if (curPhotoList == null || curPhotoList.size() <= position) {
            return;
        }
        CommunityPhotoAlbumGridItemInfo item = curPhotoList.get(position);
        if (isCheck) {
            if (!pathList.isEmpty() && pathList.contains(item.getPhotoPath())) {
                ToastHelper.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
                return;
            }
            String filetype = FileTypeUtil.getFileType(getFileExtension(item.getPhotoPath()));
            if (!"photo".equals(filetype)) {
                displayToast(R.string.cmuty_eva_please_select_photos);
                return;
            } else if (previewList.size() >= picNum) {
                ToastHelper.showToast(MessageFormat.format(
                        getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic), picNum));
                return;
            }
        }
        item.setSelected(isCheck);
        if (isCheck) {
            previewList.add(item);
        } else {
            // Removal relies on the item's equals, and the item comes from curPhotoList.
            previewList.remove(item);
        }

        // Renumbers every pick after each change: removing B from [A, B, C] leaves A as 1 and C as
        // 2.
        for (int i = 0; i < previewList.size(); i++) {
            previewList.get(i).setNumber(i + 1);
        }

        initBottomMenu();
    }

    private void initBottomMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6874, new Class[0],
                void.class).isSupported) {
            return;
        }
        // This runs at start-up and again after each pick change. It builds a fresh strip adapter
        // over previewList each time and highlights the thumbnail whose path matches the photo on
        // the current page.
        bottomMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_bottom_menu);
        ImgeSwitchLayout linearLayout = (ImgeSwitchLayout) findViewById(R.id.community_photo_album_preview_bottom_switch_layout);
        linearLayout.setOnItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is the thumbnail's index in previewList, which jumpToPosition turns into
                // a pager page.
                int position = (Integer) v.getTag();
                jumpToPosition(position);
            }
        });
        bottomAdapter = new CommunityPhotoAlbumPreviewAdapter2(this, previewList);
        linearLayout.setAdapter(bottomAdapter);
        bottomAdapter.selectByPath(curPhotoList.get(viewPager.getCurrentItem()).getPhotoPath());
    }

    private void jumpToPosition(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6875,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        CommunityPhotoAlbumGridItemInfo itemInfo = previewList.get(index);
        // Example: with totalPic false, a pick with file number 2 and photo number 5 goes to page
        // 5 when curPhotoList's first item also has file number 2, and to page 0 when it does not.
        // With totalPic true, the page is the pick's total number.
        int pagerIndex = totalPic ? itemInfo.getTotalNumber() : (itemInfo.getFileNumber() == curPhotoList.get(0)
                .getFileNumber() ? itemInfo.getPhotoNumber() : 0);

        viewPager.setCurrentItem(pagerIndex, false);
    }

    public boolean canSelect(CommunityPhotoAlbumGridItemInfo item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 6881,
                new Class[]{CommunityPhotoAlbumGridItemInfo.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns whether an item may be ticked, using the same checks and toasts that
        // setItemSelected applies before a tick. It changes no state.
        if (!pathList.isEmpty() && pathList.contains(item.getPhotoPath())) {
            ToastHelper.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
            return false;
        }
        String filetype = FileTypeUtil.getFileType(getFileExtension(item.getPhotoPath()));
        if (!"photo".equals(filetype)) {
            displayToast(R.string.cmuty_eva_please_select_photos);
            return false;
        } else if (previewList.size() >= picNum) {
            ToastHelper.showToast(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic), picNum));
            return false;
        }
        return true;
    }

    private static String getFileExtension(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 6873,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A blank path gives "". Otherwise the text after the last dot is returned: "a/b.jpg"
        // gives "jpg". A path with no dot gives the whole path, because lastIndexOf returns -1 and
        // the substring then starts at 0.
        if (TextUtil.isBlankString(path)) {
            return "";
        } else {
            return path.substring(path.lastIndexOf('.') + 1);
        }
    }

    private void toggleMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6877, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The top menu's visibility decides the toggle. Both menus and the pager adapter are set
        // to its opposite, so all three stay in step.
        boolean isShow = topMenu.getVisibility() != View.VISIBLE;
        topMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
        bottomMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
        adapter.setMenuVisible(isShow);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6880, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Goes through cancelPreview instead of the default back handling, so backing out also
        // finishes with result 10 and the picks.
        cancelPreview();
    }

    private void syncThumbnail(int pagerIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pagerIndex)}, this, changeQuickRedirect, false, 6876,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Highlights, by photo path, the strip thumbnail that matches the page now shown.
        bottomAdapter.selectByPath(curPhotoList.get(pagerIndex).getPhotoPath());
    }

}
