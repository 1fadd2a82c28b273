/*
 * Opens a product page by packing ProductInfo values into a Bundle and handing it to
 * Module.pageRouter. routeToOrderItem adapts the first item of an OrderDetailModel into an
 * anonymous ProductInfo and passes it to routeToProductPage. routeToProductPage reads each getter
 * while building the bundle, so the adapter's getters work out their values at that moment from
 * the live model objects.
 */
package com.mivaro.mobile.ebuy.transaction.order.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.info.ProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.module.Module;

public class OrderProductRouter {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Does nothing when context or productInfo is null.
	 */
	public static void routeToProductPage(Context context, ProductInfo productInfo) {
		if (PatchProxy.proxy(new Object[]{context, productInfo}, null, changeQuickRedirect, true, 12173, new Class[]{Context.class, ProductInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (context == null || productInfo == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// shopCode and productCode are always put, even when null. vendorCode and productType
		// below are added only when non-empty, so the page sees those keys as absent rather than
		// empty.
		bundle.putString("shopCode", productInfo.getIShopCode());
		bundle.putString("productCode", productInfo.getIProductCode());
		if (!TextUtils.isEmpty(productInfo.getIVendorCode())) {
			bundle.putString("vendorCode", productInfo.getIVendorCode());
		}
		if (!TextUtils.isEmpty(productInfo.getIProductType())) {
			bundle.putString("productType", productInfo.getIProductType());
		}
		Module.pageRouter(context, 0, 252013, bundle);
	}

	/**
	 * Routes using only the first item of the order. It returns silently for a null model, an
	 * empty item list or a null first item. A null context is caught later inside
	 * routeToProductPage.
	 */
	public static void routeToOrderItem(final Context context, final OrderDetailModel orderDetailModel) {
		if (PatchProxy.proxy(new Object[]{context, orderDetailModel}, null, changeQuickRedirect, true, 12174, new Class[]{Context.class, OrderDetailModel.class}, Void.TYPE).isSupported) {
			return;
		}
		if (orderDetailModel == null || !ListUtil.isNotEmpty(orderDetailModel.getItemList())) {
			return;
		}
		final VendorProductModel vp = orderDetailModel.getItemList().get(0);
		if (vp == null) {
			return;
		}
		routeToProductPage(context, new ProductInfo() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public String getIShopCode() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12175, new Class[0], String.class);
				if (result.isSupported) {
					return (String) result.result;
				}
				// The shop code comes from the order's vendor code, not from the item.
				return orderDetailModel.getVendorCode();
			}

			@Override
			public String getIProductCode() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12176, new Class[0], String.class);
				if (result.isSupported) {
					return (String) result.result;
				}
				return vp.getPartNumber();
			}

			@Override
			public String getIVendorCode() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12177, new Class[0], String.class);
				if (result.isSupported) {
					return (String) result.result;
				}
				// Returns the item's supplier code in two cases, and each needs a non-empty
				// supplier code: the item's mptm flag is "1", or the order's hwg flag and the
				// item's lyHwg flag are both "1". Otherwise it returns null, so no vendorCode key
				// is put.
				VendorProductFlagModel vendorProductFlagModel = vp.getItemFlag();
				VendorFlagModel vendorFlagModel = orderDetailModel.getVendorFlag();
				if (vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getMptmFlag()) && !TextUtils.isEmpty(vp.getSupplierCode())) {
					return vp.getSupplierCode();
				}
				if (vendorFlagModel != null && "1".equals(vendorFlagModel.getHwgFlag()) && vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getLyHwgFlag()) && !TextUtils.isEmpty(vp.getSupplierCode())) {
					return vp.getSupplierCode();
				}
				return null;
			}

			@Override
			public String getIProductType() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12178, new Class[0], String.class);
				if (result.isSupported) {
					return (String) result.result;
				}
				// A lease flag of "1" maps to product type "5"; any other value gives null, and
				// the key is left out.
				if ("1".equals(orderDetailModel.getLeaseFlag())) {
					return "5";
				}
				return null;
			}
		});
	}
}
