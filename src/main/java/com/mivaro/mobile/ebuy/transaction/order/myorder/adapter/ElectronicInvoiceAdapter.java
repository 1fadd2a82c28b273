/*
 * Fills an expandable list in which each group is an invoice showing its status and each child is
 * one of that invoice's detail entries. getGroupCount, getChildrenCount and getChild walk the
 * invoices and each invoice's item list, returning 0 or null where a level is missing.
 * getChildView then shows or hides the code, number, content lines and action buttons for each
 * entry. Entries without a picture link offer download and share, and entries with one offer a
 * view action; every action hands the tapped view and the entry to the callback set through
 * setCallback. Each child row keeps its own nested adapter for the content lines, created once and
 * refilled on reuse.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.MyHeightListView;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceModel;

import java.util.List;

/**
 * 电子发票列表项
 */
public class ElectronicInvoiceAdapter extends BaseExpandableListAdapter {
    /**
     * Hook used by most methods: when PatchProxy.proxy reports isSupported, its result is returned
     * in place of the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = ElectronicInvoiceAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor; a null list shows no groups.
     */
    private List<ElectronicInvoiceModel> invoices;

    /**
     * Receives the tapped view and the entry for every action button; it stays null until
     * setCallback is called, and taps before that are ignored.
     */
    private CommonCallback<View, ElectronicInvoiceDetailModel> callback;

    public void setCallback(CommonCallback<View, ElectronicInvoiceDetailModel> callback) {
        this.callback = callback;
    }

