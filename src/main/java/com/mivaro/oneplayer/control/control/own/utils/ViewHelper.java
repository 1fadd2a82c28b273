/*
 * Manages the player views inside a ControlCore container: it swaps a primary or secondary player
 * view in, hides the other one, and layers a logo watermark and a program-number overlay above the
 * primary view. All view changes are posted through ControlCore.runOnMainThread, and the state
 * they share lives in the core's ContainerInfo. addWatermark and addEpisodeNumberLayer only build
 * views and store them in ContainerInfo. Those views reach the screen when attachPlayer2 next
 * attaches a primary view, and that attach also schedules the program-number overlay to be removed
 * three seconds later. removeWatermark detaches the logo, and createLayoutParams positions the
 * logo for a FrameLayout or for any other container.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.view.LogoView;
import com.mivaro.oneplayer.control.control.own.view.PNoView;
import com.mivaro.oneplayer.utils.ImageUtils;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class ViewHelper {
    /**
     * Redirect consulted by the PatchProxy guards of the static methods; each anonymous Runnable
     * below declares its own field of the same name for its guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Posts the change to the main thread, so callers on any thread may use it. A null core makes
     * this a no-op; a null view is ignored later inside setVisible.
     */
    public static void setViewVisibility(final boolean visible, final View view, final ControlCore coreView) {
        // Each method and runnable here opens with this guard: when PatchProxy reports the call as
        // supported, a patch has handled it and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), view, coreView}, null, changeQuickRedirect, true, 27748, new Class[]{Boolean.TYPE, View.class, ControlCore.class}, Void.TYPE).isSupported) {
            return;
        }
        if (coreView == null) {
            return;
        }
        coreView.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27758, new Class[0], Void.TYPE).isSupported) {
                    ViewHelper.setVisible(visible, view);
                }
            }
        });
    }

    // Also applies the visibility to direct SurfaceView children, which do not follow their parent.
    private static void setVisible(boolean visible, View view) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), view}, null, changeQuickRedirect, true, 27749, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported && view != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden view also gives up its layout
            // space.
            int visibility = visible ? 0 : 8;
            view.setVisibility(visibility);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof SurfaceView) {
                        childAt.setVisibility(visibility);
                    }
                }
            }
        }
    }

    /**
     * Makes view the recorded primary or secondary player in viewGroup and hides the other
     * recorded player. For a primary attach it also inserts the pending watermark and
     * program-number overlay just above it. The work runs on the main thread and reads and writes
     * the core's ContainerInfo.
     */
    public static void attachPlayer2(final ViewGroup viewGroup, final View view, final ControlCore coreView, final boolean secondary) {
        if (!PatchProxy.proxy(new Object[]{viewGroup, view, coreView, new Byte(secondary ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27750, new Class[]{ViewGroup.class, View.class, ControlCore.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            LogUtils.error("ViewHelper attachPlayer()" + view);
            // If any argument is null, only the log line above runs and nothing is posted.
            if (viewGroup != null && view != null && coreView != null) {
                coreView.runOnMainThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        int indexOfChild;
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27759, new Class[0], Void.TYPE).isSupported) {
                            ContainerInfo containerInfo = coreView.getContainerInfo();
                            // The view is made visible before the checks below, so their
                            // visibility tests always pass and the early returns depend only on
                            // whether the view is already the recorded one.
                            ViewHelper.setVisible(true, view);
                            if (!secondary) {
                                View primaryView = containerInfo.primaryView;
                                // Re-attaching the current primary returns here, so the view is
                                // not removed and re-added and the overlays are not touched.
                                if (primaryView == view && view.getVisibility() == View.VISIBLE) {
                                    return;
                                }
                            }
                            if (secondary) {
                                View secondaryView = containerInfo.secondaryView;
                                // Same rule for the secondary slot: the same view returns early,
                                // and any other view replaces the recorded one.
                                if (secondaryView != view || view.getVisibility() != View.VISIBLE) {
                                    // The previous secondary is detached and the new view is
                                    // appended at the end, so it draws above the existing
                                    // children. The primary is only hidden, not removed, so it can
                                    // be shown again without re-adding.
                                    viewGroup.removeView(containerInfo.secondaryView);
                                    containerInfo.secondaryView = view;
                                    if (containerInfo.primaryView != null) {
                                        ViewHelper.setVisible(false, containerInfo.primaryView);
                                    }
                                    viewGroup.addView(view);
                                } else {
                                    return;
                                }
                            } else {
                                // Mirror of the secondary branch: the old primary is detached, the
                                // new one is appended, and the secondary is only hidden.
                                viewGroup.removeView(containerInfo.primaryView);
                                containerInfo.primaryView = view;
                                if (containerInfo.secondaryView != null) {
                                    ViewHelper.setVisible(false, containerInfo.secondaryView);
                                }
                                viewGroup.addView(view);
                            }
                            // The watermark is inserted only on a primary attach, only while
                            // flagged as shown, and only when it has no parent. Inserting at the
                            // primary's index plus one places it directly above the player view
                            // rather than on top of every child.
                            if (!secondary && containerInfo.watermarkShown && containerInfo.watermarkView != null && containerInfo.watermarkView.getParent() == null) {
                                int indexOfChild2 = viewGroup.indexOfChild(containerInfo.primaryView);
                                if (indexOfChild2 != -1) {
                                    LogUtils.error("control 显示水印");
                                    viewGroup.addView(containerInfo.watermarkView, indexOfChild2 + 1);
                                }
                            } else if (!containerInfo.watermarkShown) {
                                viewGroup.removeView(containerInfo.watermarkView);
                            }
                            // The overlay also goes in at the primary's index plus one. With the
                            // primary at 0 and the watermark at 1, the overlay takes index 1 and
                            // pushes the watermark to 2, so the program number sits under the
                            // logo. It is re-added on each primary attach that finds it detached,
                            // so it shows again for another three seconds.
                            if (!secondary && containerInfo.episodeNumberView != null && containerInfo.episodeNumberView.getParent() == null && (indexOfChild = viewGroup.indexOfChild(containerInfo.primaryView)) != -1) {
                                LogUtils.error("control 显示浮层");
                                viewGroup.addView(containerInfo.episodeNumberView, indexOfChild + 1);
                                ViewHelper.scheduleFloatRemoval(coreView);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a LogoView from the image file and sizes and positions it from the logo settings in
     * boxPlayInfo. It records the view in ContainerInfo without adding it to the container;
     * attachPlayer2 inserts it on the next primary attach.
     */
    public static void addWatermark(final ControlCore coreView, final String filePath, final BoxPlayInfo boxPlayInfo) {
        if (!PatchProxy.proxy(new Object[]{coreView, filePath, boxPlayInfo}, null, changeQuickRedirect, true, 27751, new Class[]{ControlCore.class, String.class, BoxPlayInfo.class}, Void.TYPE).isSupported) {
            coreView.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    int height;
                    int width;
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27760, new Class[0], Void.TYPE).isSupported) {
                        try {
                            if (coreView != null && coreView.getContainer() != null) {
                                new ImageView(coreView.getContext()).setScaleType(ImageView.ScaleType.FIT_CENTER);
                                LogoView logoView = new LogoView(coreView.getContext());
                                logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                logoView.setFilePath(filePath);
                                logoView.setBoxPlay(boxPlayInfo);
                                // Index 0 is used as the bitmap width and index 1 as its height.
                                int[] bitmapSize = ImageUtils.getBitmapSize(filePath);
                                int bitmapWidth = bitmapSize[0];
                                int bitmapHeight = bitmapSize[1];
                                double widthScale = ParseUtil.parseDouble(boxPlayInfo.getLogo().getWidthScale());
                                logoView.setWidthScale(widthScale);
                                // These are the last measured sizes, which are 0 if the container
                                // has not been measured yet. A positive scale then yields a width
                                // and height of 0.
                                int measuredWidth = coreView.getContainer().getMeasuredWidth();
                                int measuredHeight = coreView.getContainer().getMeasuredHeight();
                                // A positive scale sizes the logo relative to the container width.
                                if (widthScale > 0.0d) {
                                    width = (int) (widthScale * ((double) measuredWidth));
                                } else {
                                    width = bitmapWidth;
                                }
                                // A zero bitmap width skips the division and leaves the previous
                                // watermark state unchanged.
                                if (bitmapWidth != 0) {
                                    // Height keeps the bitmap's aspect ratio. For a 200x100 image
                                    // with scale 0.1 in a 1920-wide container, width is 192 and
                                    // height is 100*192/200 = 96. With no positive scale, the
                                    // image keeps its own 200x100 size.
                                    height = (bitmapHeight * width) / bitmapWidth;
                                    logoView.setImageBitmap(ImageUtils.getSmallBitmap(filePath, width, height));
                                    logoView.setLayoutParams(ViewHelper.createLayoutParams(coreView.getContainer(), width, height, measuredWidth, measuredHeight, boxPlayInfo));
                                    ContainerInfo containerInfo = coreView.getContainerInfo();
                                    // Only the state is set here, so nothing appears until
                                    // attachPlayer2 runs for a primary view.
                                    containerInfo.watermarkShown = true;
                                    containerInfo.watermarkView = logoView;
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, such as a missing logo section or an unreadable file,
                            // is logged and leaves ContainerInfo as it was.
                            LogUtils.error("control 加载水印出错:" + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing if the program data is missing or its number is empty. Otherwise it builds the
     * overlay on the main thread and stores it in ContainerInfo for attachPlayer2 to insert.
     */
    public static void addEpisodeNumberLayer(final ControlCore coreView, BoxPlayInfo boxPlayInfo) {
        if (!PatchProxy.proxy(new Object[]{coreView, boxPlayInfo}, null, changeQuickRedirect, true, 27752, new Class[]{ControlCore.class, BoxPlayInfo.class}, Void.TYPE).isSupported && boxPlayInfo != null && boxPlayInfo.getData() != null && boxPlayInfo.getData().getProgram() != null) {
            final String programNumber = boxPlayInfo.getData().getProgram().getProgramNumber();
            if (!TextUtils.isEmpty(programNumber)) {
                coreView.runOnMainThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27761, new Class[0], Void.TYPE).isSupported) {
                            try {
                                PNoView pNoView = new PNoView(coreView.getContext());
                                pNoView.setText(programNumber);
                                // 85 is Gravity.BOTTOM | Gravity.RIGHT.
                                pNoView.setGravity(85);
                                // -1 is MATCH_PARENT, so the text view spans the container and the
                                // gravity places the number in the container's bottom-right
                                // corner.
                                pNoView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
                                coreView.getContainerInfo().episodeNumberView = pNoView;
                            } catch (Exception e) {
                                LogUtils.error("control 节目编号浮层出错:" + e.getMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    // Removes the episode number layer from the container after three seconds.
    private static void scheduleFloatRemoval(final ControlCore coreView) {
        if (!PatchProxy.proxy(new Object[]{coreView}, null, changeQuickRedirect, true, 27753, new Class[]{ControlCore.class}, Void.TYPE).isSupported) {
            // The wait runs on a new thread so that sleeping does not block the main thread; only
            // the removal is posted back to it.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27762, new Class[0], Void.TYPE).isSupported) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ControlCore controlCore = coreView;
                        if (controlCore != null) {
                            controlCore.runOnMainThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27763, new Class[0], Void.TYPE).isSupported) {
                                        LogUtils.error("control ===> 节目编号浮层 remove");
                                        // The view is removed from the core's current container,
                                        // but the reference in ContainerInfo is kept, which lets
                                        // the next primary attach show it again.
                                        if (coreView.getContainerInfo() != null && coreView.getContainer() != null && coreView.getContainerInfo().episodeNumberView != null) {
                                            coreView.getContainer().removeView(coreView.getContainerInfo().episodeNumberView);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Absolute offsets for containers that are not FrameLayouts. Both margin fractions are
     * multiplied by the container width. In a 1920x1080 container with a 192x96 logo and fractions
     * of 0.02, each margin is 38. For "rightbottom", the left margin is 1920-192-38 = 1690 and the
     * top margin is 1080-96-38 = 946.
     */
    private static ViewGroup.LayoutParams createMarginParams(int width, int height, int containerWidth, int containerHeight, BoxPlayInfo boxPlayInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(containerWidth), new Integer(containerHeight), boxPlayInfo}, null, changeQuickRedirect, true, 27754, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, BoxPlayInfo.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (ViewGroup.LayoutParams) proxy.result;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(width, height);
        int horizontalMargin = (int) (((double) containerWidth) * ParseUtil.parseDouble(boxPlayInfo.getLogo().getHorizontalMargin()));
        int verticalMargin = (int) (((double) containerWidth) * ParseUtil.parseDouble(boxPlayInfo.getLogo().getVerticalMargin()));
        // The position is compared case-insensitively against constant strings, so a null or
        // unknown position falls through to the top-right placement.
        if ("lefttop".equalsIgnoreCase(boxPlayInfo.getLogo().getPosition())) {
            marginLayoutParams.leftMargin = horizontalMargin;
            marginLayoutParams.topMargin = verticalMargin;
        } else if ("left_bottom".equalsIgnoreCase(boxPlayInfo.getLogo().getPosition())) {
            marginLayoutParams.leftMargin = horizontalMargin;
            marginLayoutParams.topMargin = (containerHeight - height) - verticalMargin;
        } else if ("rightbottom".equalsIgnoreCase(boxPlayInfo.getLogo().getPosition())) {
            marginLayoutParams.leftMargin = (containerWidth - width) - horizontalMargin;
            marginLayoutParams.topMargin = (containerHeight - height) - verticalMargin;
        } else {
            marginLayoutParams.leftMargin = (containerWidth - width) - horizontalMargin;
            marginLayoutParams.topMargin = verticalMargin;
        }
        return marginLayoutParams;
    }

    /**
     * FrameLayout variant: gravity anchors the logo to a corner, and margins are set only on the
     * anchored sides. The placement follows the container at layout time instead of relying on
     * offsets computed from its size now.
     */
    private static ViewGroup.LayoutParams createFrameParams(int width, int height, int containerWidth, int containerHeight, BoxPlayInfo boxPlayInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(containerWidth), new Integer(containerHeight), boxPlayInfo}, null, changeQuickRedirect, true, 27755, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, BoxPlayInfo.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (ViewGroup.LayoutParams) proxy.result;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        int horizontalMargin = (int) (((double) containerWidth) * ParseUtil.parseDouble(boxPlayInfo.getLogo().getHorizontalMargin()));
        int verticalMargin = (int) (((double) containerWidth) * ParseUtil.parseDouble(boxPlayInfo.getLogo().getVerticalMargin()));
        if ("lefttop".equalsIgnoreCase(boxPlayInfo.getLogo().getPosition())) {
            layoutParams.leftMargin = horizontalMargin;
            layoutParams.topMargin = verticalMargin;
            // 51, 83, 85 and 53 are the Gravity combinations TOP|LEFT, BOTTOM|LEFT, BOTTOM|RIGHT
            // and TOP|RIGHT, matching each position string.
            layoutParams.gravity = 51;
        } else if ("left_bottom".equalsIgnoreCase(boxPlayInfo.getLogo().getPosition())) {
            layoutParams.leftMargin = horizontalMargin;
            layoutParams.bottomMargin = verticalMargin;
            layoutParams.gravity = 83;
        } else if ("rightbottom".equalsIgnoreCase(boxPlayInfo.getLogo().getPosition())) {
            layoutParams.rightMargin = horizontalMargin;
            layoutParams.bottomMargin = verticalMargin;
            layoutParams.gravity = 85;
        } else {
            layoutParams.rightMargin = horizontalMargin;
            layoutParams.topMargin = verticalMargin;
            layoutParams.gravity = 53;
        }
        return layoutParams;
    }

    /**
     * Chooses the params type that the parent will honour: gravity-based params for a FrameLayout,
     * plain margin offsets for any other ViewGroup. The sizing arguments are passed through
     * unchanged.
     */
    public static ViewGroup.LayoutParams createLayoutParams(ViewGroup viewGroup, int width, int height, int containerWidth, int containerHeight, BoxPlayInfo boxPlayInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(width), new Integer(height), new Integer(containerWidth), new Integer(containerHeight), boxPlayInfo}, null, changeQuickRedirect, true, 27756, new Class[]{ViewGroup.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, BoxPlayInfo.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (ViewGroup.LayoutParams) proxy.result;
        }
        if (viewGroup instanceof FrameLayout) {
            return createFrameParams(width, height, containerWidth, containerHeight, boxPlayInfo);
        }
        return createMarginParams(width, height, containerWidth, containerHeight, boxPlayInfo);
    }

    /**
     * Detaches the watermark on the main thread and clears its state, so later attaches stop
     * adding it until addWatermark runs again.
     */
    public static void removeWatermark(final ControlCore coreView) {
        if (!PatchProxy.proxy(new Object[]{coreView}, null, changeQuickRedirect, true, 27757, new Class[]{ControlCore.class}, Void.TYPE).isSupported && coreView != null && coreView.getContainerInfo() != null) {
            coreView.runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27764, new Class[0], Void.TYPE).isSupported) {
                        ContainerInfo containerInfo = coreView.getContainerInfo();
                        // The state is cleared only when the watermark is attached. A built but
                        // detached watermark keeps its view and its shown flag.
                        if (containerInfo.watermarkView != null && containerInfo.watermarkView.getParent() != null) {
                            ((ViewGroup) containerInfo.watermarkView.getParent()).removeView(containerInfo.watermarkView);
                            containerInfo.watermarkView = null;
                            containerInfo.watermarkShown = false;
                        }
                    }
                }
            });
        }
    }

    /**
     * Per-container view state shared by all the helpers above. It is read and written inside
     * runnables posted through runOnMainThread.
     */
    public static class ContainerInfo {
        /**
         * Program-number overlay waiting to be inserted or re-inserted above the primary view.
         */
        public PNoView episodeNumberView;
        /**
         * Player view last attached as primary; attachPlayer2 compares against it and uses it as
         * the anchor index for the overlays.
         */
        public View primaryView;
        public View secondaryView;
        /**
         * Whether attachPlayer2 should insert watermarkView. When false, attachPlayer2 detaches it
         * instead.
         */
        public boolean watermarkShown;
        public ImageView watermarkView;
    }
}
