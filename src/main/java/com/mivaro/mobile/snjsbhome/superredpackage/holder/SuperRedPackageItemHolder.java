/*
 * Fills one product row of the list from an EnrollsBean: the image, the name, a sold count, the
 * price with an optional cash-out amount, and a click that opens the goods detail page. bind is
 * the entry point and calls updateCashOutView and updatePriceViews, then records an exposure
 * event. A non-empty tjbkg on the FloorData hides both the sold count and the cash-out amount. The
 * sold-out state is shown whenever the price data is missing or the item is not in stock. Because
 * RecyclerView reuses holders, every view that bind touches is set explicitly for both the shown
 * and the hidden case.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.model.ChannelPrice;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStringUtil;
import com.mivaro.mobile.snjsbhome.util.NumberUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class SuperRedPackageItemHolder extends RecyclerView.ViewHolder {
	public static ChangeQuickRedirect changeQuickRedirect;
	private SuningBaseActivity activity;
	private View container;
	private RoundImageView productImage;
	private TextView productName;
	private TextView cashOutNum;
	private TextView soldOutView;
	private TextView price;
	private TextView cashOutAmount;
	private LinearLayout cashOutAmountLayout;
	private LinearLayout grabLayout;
	private View bottomView;
	private View dividerView;

	/**
	 * Views are looked up once here; bind only updates them, so a reused holder keeps earlier
	 * values until they are set again.
	 */
	public SuperRedPackageItemHolder(SuningBaseActivity activity, View convertView) {
		super(convertView);
		this.activity = activity;
		this.container = convertView;
		productImage = (RoundImageView) convertView.findViewById(R.id.red_package_product_img);
		productName = (TextView) convertView.findViewById(R.id.red_package_product_name);
		cashOutNum = (TextView) convertView.findViewById(R.id.red_package_has_num_cash_out);
		soldOutView = (TextView) convertView.findViewById(R.id.jsb_home_sold_out);
		price = (TextView) convertView.findViewById(R.id.red_package_product_price);
		cashOutAmount = (TextView) convertView.findViewById(R.id.red_package_has_cash_out_amount);
		cashOutAmountLayout=(LinearLayout) convertView.findViewById(R.id.red_package_has_cash_out_amount_lay);
		grabLayout = (LinearLayout) convertView.findViewById(R.id.red_package_bg_grab);
		bottomView = convertView.findViewById(R.id.jsb_home_red_package_list_item_bottom);
		dividerView = convertView.findViewById(R.id.jsb_home_red_package_divider);
	}

	/**
	 * saleNum stays 0 when saleStore is null, which hides the count. For example, a parsed value
	 * of 12500 with an empty tjbkg formats the converted number into the cash-out string and shows
	 * it.
	 */
	private void updateCashOutView(final JsbHomeEnrolls.EnrollsBean bean, FloorData floorData) {
		if (PatchProxy.proxy(new Object[]{bean, floorData}, this, changeQuickRedirect, false, 17597, new Class[]{JsbHomeEnrolls.EnrollsBean.class, FloorData.class}, Void.TYPE).isSupported) {
			return;
		}
		int saleNum = 0;
		JsbHomeEnrolls.SaleStore saleStore = bean.saleStore;
		if (saleStore != null) {
			saleNum = NumberUtils.parsStringToInt(saleStore.saledStore);
		}
		// A null floorData counts as an empty tjbkg.
		String tjbkg = floorData != null ? floorData.getTjbkg() : "";
		if (saleNum > 0 && TextUtils.isEmpty(tjbkg)) {
			if (saleStore != null && !TextUtils.isEmpty(saleStore.saledStore) && saleNum != 0) {
				String soldNum = JsbHomeStringUtil.convertSoldNumToTenThousandNew(activity, bean.saleStore.saledStore);
				String cashout = String.format(activity.getString(R.string.jsb_home_super_red_package_cash_out), soldNum);
				cashOutNum.setText(cashout);
			} else {
				cashOutNum.setText(activity.getString(R.string.jsb_home_sold_ing));
			}
			cashOutNum.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the row height the same whether or not the count is
			// shown.
			cashOutNum.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * modelId is the adapter's page code and viewMode is the row's adapter position. Both are
	 * forwarded to the statistics calls.
	 */
	public void bind(final JsbHomeEnrolls.EnrollsBean bean, final String modelId, final int viewMode, FloorData floorData) {
		if (PatchProxy.proxy(new Object[]{bean, modelId, new Integer(viewMode), floorData}, this, changeQuickRedirect, false, 17598, new Class[]{JsbHomeEnrolls.EnrollsBean.class, String.class, Integer.TYPE, FloorData.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null bean returns before any view is touched.
		if (bean == null) {
			return;
		}
		// 6 dp is converted to pixels for the screen density, so a density of 2 gives a radius of
		// about 12 px.
		int px = DimenUtils.dip2px(activity, 6.0f);
		productImage.setRoundRadius(px);
		productImage.setRoundType(0x01);
		Meteor.with(activity).loadImage(bean.actPic, productImage, R.drawable.jsb_home_bg_prod_floor_jx);
		productName.setText(bean.itemName);
		updateCashOutView(bean, floorData);
		// The listener is replaced on each bind and captures this bean, so a reused holder opens
		// the product it currently shows.
		container.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17602, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				JsbHomeRouterUtil.toGoodsDetail(activity, bean.productCode, bean.venderCode);
				clickStat(bean, modelId, viewMode);
			}
		});
		updatePriceViews(bean, floorData);
		// Exposure is recorded on every bind, so a row scrolled back into view is reported again.
		exposeStat(bean, modelId, viewMode);
		// The last flagged product shows the bottom view and hides its divider; the divider is
		// INVISIBLE, so its space is kept.
		if (bean.isLastJXProd) {
			bottomView.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.INVISIBLE);
		} else {
			bottomView.setVisibility(View.GONE);
			dividerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Records nothing when channelPrice is null; viewMode is sent as a decimal string.
	 */
	void exposeStat(JsbHomeEnrolls.EnrollsBean bean, String modelId,int viewMode) {
		if (PatchProxy.proxy(new Object[]{bean, modelId, new Integer(viewMode)}, this, changeQuickRedirect, false, 17601, new Class[]{JsbHomeEnrolls.EnrollsBean.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (bean.channelPrice != null) {
			JsbHomeStatisticUtil.snpmExposureForProd(JsbHomeStatisticUtil.pageCodeSuperRedPack, modelId, String.valueOf(viewMode), bean.productCode, bean.channelPrice.bizCode, bean.channelPrice.vendor, bean.channelPrice.priceType, bean.channelPrice.invStatus);
		}
	}

	void updatePriceViews(JsbHomeEnrolls.EnrollsBean bean, FloorData floorData) {
		if (PatchProxy.proxy(new Object[]{bean, floorData}, this, changeQuickRedirect, false, 17599, new Class[]{JsbHomeEnrolls.EnrollsBean.class, FloorData.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null channelPrice shows the row as sold out.
		ChannelPrice channelPrice = bean.channelPrice;
		if (channelPrice != null) {
			String invStatus = channelPrice.invStatus;
			String stringPromotionPrice = channelPrice.promotionPrice;
			String stringExtendedCommission = channelPrice.commission;
			int hasStorage = bean.hasStockAmount;
			float promotionPrice = NumberUtils.parsStringToFloat(stringPromotionPrice);
			float extendedCommission = NumberUtils.parsStringToFloat(stringExtendedCommission);
			// Any one failing test shows the row as sold out. For example, invStatus "1",
			// promotionPrice "0" and hasStockAmount 1 parse to a price of 0, which is not above 0,
			// so the row shows sold out. The early return leaves the cash-out text unchanged but
			// hidden.
			if (TextUtils.isEmpty(invStatus) || TextUtils.isEmpty(stringPromotionPrice) || promotionPrice <= 0 || !"1".equals(invStatus) || 1 != hasStorage) {
				price.setVisibility(View.INVISIBLE);
				cashOutAmountLayout.setVisibility(View.INVISIBLE);
				grabLayout.setVisibility(View.INVISIBLE);
				soldOutView.setVisibility(View.VISIBLE);
				return;
			}
			price.setVisibility(View.VISIBLE);
			// The raw price string is shown, not the parsed float, so "9.90" keeps its trailing
			// zero.
			price.setText(activity.getResources().getString(R.string.jsb_home_super_red_package_amount, stringPromotionPrice));
			String tjbkg = floorData != null ? floorData.getTjbkg() : "";
			// The cash-out amount is shown only when the parsed commission is above 0 and tjbkg is
			// empty; for example, commission "1.5" with a null floorData shows it.
			if (extendedCommission <= 0 || !TextUtils.isEmpty(tjbkg)) {
				cashOutAmountLayout.setVisibility(View.INVISIBLE);
			} else {
				cashOutAmountLayout.setVisibility(View.VISIBLE);
				cashOutAmount.setText(activity.getResources().getString(R.string.jsb_home_super_red_package_to_cash_out, stringExtendedCommission));
			}
			// These two lines undo the sold-out branch for a reused holder that showed a sold-out
			// item before.
			grabLayout.setVisibility(View.VISIBLE);
			soldOutView.setVisibility(View.INVISIBLE);
		} else {
			price.setVisibility(View.INVISIBLE);
			cashOutAmountLayout.setVisibility(View.INVISIBLE);
			grabLayout.setVisibility(View.INVISIBLE);
			soldOutView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the same fields as exposeStat as a click event, and records nothing when channelPrice
	 * is null.
	 */
	void clickStat(JsbHomeEnrolls.EnrollsBean bean, String modelId, int viewMode) {
		if (PatchProxy.proxy(new Object[]{bean, modelId, new Integer(viewMode)}, this, changeQuickRedirect, false, 17600, new Class[]{JsbHomeEnrolls.EnrollsBean.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (bean.channelPrice != null) {
			JsbHomeStatisticUtil.setSPMClickForProd(JsbHomeStatisticUtil.pageCodeSuperRedPack, modelId, String.valueOf(viewMode), bean.productCode, bean.channelPrice.bizCode, bean.channelPrice.vendor, bean.channelPrice.priceType, bean.channelPrice.invStatus);
		}
	}
}
