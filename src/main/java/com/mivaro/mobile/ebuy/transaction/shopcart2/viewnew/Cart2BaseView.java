/*
 * A vertical LinearLayout base for cart views that gives subclasses package-private helpers. The
 * helpers inflate layouts with a cached LayoutInflater, add a child at full width and wrapped
 * height, read plain or formatted string resources, and load an image into an ImageView through
 * Meteor. Each helper first asks PatchProxy and returns its result when the call is handled.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

public abstract class Cart2BaseView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructors; it stays null when the view is built from XML in the layout
     * editor, so inflateView must not run there.
     */
    private LayoutInflater inflater;

    public Cart2BaseView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
    }

    public Cart2BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        if (isInEditMode()) {
            return ;
        }
        inflater = LayoutInflater.from(context);
    }

    View inflateView(int id, ViewGroup root) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), root}, this, changeQuickRedirect, false, 15804, new Class[]{Integer.TYPE, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // With a non-null root the inflated layout is attached to root and root is returned, not
        // the new layout's top view; with null the layout is returned unattached.
        return inflater.inflate(id, root);
    }

    void addContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 15805, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Children stretch to the full width and take their own height, stacking vertically.
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    String getResString(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 15806, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(id);
    }

    String getFormattedString(int id, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 15807, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // args are the format arguments of the resource, e.g. a resource "%1$s items" with args
        // (3) gives "3 items".
        return getResources().getString(id, args);
    }

    void loadImage(String url, ImageView imageView, int def) {
        if (PatchProxy.proxy(new Object[]{url, imageView, new Integer(def)}, this, changeQuickRedirect, false, 15808, new Class[]{String.class, ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Meteor.with(getContext()).loadImage(url, imageView, def);
    }
}
