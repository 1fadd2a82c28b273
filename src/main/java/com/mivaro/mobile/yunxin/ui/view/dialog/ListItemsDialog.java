/*
 * Shows a centered list of strings in a dialog and reports which row was tapped. The nested
 * builder puts the string array into the arguments Bundle and gives the item click listener to the
 * new fragment. onCreateView reads the array, wraps it in ItemsAdapter and forwards each row tap
 * to that listener before closing the dialog. Rows are drawn with a view holder kept in each row's
 * tag, so recycled rows skip the view lookup. Each method that calls PatchProxy returns early with
 * the replacement's result when PatchProxy reports one as supported.
 */
package com.mivaro.mobile.yunxin.ui.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;

public class ListItemsDialog extends BaseFragmentDialog {

    /**
     * Assigned in onCreateView only when arguments are present.
     */
    private ListView mListView;

    /**
     * Read at tap time; when it is null, taps do nothing and the dialog stays open.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24952, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dialog_items, container, false);
        Bundle args = getArguments();
        // Without arguments the list gets no adapter and no click handler, and setCancelable is
        // not called.
        if (args == null) {
            return view;
        }
        // A missing key gives null, which ItemsAdapter treats as an empty list.
        String[] items = args.getStringArray("items");
        mListView = (ListView) view.findViewById(R.id.listView);
        // getActivity() supplies the Context used to inflate each row.
        mListView.setAdapter(new ItemsAdapter(getActivity(), items));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 24957, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog closes only when a listener exists, and only after that listener has
                // run, so the listener sees the dialog still open.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                    dismiss();
                }
            }
        });

        // Always cancelable, whatever the arguments hold; no builder option changes this.
        setCancelable(true);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24953, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.customdialog);
    }

    /**
     * Only delegates to the framework; this dialog keeps no caller listener for cancel or dismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24954, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24955, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager windowManager = window.getWindowManager();
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // The width is 90% of the display width, truncated: a 1080 px display gives 972 px. It is
        // set before super.onStart() so the first show already uses it.
        window.getAttributes().width = (int) (point.x * 0.9f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        super.onStart();
    }

    /**
     * Can be set before or after the view exists, since the tap handler reads the field on each
     * tap.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * A non-static inner class, so each adapter holds a reference to its dialog; it draws each
     * string as one row.
     */
    public class ItemsAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private String[] items;

        public ItemsAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows, so AdapterView never asks getView for a position
            // and the array is never indexed.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, and that id is what the item click listener
            // receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 24961, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ItemViewHolder holder;
            // A fresh row is inflated, its TextView is looked up once and the holder is stored in
            // the row's tag; a recycled row gets its holder back from the tag.
            if (convertView == null) {
                // Inflating with a null parent means attributes on the row layout's root that need
                // a parent, such as layout_width and layout_height, are not applied as written.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_op, null);
                holder = new ItemViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.item_txt);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.itemText.setText(items[position]);
            return convertView;
        }
    }

    /**
     * Holds the row's TextView so getView need not search the row again; the enclosing class can
     * still call the private constructor.
     */
    public static class ItemViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView itemText;

        private ItemViewHolder() {
        }
    }

    /**
     * Only the item array goes into the arguments Bundle; the listener is held as a field and
     * passed on in create().
     */
    public static class ListItemsDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Bundle arguments;

        private AdapterView.OnItemClickListener itemClickListener;

        public ListItemsDialogBuilder() {
            this.arguments = new Bundle();
        }

        public ListItemsDialogBuilder setItems(String[] items) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 24958, new Class[]{String[].class}, ListItemsDialogBuilder.class);
            if (result.isSupported) {
                return (ListItemsDialogBuilder) result.result;
            }
            arguments.putStringArray("items", items);
            return this;
        }

        /**
         * Unlike the other setters, this one has no PatchProxy check.
         */
        public ListItemsDialogBuilder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * Private, so dialogs are made only through show().
         */
        private ListItemsDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24959, new Class[0], ListItemsDialog.class);
            if (result.isSupported) {
                return (ListItemsDialog) result.result;
            }
            ListItemsDialog dialog = new ListItemsDialog();
            dialog.setArguments(arguments);
            dialog.setOnItemClickListener(itemClickListener);
            return dialog;
        }

        /**
         * Returns the dialog so the caller can keep it, or returns null when the manager is null
         * and nothing is shown.
         */
        public ListItemsDialog show(FragmentManager fragmentManager) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 24960, new Class[]{FragmentManager.class}, ListItemsDialog.class);
            if (result.isSupported) {
                return (ListItemsDialog) result.result;
            }
            if (fragmentManager == null) {
                SuningLog.e("ListItemsDialog", "show error : fragment manager is null.");
                return null;
            }
            ListItemsDialog dialog = create();
            dialog.show(fragmentManager, "ListItemsDialog");
            return dialog;
        }
    }

}