    public ElectronicInvoiceAdapter(Context context, List<ElectronicInvoiceModel> invoices) {
        this.context = context;
        this.invoices = invoices;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12635, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (invoices == null) {
            return 0;
        }
        return invoices.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 12636, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (invoices != null) {
            // A null invoice or a null item list counts as having no children.
            ElectronicInvoiceModel invoice = invoices.get(groupPosition);
            if (invoice != null) {
                List<ElectronicInvoiceDetailModel> details = invoice.getInvoiceItemList();
                if (details != null) {
                    return details.size();
                }
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 12637, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Relies on getGroupCount returning 0 when invoices is null, so no group position is
        // requested in that case.
        return invoices.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 12638, new Class[]{Integer.TYPE, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ElectronicInvoiceModel invoice = invoices.get(groupPosition);
        if (invoice != null) {
            List<ElectronicInvoiceDetailModel> details = invoice.getInvoiceItemList();
            // An empty item list gives null here rather than an index lookup; getChildrenCount
            // already reports 0 for it.
            if (details != null && details.size() > 0) {
                return details.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 12639, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        InvoiceGroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ts_order_elec_invoice_group, null);
            viewHolder = new InvoiceGroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvoiceGroupViewHolder) convertView.getTag();
        }

        ElectronicInvoiceModel invoice = (ElectronicInvoiceModel) getGroup(groupPosition);
        // The status is cleared for a missing invoice, so a recycled header does not keep the
        // previous group's status.
        if (invoice != null) {
            viewHolder.tipText.setText(invoice.getInvoiceStatus());
        } else {
            viewHolder.tipText.setText("");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0), convertView, parent}, this, changeQuickRedirect, false, 12640, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        InvoiceItemViewHolder viewHolder;
        // Rows are inflated once and tagged with their holder. The visibility of every part below
        // is set on each bind, because a recycled row may have shown a different entry.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ts_order_elec_invoice_child, null);
            viewHolder = new InvoiceItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvoiceItemViewHolder) convertView.getTag();
        }
        final ElectronicInvoiceDetailModel detail = (ElectronicInvoiceDetailModel) getChild(groupPosition, childPosition);
        if (detail != null) {
            // The product line is a label string from resources followed by the name; the name
            // alone and a color resource are passed separately to TSCommonUtil.setTextColor.
            TSCommonUtil.setTextColor(context.getString(R.string.product_name)
                            + detail.getProductName(),
                    viewHolder.productNameText, detail.getProductName(),
                    ContextCompat.getColor(context, R.color.color_333333));
            // Set whenever any optional part is shown (code, number, content list or buttons);
            // used below to decide whether the last child's product block stays visible.
            boolean visiFlag = false;
            if (!TextUtils.isEmpty(detail.getInvoiceCode())) {
                viewHolder.invoiceCodeText.setVisibility(View.VISIBLE);
                visiFlag = true;
                TSCommonUtil.setTextColor(context.getString(R.string.invoice_code_order) + detail.getInvoiceCode(),
                        viewHolder.invoiceCodeText, detail.getInvoiceCode(),
                        ContextCompat.getColor(context, R.color.color_333333));
            } else {
                viewHolder.invoiceCodeText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.getInvoiceNo())) {
                viewHolder.invoiceNoText.setVisibility(View.VISIBLE);
                visiFlag = true;
                TSCommonUtil.setTextColor(context.getString(R.string.invoice_num_order) + detail.getInvoiceNo(),
                        viewHolder.invoiceNoText, detail.getInvoiceNo(),
                        ContextCompat.getColor(context, R.color.color_333333));
            } else {
                viewHolder.invoiceNoText.setVisibility(View.GONE);
            }
            if (detail.getInvoiceContentList() != null
                    && detail.getInvoiceContentList().size() > 0) {
                viewHolder.invoiceContentText.setVisibility(View.VISIBLE);
                visiFlag = true;
                // The count line appears only for two or more content lines, so three lines fill
                // the product-count string with "3" and a single line shows no count.
                if (detail.getInvoiceContentList().size() > 1) {
                    viewHolder.productNumText.setVisibility(View.VISIBLE);
                    viewHolder.productNumText.setText(context.getString(R.string.act_cart2_product_num, String.valueOf(detail.getInvoiceContentList().size())));
                } else {
                    viewHolder.productNumText.setVisibility(View.GONE);
                }
                viewHolder.contentList.setVisibility(View.VISIBLE);
                // The nested adapter lives in the holder, so it is built once per inflated row.
                // Later binds only swap its list through setContents, which also refreshes it.
                if (viewHolder.contentAdapter == null) {
                    viewHolder.contentAdapter = new InvoiceContentAdapter(context, detail.getInvoiceContentList());
                    viewHolder.contentList.setAdapter(viewHolder.contentAdapter);
                } else {
                    viewHolder.contentAdapter.setContents(detail.getInvoiceContentList());
                }
            } else {
                viewHolder.productNumText.setVisibility(View.GONE);
                viewHolder.invoiceContentText.setVisibility(View.GONE);
                viewHolder.contentList.setVisibility(View.GONE);
            }
            // The button container follows the download link, while the picture link below decides
            // which buttons inside it show.
            if (!TextUtils.isEmpty(detail.getDownloadUrl())) {
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                visiFlag = true;
            } else {
                viewHolder.buttonLayout.setVisibility(View.GONE);
            }
            // The product block is hidden only for the last child when it has nothing optional to
            // show; earlier children keep it even when empty. A last entry with no code, number,
            // contents or link therefore shows only the bottom view.
            if (isLastChild && !visiFlag) {
                viewHolder.productLayout.setVisibility(View.GONE);
            } else {
                viewHolder.productLayout.setVisibility(View.VISIBLE);
            }
            // The bottom view marks the end of a group and appears only under its last child.
            if (isLastChild) {
                viewHolder.bottomView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomView.setVisibility(View.GONE);
            }
            // Without a picture link, download and share are offered; with one, only the view
            // action. Each branch clears the listeners of the buttons it hides, so a recycled row
            // cannot fire for a previous entry.
            if (TextUtils.isEmpty(detail.getInvoicePicUrl())) {
                viewHolder.downloadText.setVisibility(View.VISIBLE);
                viewHolder.downloadText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12641, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            // Download, share and view all pass the same entry, so the receiver
                            // can tell the actions apart only by the clicked view.
                            callback.onCallbackResult(v, detail);
                        }
                    }
                });
                viewHolder.shareText.setVisibility(View.VISIBLE);
                viewHolder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12642, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onCallbackResult(v, detail);
                        }
                    }
                });
                viewHolder.viewInvoiceText.setVisibility(View.GONE);
                viewHolder.viewInvoiceText.setOnClickListener(null);
            } else {
                viewHolder.viewInvoiceText.setVisibility(View.VISIBLE);
                viewHolder.viewInvoiceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12643, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onCallbackResult(v, detail);
                        }
                    }
                });
                viewHolder.downloadText.setVisibility(View.GONE);
                viewHolder.downloadText.setOnClickListener(null);
                viewHolder.shareText.setVisibility(View.GONE);
                viewHolder.shareText.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * Children are not selectable; interaction goes through the buttons inside each child row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holds the status text of a group header row.
     */
    public static class InvoiceGroupViewHolder {
        public TextView tipText;

        public InvoiceGroupViewHolder(View view) {
            tipText = (TextView) view.findViewById(R.id.text_tip);
        }
    }

    /**
     * Caches the child row's views by id; contentAdapter starts null and is filled by getChildView
     * on the row's first bind with content.
     */
    public static class InvoiceItemViewHolder {
        public TextView productNameText;
        public TextView productNumText;
        public LinearLayout productLayout;
        public TextView invoiceCodeText;
        public TextView invoiceNoText;
        public TextView invoiceContentText;
        public MyHeightListView contentList;
        public TextView downloadText;
        public TextView shareText;
        public TextView viewInvoiceText;
        public LinearLayout buttonLayout;
        public View bottomView;
        public InvoiceContentAdapter contentAdapter;

        public InvoiceItemViewHolder(View view) {
            productNameText = (TextView) view.findViewById(R.id.text_product_name);
            productNumText = (TextView) view.findViewById(R.id.text_product_num);
            productLayout = (LinearLayout) view.findViewById(R.id.linear_view_product);
            invoiceCodeText = (TextView) view.findViewById(R.id.text_invoice_code);
            invoiceNoText = (TextView) view.findViewById(R.id.text_invoice_no);
            invoiceContentText = (TextView) view.findViewById(R.id.text_invoice_content);
            contentList = (MyHeightListView) view.findViewById(R.id.my_listview);
            downloadText = (TextView) view.findViewById(R.id.text_download_elec);
            shareText = (TextView) view.findViewById(R.id.text_share_elec);
            viewInvoiceText = (TextView) view.findViewById(R.id.tv_ts_order_view_invoice);
            buttonLayout = (LinearLayout) view.findViewById(R.id.linear_btn);
            bottomView = view.findViewById(R.id.view_bottom);
        }
    }

}
