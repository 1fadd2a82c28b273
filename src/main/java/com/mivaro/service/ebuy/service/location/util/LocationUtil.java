/*
 * Static helpers for comparing and classifying address parts. They match names by prefix and
 * detect placeholder streets that stand for a whole area. They also detect the four directly
 * administered municipalities and look up a district by name. Two further helpers record an
 * address-popup exposure statistic and read a remote switch that decides whether location is
 * shown. None of the helpers keeps state.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean isAddressNameEquals(String address1,String address2){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{address1,address2},null,changeQuickRedirect,true,30905, new Class[]{String.class,String.class}, Boolean.TYPE);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		// Null or empty on either side never matches.
		if(TextUtils.isEmpty(address1)||TextUtils.isEmpty(address2)){
			return false;
		}
		// The shorter name must be a prefix of the longer one, so "Nanjing City" matches
		// "Nanjing"; for equal lengths this reduces to exact equality.
		if(address1.length()>address2.length()){
			return address1.startsWith(address2);
		}else{
			return address2.startsWith(address1);
		}
	}

	public static boolean isOnlyOneTown(List<Town> list) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{list},null,changeQuickRedirect,true,30906, new Class[]{List.class}, Boolean.TYPE);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		// True only for exactly one element; null and empty lists give false.
		if(list!=null&&!list.isEmpty()&&list.size()==1){
			return true;
		}
		return false;
	}
	//判断是否为代表整个区域的特殊街道
	public static boolean isSpecialTown(Area area) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{area},null,changeQuickRedirect,true,30907, new Class[]{Area.class}, Boolean.TYPE);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		// Matches by display name (whole district, whole territory, main urban area, no selection
		// for now, county town) or by a pdCode of "00" or "99"; an area that is not a Town is
		// never special.
		if(area!=null&&area instanceof Town){
			String pdCode = ((Town)area).getPdCode();
			String name = ((Town)area).getName();
			if("全区".equals(name)||"全境".equals(name)||"主城区".equals(name)
					||"暂不选择".equals(name)||"县城".equals(name)||"00".equals(pdCode)||"99".equals(pdCode)){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	public static boolean isDirectCity(SNAddress address){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{address},null,changeQuickRedirect,true,30908, new Class[]{SNAddress.class}, Boolean.TYPE);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		if(address!=null){
			return isDirectCity(address.getProvinceName());
		}
		return false;
	}
	public static boolean isDirectCity(String provinceName){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{provinceName},null,changeQuickRedirect,true,30909, new Class[]{String.class}, Boolean.TYPE);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		// This is a substring test, so suffixed forms such as 北京市 also count; the four names are
		// Beijing, Tianjin, Chongqing and Shanghai.
		return !TextUtils.isEmpty(provinceName)
				&&(provinceName.contains("北京")
				||provinceName.contains("天津")
				||provinceName.contains("重庆")
				||provinceName.contains("上海"));
	}

	public static void exposeAddress() {
		if(PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,30910, new Class[0], Void.TYPE).isSupported){
			return;
		}
		// Fixed page, module and element identifiers are sent with an "exposure" custom event.
		Map<String,String> propertyMap = new HashMap<String, String>();
		propertyMap.put("pageid","afpjRQsaab");
		propertyMap.put("modid","address_pop");
		propertyMap.put("eleid","show");
		StatisticsProcessor.setCustomEvent("exposure", propertyMap);
	}
	//判断搜索结果中有无此县
	public static District isDistrictNameEquals(String name,List<District> data){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name,data},null,changeQuickRedirect,true,30911, new Class[]{String.class,List.class}, District.class);
		if(result.isSupported){
			return (District)result.result;
		}
		if(!TextUtils.isEmpty(name)&&data !=null&& !data.isEmpty()){
			// Returns the first district in list order whose name prefix-matches. With both
			// "Nanjing" and "Nanjing West" in the list, the query "Nanjing" returns whichever
			// comes first; when nothing matches, the result is null.
			for (District district : data) {
				boolean b = LocationUtil.isAddressNameEquals(name, district.getName());
				if(b){
					return district;
				}
			}
		}

		return null;
	}

	public static boolean isShowLocation(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,30912, new Class[]{Context.class}, Boolean.TYPE);
		if(result.isSupported){
			return (Boolean)result.result;
		}
		if(context==null)return false;
		// Only the value "1" shows location; "1" is also the default passed to the switch lookup.
		return "1".equals(SwitchManager.getInstance(context).getSwitchValue("lookfor1timezujian","1"));
	}
}
