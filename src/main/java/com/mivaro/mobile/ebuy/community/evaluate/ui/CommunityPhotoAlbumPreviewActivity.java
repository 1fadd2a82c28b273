/*
 * Previews a list of photos full screen in a pager, with a strip of thumbnails below, and lets the
 * user untick photos before confirming. photoList comes from the Intent's previewData extra;
 * selectedIndexes, despite its name, holds the indexes of unticked photos, so the number kept is
 * the list size minus its size. The pager adapter reports tick changes and taps, and the thumbnail
 * strip moves the pager, both keeping the focused thumbnail in step. Confirm returns result code
 * 11 and cancel or back returns 10, each with selectedIndexes in the previewData extra.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.ToastHelper;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CommunityPhotoAlbumPreviewAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CommunityPhotoAlbumSwitchAdapter;
import com.mivaro.mobile.ebuy.commodity.home.custom.ImgeSwitchLayout;
import com.mivaro.mobile.ebuy.community.evaluate.custom.SideViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.module.Module;

import java.util.ArrayList;

public class CommunityPhotoAlbumPreviewActivity extends SuningBaseActivity {

    private SideViewPager viewPager;

    private ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;
    private ArrayList<Integer> selectedIndexes;

    private RelativeLayout topMenu;
    private RelativeLayout bottomMenu;
    private TextView ensureButton;

    private CommunityPhotoAlbumPreviewAdapter previewAdapter;
    private CommunityPhotoAlbumSwitchAdapter thumbnailAdapter;

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Counts the photos still ticked and styles the button from that count: with 5 photos and 2
     * unticked, size is 3, so the label is the OK text plus the number string filled with "3", on
     * orange with white text; with all 5 unticked the label is plain OK on grey.
     */
    private void updateEnsureButton() {
        int size = photoList.size() - selectedIndexes.size();
        String content = size == 0 ? getResources().getString(R.string.cmuty_eva_btn_ok)
                : getResources().getString(R.string.cmuty_eva_btn_ok) + String.format(getResources()
                        .getString(R.string.cmuty_eva_community_photo_album_number), String
                        .valueOf(size));
        ensureButton.setText(content);
        ensureButton.setBackgroundResource(size == 0 ? R.drawable.rectangle_grey_background : R
                .drawable.rectangle_orange_background);
        ensureButton.setTextColor(size == 0 ? ContextCompat.getColor(Module.getApplication(),
                R.color.color_e0e0e0) : ContextCompat.getColor(Module.getApplication(),
                R.color.white));
    }

    @Override
    public void onBackPressed() {
        cancelAndReturn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmuty_activity_photo_album_preview_layout);
        setSatelliteMenuVisible(false);

        setupViews(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // photoList goes under the same key the Intent uses. loadPreviewData reads it back only
        // when there is no Intent. The unticked indexes are always read back.
        outState.putParcelableArrayList("previewData", photoList);
        outState.putIntegerArrayList("selectedIndexes", selectedIndexes);
    }

    /**
     * Data must load first because every init step reads photoList, and initBottomMenu creates the
     * thumbnail adapter that setItemSelected later uses.
     */
    private void setupViews(Bundle savedInstanceState) {
        loadPreviewData(savedInstanceState);

        initTopBar();

        initViewPager();

        initBottomMenu();

        updateEnsureButton();
    }

    private void loadPreviewData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The Intent is checked first, so when one is present its list wins even after recreation;
        // the saved list is read only without an Intent.
        if (intent != null) {
            photoList = intent.getParcelableArrayListExtra("previewData");
        } else if (savedInstanceState != null) {
            photoList = savedInstanceState.getParcelableArrayList("previewData");
        } else {
            finish();
            return;
        }

        selectedIndexes = new ArrayList<>();
        // Each restored index has its photo marked unticked before the adapters are built, so
        // pages and thumbnails show the restored state; every index must lie inside photoList.
        if (savedInstanceState != null && savedInstanceState.getIntegerArrayList("selectedIndexes") != null) {
            selectedIndexes = savedInstanceState.getIntegerArrayList("selectedIndexes");
            for (Integer index : selectedIndexes) {
                photoList.get(index).setSelected(false);
            }
        }

        if (photoList == null || photoList.isEmpty()) {
            finish();
        }
    }

    private void initTopBar() {
        findViewById(R.id.community_photo_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndReturn();
            }
        });

        topMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_top_menu);

        ensureButton = (TextView) findViewById(R.id.community_photo_album_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photo left ticked, a toast is shown and the screen stays open.
                if (photoList.size() - selectedIndexes.size() == 0) {
                    ToastHelper.showToast(R.string.cmuty_eva_community_photo_album_no);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("previewData", selectedIndexes);
                    setResult(11, intent);
                    finish();
                }
            }
        });
    }

    private void initViewPager() {
        viewPager = (SideViewPager) findViewById(R.id.community_photo_album_preview_view_pager);

        previewAdapter = new CommunityPhotoAlbumPreviewAdapter(this, photoList);

        viewPager.setAdapter(previewAdapter);
        // A limit equal to the photo count lets ViewPager keep pages that many positions either
        // side of the current one, which covers the whole list.
        viewPager.setOffscreenPageLimit(photoList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectThumbnail(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        previewAdapter
                .setListener(new CommunityPhotoAlbumPreviewAdapter.PhotoSelectListener() {
                    @Override
                    public void onSelectChanged(int index, boolean selected) {
                        setItemSelected(index, selected);
                        updateEnsureButton();
                    }

                    @Override
                    public void onPhotoTap2(int position) {
                        toggleMenus();
                    }
                });
    }

    /**
     * index is an Integer, so remove(index) removes that value rather than the element at that
     * position: ticking photo 3 again removes the entry 3. Unticking an index already in the list
     * returns early without touching the item or its thumbnail shadow; the shadow is shown for
     * unticked photos.
     */
    private void setItemSelected(Integer index, boolean selected) {
        CommunityPhotoAlbumGridItemInfo item = photoList.get(index);
        if (selected) {
            selectedIndexes.remove(index);
        } else {
            if (selectedIndexes.contains(index)) {
                return;
            }
            selectedIndexes.add(index);
        }
        item.setSelected(selected);
        thumbnailAdapter.setShadowVisible(index, !selected);
    }

    private void initBottomMenu() {
        bottomMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_bottom_menu);
        ImgeSwitchLayout thumbnailsSwitchLayout = (ImgeSwitchLayout) findViewById(R.id.community_photo_album_preview_bottom_switch_layout);
        thumbnailsSwitchLayout.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each thumbnail's tag holds its index; changing the page also fires
                // onPageSelected, which refocuses the same thumbnail.
                showPage((Integer) v.getTag());
            }
        });
        thumbnailAdapter = new CommunityPhotoAlbumSwitchAdapter(this, photoList);
        thumbnailsSwitchLayout.setAdapter(thumbnailAdapter);

        // Focus starts on the first thumbnail to match the pager's starting page 0.
        thumbnailAdapter.selectFocus(0);
    }

    private void selectThumbnail(int index) {
        thumbnailAdapter.selectFocus(index);
    }

    private void toggleMenus() {
        // hidden is the new state: visible menus are hidden along with the pages' check boxes, and
        // a second tap shows all of them again.
        boolean hidden = topMenu.getVisibility() == View.VISIBLE;

        topMenu.setVisibility(hidden ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(hidden ? View.GONE : View.VISIBLE);
        previewAdapter.setCheckBoxesVisible(!hidden);
    }

    private void showPage(int index) {
        viewPager.setCurrentItem(index);
        thumbnailAdapter.selectFocus(index);
    }

    private void cancelAndReturn() {
        Intent intent = new Intent();
        intent.putExtra("previewData", selectedIndexes);
        // Cancel returns code 10 with the same list, so the caller tells cancel from confirm (11)
        // by the result code alone; the back key also ends here.
        setResult(10, intent);
        finish();
    }
}
