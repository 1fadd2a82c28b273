/*
 * Builds a model entry from a JSON object: it reads the modelFullCode string and, when a non-empty
 * "tag" array is present, a list of ModelTag. Each tag's picture path gets the image prefix from
 * ImageUrlBuilder. A null object, or a missing or empty tag array, leaves tags null rather than an
 * empty list, so callers must check for null.
 */
package com.mivaro.mobile.ebuy.barcode.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelDetail {

	public static ChangeQuickRedirect changeQuickRedirect;

	public void setModelFullCode(String modelFullCode) {
		this.modelFullCode = modelFullCode;
	}

	public List<ModelTag> getTags() {
		return tags;
	}

	public void setTags(List<ModelTag> tags) {
		this.tags = tags;
	}

	public List<ModelTag> tags;
    public String modelFullCode;

	public ModelDetail(JSONObject object) {
		if ( object != null){
			this.setModelFullCode(object.optString("modelFullCode"));
			if(object.has("tag")){
				JSONArray tagArray = object.optJSONArray("tag");
				if( tagArray != null && tagArray.length() > 0){
					List<ModelTag> tagList = new ArrayList<ModelTag>();
					for( int i = 0 ; i < tagArray.length() ; i ++){
						JSONObject tagObject = tagArray.optJSONObject(i);
						ModelTag tag = new ModelTag();
						tag.setLinkUrl( tagObject.optString("linkUrl"));
						// optString gives an empty string for a missing "picUrl", so such a tag
						// still gets the bare prefix as its picture address.
						tag.setPicUrl( ImageUrlBuilder.getCMSImgPrefixURI() + tagObject.optString("picUrl") );
						tagList.add(tag);
					}
					this.setTags(tagList);
				}
			}
		}
	}
}
