/*
 * Null-tolerant view helpers: they set visibility, text, backgrounds, status colours, window
 * alpha, list height and minimum height, and they build shake and bounce animators. A null target
 * makes each method do nothing or return 0 or null, and the animator and spacing helpers also
 * swallow exceptions. Every method first offers its call to the Robust `PatchProxy` and runs its
 * own body only when that call is not supported. `getMaxItemCount` depends on
 * `ScreenUtils.getScreenWidth` and returns 0 whenever the width is unknown or too small.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

public class ViewUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewUtils2() {
    }

    public static void setViewVisibility(View view, int visibility) {
        if (!PatchProxy.proxy(new Object[]{view, Integer.valueOf(visibility)}, (Object)null, changeQuickRedirect, true, 24763, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (view != null) {
                view.setVisibility(visibility);
            }

        }
    }

    /**
     * Accepts any number of views. A null array does nothing, and null entries are skipped so the
     * other views are still updated.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(visibility), views}, (Object)null, changeQuickRedirect, true, 24764, new Class[]{Integer.TYPE, View[].class}, Void.TYPE).isSupported) {
            if (views != null) {
                for(int i = 0; i < views.length; ++i) {
                    if (views[i] != null) {
                        views[i].setVisibility(visibility);
                    }
                }
            }

        }
    }

    public static void setTextViewText(TextView textView, CharSequence text) {
        if (!PatchProxy.proxy(new Object[]{textView, text}, (Object)null, changeQuickRedirect, true, 24765, new Class[]{TextView.class, CharSequence.class}, Void.TYPE).isSupported) {
            if (textView != null) {
                textView.setText(text);
            }

        }
    }

    public static void dismissPopup(PopupWindow popupWindow) {
        if (!PatchProxy.proxy(new Object[]{popupWindow}, (Object)null, changeQuickRedirect, true, 24766, new Class[]{PopupWindow.class}, Void.TYPE).isSupported) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        }
    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{view, drawable}, (Object)null, changeQuickRedirect, true, 24767, new Class[]{View.class, Drawable.class}, Void.TYPE).isSupported) {
            if (view != null) {
                // `setBackground` exists only from API 16. Older devices fall back to the
                // deprecated `setBackgroundDrawable`, which has the same effect.
                if (Build.VERSION.SDK_INT >= 16) {
                    view.setBackground(drawable);
                } else {
                    view.setBackgroundDrawable(drawable);
                }

            }
        }
    }

    // Splits the width left over after the items (80dp each, at most 4) and a 24dp margin into equal spacings.
    public static int getMaxItemCount(Activity activity, int columnSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(columnSize)}, (Object)null, changeQuickRedirect, true, 24768, new Class[]{Activity.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else if (columnSize > 0 && activity != null) {
            // The leftover width is divided into two gaps per column, capped at 8 gaps for four or
            // more columns. For 3 columns `p` is 6.
            int p = columnSize >= 4 ? 8 : columnSize * 2;

            try {
                int d = DimenUtils2.dip2px(activity, 80.0F);
                // Suppose the screen is 1080px wide, 80dp is 240px and 24dp is 72px. Then 4
                // columns leave 1080 - 960 - 72 = 48, giving 48/8 = 6, and 2 columns leave 1080 -
                // 480 - 72 = 528, giving 528/4 = 132.
                int leftToDut = ScreenUtils.getScreenWidth(activity) - d * (columnSize >= 4 ? 4 : columnSize) - DimenUtils2.dip2px(activity, 24.0F);
                // A zero or negative leftover, including the 0-width fallback, returns 0 so that
                // spacing is never negative.
                return leftToDut <= 0 ? 0 : leftToDut / p;
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static void setStatusText(Context context, String statusStr, TextView statusTv) {
        if (!PatchProxy.proxy(new Object[]{context, statusStr, statusTv}, (Object)null, changeQuickRedirect, true, 24769, new Class[]{Context.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            if (context != null && statusTv != null) {
                // Null or empty status becomes "" so that `contains` below cannot throw, and the
                // view is cleared with the default colour.
                if (TextUtils.isEmpty(statusStr)) {
                    statusStr = "";
                }

                // "待" is tested first, so a status containing both marker characters gets the
                // price colour. Statuses with "已" and statuses with neither marker both get the
                // tips colour.
                if (statusStr.contains("待")) {
                    statusTv.setTextColor(ContextCompat.getColor(context, R.color.yx_commodity_price));
                } else if (statusStr.contains("已")) {
                    statusTv.setTextColor(ContextCompat.getColor(context, R.color.yx_warm_tips_content));
                } else {
                    statusTv.setTextColor(ContextCompat.getColor(context, R.color.yx_warm_tips_content));
                }

                statusTv.setText(statusStr);
            }
        }
    }

    public static ObjectAnimator createShakeAnimator(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, (Object)null, changeQuickRedirect, true, 24770, new Class[]{View.class}, ObjectAnimator.class);
        if (result.isSupported) {
            return (ObjectAnimator)result.result;
        } else if (view == null) {
            return null;
        } else {
            try {
                // Rotation keyframes at each tenth of the 1000ms run go -12, 12, -9, 9, -6, 6, -3,
                // 3, -3 and back to 0 degrees, a damped wobble that ends at rest. The animator is
                // returned unstarted, so the caller must call `start()`.
                return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofKeyframe(View.ROTATION, new Keyframe[]{Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(0.1F, -12.0F), Keyframe.ofFloat(0.2F, 12.0F), Keyframe.ofFloat(0.3F, -9.0F), Keyframe.ofFloat(0.4F, 9.0F), Keyframe.ofFloat(0.5F, -6.0F), Keyframe.ofFloat(0.6F, 6.0F), Keyframe.ofFloat(0.7F, -3.0F), Keyframe.ofFloat(0.8F, 3.0F), Keyframe.ofFloat(0.9F, -3.0F), Keyframe.ofFloat(1.0F, 0.0F)})}).setDuration(1000L);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public static ObjectAnimator createBounceAnimator(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, (Object)null, changeQuickRedirect, true, 24771, new Class[]{View.class}, ObjectAnimator.class);
        if (result.isSupported) {
            return (ObjectAnimator)result.result;
        } else if (view == null) {
            return null;
        } else {
            try {
                // Vertical offsets of ±8px alternate every 0.16 of the run from 0.1 to 0.9, then
                // return to 0. The animator is returned unstarted.
                return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, new Keyframe[]{Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(0.1F, -8.0F), Keyframe.ofFloat(0.26F, 8.0F), Keyframe.ofFloat(0.42F, -8.0F), Keyframe.ofFloat(0.58F, 8.0F), Keyframe.ofFloat(0.74F, -8.0F), Keyframe.ofFloat(0.9F, 8.0F), Keyframe.ofFloat(1.0F, 0.0F)})}).setDuration(1000L);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public static void setWindowAlpha(Context context, float alpha) {
        if (!PatchProxy.proxy(new Object[]{context, Float.valueOf(alpha)}, (Object)null, changeQuickRedirect, true, 24772, new Class[]{Context.class, Float.TYPE}, Void.TYPE).isSupported) {
            if (context != null) {
                // The context must be an `Activity`, because this cast is unchecked and a
                // `ClassCastException` is not caught here.
                Activity activity = (Activity)context;
                if (activity.getWindow() != null) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    if (attributes != null) {
                        // An alpha of 1 leaves the window opaque and lower values fade it. Writing
                        // the params back through `setAttributes` makes the window apply the
                        // change.
                        attributes.alpha = alpha;
                        activity.getWindow().setAttributes(attributes);
                    }
                }

            }
        }
    }

    public static void setListViewHeightByChildren(ListView listView) {
        if (!PatchProxy.proxy(new Object[]{listView}, (Object)null, changeQuickRedirect, true, 24773, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            if (listView != null) {
                ListAdapter adapter = listView.getAdapter();
                if (adapter != null) {
                    int totalHeight = 0;

                    // Each item is inflated afresh with no recycled view. `measure(0, 0)` passes
                    // UNSPECIFIED for both sizes, so each item reports its natural height, and the
                    // cost grows with the adapter count.
                    for(int i = 0; i < adapter.getCount(); ++i) {
                        View listItem = adapter.getView(i, (View)null, listView);
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }

                    ViewGroup.LayoutParams params = listView.getLayoutParams();
                    // Dividers sit only between items. For example, 3 items of 100px with a 2px
                    // divider give 300 + 2×2 = 304. The `max` keeps an empty adapter at 0 height
                    // instead of minus one divider.
                    params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
                    ((ViewGroup.MarginLayoutParams)params).setMargins(0, 0, 0, 0);
                    listView.setLayoutParams(params);
                }
            }
        }
    }

    public static void setChildAlpha(ViewGroup parent, int index, float alpha) {
        if (!PatchProxy.proxy(new Object[]{parent, Integer.valueOf(index), Float.valueOf(alpha)}, (Object)null, changeQuickRedirect, true, 24774, new Class[]{ViewGroup.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            // `getChildAt` returns null for an out-of-range index, so a bad index is ignored
            // rather than throwing.
            if (parent != null && parent.getChildAt(index) != null) {
                parent.getChildAt(index).setAlpha(alpha);
            }

        }
    }

    public static void setViewMinHeight(Context context, View view, int minHeightDp) {
        if (!PatchProxy.proxy(new Object[]{context, view, Integer.valueOf(minHeightDp)}, (Object)null, changeQuickRedirect, true, 24775, new Class[]{Context.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (view != null) {
                // Converts the dp value to pixels with the given context. Only a null view is
                // guarded; the context is passed through unchecked.
                view.setMinimumHeight(DimenUtils2.dip2px(context, (float)minHeightDp));
            }

        }
    }
}
