/*
 * Describes one characteristic value of a product, built either from five strings or from a JSON
 * object. Only the JSON constructor computes the valid flag, so objects made by the five-argument
 * constructor report isValid() false.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class CharacterInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String partNumber;
    private String characterId;
    private String characterValueId;
    private String characterDisplayName;
    private String characterValueDisplayName;
    private boolean valid;

    public CharacterInfo(String partNumber, String characterId, String characterValueId, String characterDisplayName, String characterValueDisplayName) {
        this.partNumber = partNumber;
        this.characterId = characterId;
        this.characterValueId = characterValueId;
        this.characterDisplayName = characterDisplayName;
        this.characterValueDisplayName = characterValueDisplayName;
    }

    /**
     * A null json leaves every field null and valid false. optString returns an empty string for a
     * missing key, so absent keys become empty strings, not null.
     */
    public CharacterInfo(JSONObject json) {
        if( json != null ){
            this.partNumber = json.optString("partNumber");
            this.characterId = json.optString("characterId");
            this.characterValueId = json.optString("characterValueId");
            this.characterDisplayName = json.optString("characterDisplayName");
            this.characterValueDisplayName = json.optString("characterValueDisplayName");
            // Valid only when all five fields are non-empty. For example, a JSON object without
            // characterValueDisplayName yields false even when the other four keys are present.
            this.valid = !TextUtils.isEmpty(this.partNumber)
                    && !TextUtils.isEmpty(this.characterId)
                    && !TextUtils.isEmpty(this.characterValueId)
                    && !TextUtils.isEmpty(this.characterDisplayName)
                    && !TextUtils.isEmpty(this.characterValueDisplayName);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getCharacterValueId() {
        return characterValueId;
    }
}
