/*
 * Computes a status for each entry of two SelectableProduct lists off the main thread, then passes
 * the updated lists to a listener. match stores its inputs in fields and starts a MatchTask, whose
 * background step reads those fields. Its post-execute step then notifies the listener on the main
 * thread. When both lists and the rule list have items, each list's entries are paired with the
 * other list through lookupRule, and the status is read from codeMap. Otherwise only one list gets
 * its status from codeMap, keyed by part number. Statuses are written onto the list objects in
 * place.
 */
package com.mivaro.mobile.ebuy.commodity.helper;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductVersion;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SelectableProduct;

import java.util.List;
import java.util.Map;

/**
 * 在后台线程中根据规格组合规则计算各规格项的状态
 */
public class ItemMatcher {
    /**
     * Fields shared with MatchTask: each match call overwrites them, and the running task reads
     * them, so they always hold the latest call's inputs.
     */
    private List<SelectableProduct> firstList = null;
    private List<SelectableProduct> secondList = null;
    /**
     * Rules that link a color id and a version id to a product code; only lookupRule reads them.
     */
    private List<ProductVersion> ruleList = null;
    private String secondKey = null;
    private String firstKey = null;
    /**
     * Maps a product code or part number to a status string; a key absent from the map yields a
     * null status.
     */
    private Map<String, String> codeMap = null;
    /**
     * Optional; when null the lists are still updated, but no one is notified.
     */
    private MatchListener listener = null;

    /**
     * Robust hot-patch hook: when a patch is loaded, PatchProxy.proxy can run the patch's body in
     * place of a method's own, which the isSupported checks below return early for.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the arguments and starts a new MatchTask, then returns at once; results arrive
     * through the listener. Note the parameter order: secondKey comes before firstKey.
     */
    public void match(Map<String, String> codeMap, List<SelectableProduct> firstList, List<SelectableProduct> secondList
            , List<ProductVersion> ruleList, String secondKey, String firstKey) {
        if (PatchProxy.proxy(new Object[]{codeMap, firstList, secondList, ruleList, secondKey, firstKey}, this, changeQuickRedirect, false, 4800, new Class[]{Map.class, List.class, List.class, List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.codeMap = codeMap;
        this.firstList = firstList;
        this.secondList = secondList;
        this.ruleList = ruleList;
        this.secondKey = secondKey;
        this.firstKey = firstKey;
        MatchTask task = new MatchTask();
        // computeMatch ignores its arguments and reads the fields, so an empty Map array is
        // passed.
        task.execute(new Map[0]);
    }

    /**
     * True only for a list that is both non-null and non-empty.
     */
    private boolean hasItems(List<?> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4801, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (list == null || list.isEmpty()) ? false : true;
    }

    /**
     * Runs computeMatch on a worker thread and onResult on the main thread; an AsyncTask can
     * execute only once, so match builds a new task for each call.
     */
    public class MatchTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MatchTask() {
        }

        /**
         * Sets each entry's status to the codeMap value for its part number; an unknown part
         * number gives a null status.
         */
        private void applyCodes(List<SelectableProduct> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4804, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                SelectableProduct selectableProduct = list.get(i);
                String partNumber = selectableProduct.getPartNumber();
                selectableProduct.setInvStatus(ItemMatcher.this.codeMap.get(partNumber));
            }
        }

        /**
         * Sets the status of entries in list by pairing them with otherList; fromFirstList tells
         * lookupRule which rule field the entry's id may match. An empty selectedKey with one
         * entry only marks that entry as checked. An empty key with several entries scores each
         * entry against all of otherList. A non-empty key pairs each entry with that key alone.
         */
        private void assignTags(List<SelectableProduct> list, List<SelectableProduct> otherList, String selectedKey, boolean fromFirstList) {
            if (PatchProxy.proxy(new Object[]{list, otherList, selectedKey, new Byte(fromFirstList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4805, new Class[]{List.class, List.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            int size = list.size();
            // A lone entry with nothing selected is checked, and its status is left as it was.
            if (size == 1 && TextUtils.isEmpty(selectedKey)) {
                list.get(0).setChecked(true);
            } else if (TextUtils.isEmpty(selectedKey)) {
                // 与另一列表任一组合的状态为"1"时取"1"；否则存在组合规则且出现过"2"时取"2"；其余取"3"
                for (int i = size - 1; i >= 0; i--) {
                    // Null entries in either list are skipped.
                    if (list.get(i) != null) {
                        boolean foundStatus1 = false;
                        boolean foundStatus2 = false;
                        boolean hasRule = false;
                        // Example: if the pairs give statuses null, "2" and then "1" in loop
                        // order, the "1" ends the loop and the entry gets "1". If they give "2"
                        // and null, the entry gets "2", because at least one pair had a rule.
                        for (int j = otherList.size() - 1; j >= 0; j--) {
                            if (otherList.get(j) == null) {
                                continue;
                            }
                            // lookupRule returns "" when no rule links the two ids; hasRule
                            // records whether any pair had a rule at all.
                            String productCode = lookupRule(list.get(i).getId(), otherList.get(j).getId(), fromFirstList);
                            if (!TextUtils.isEmpty(productCode)) {
                                hasRule = true;
                            }
                            String status = ItemMatcher.this.codeMap.get(productCode);
                            if ("1".equals(status)) {
                                foundStatus1 = true;
                                break;
                            }
                            if ("2".equals(status)) {
                                foundStatus2 = true;
                            }
                        }
                        if (foundStatus1) {
                            list.get(i).setInvStatus("1");
                        } else if (foundStatus2 && hasRule) {
                            list.get(i).setInvStatus("2");
                        } else {
                            list.get(i).setInvStatus("3");
                        }
                    }
                }
            } else {
                for (int i = size - 1; i >= 0; i--) {
                    if (list.get(i) != null) {
                        // Only the pairing with the selected key counts here.
                        String productCode = lookupRule(list.get(i).getId(), selectedKey, fromFirstList);
                        String status = ItemMatcher.this.codeMap.get(productCode);
                        // A pair with no rule gets "3"; otherwise the status is copied as is,
                        // which is null when codeMap lacks that product code.
                        if (TextUtils.isEmpty(productCode)) {
                            list.get(i).setInvStatus("3");
                        } else {
                            list.get(i).setInvStatus(status);
                        }
                    }
                }
            }
        }

        /**
         * Scans ruleList in order and returns the product code of the first matching rule, or ""
         * when ruleList is null or no rule matches. A rule matches when its version id equals
         * itemId and its color id equals otherId. When fromFirstList is true, the reverse pairing
         * is also accepted and is checked first for each rule.
         */
        private String lookupRule(String itemId, String otherId, boolean fromFirstList) {
            int i = 0;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, otherId, new Byte(fromFirstList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4806, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (ItemMatcher.this.ruleList != null) {
                int size = ItemMatcher.this.ruleList.size();
                while (i < size) {
                    ProductVersion productVersion = ItemMatcher.this.ruleList.get(i);
                    if (fromFirstList && productVersion.getColorId().equals(itemId) && productVersion.getVersionId().equals(otherId)) {
                        return productVersion.getProductCode();
                    }
                    if (productVersion.getColorId().equals(otherId) && productVersion.getVersionId().equals(itemId)) {
                        return productVersion.getProductCode();
                    }
                    i++;
                }
            }
            return "";
        }

        /**
         * Runs on the worker thread; the cast fits the Map array that match passes to execute.
         */
        @Override
        public Object doInBackground(Object[] params) {
            return computeMatch((Map[]) params);
        }

        /**
         * Runs on the main thread once doInBackground has returned.
         */
        @Override
        public void onPostExecute(Object result) {
            onResult((String) result);
        }

        /**
         * Only when firstList, secondList and ruleList all have items are the two lists tagged
         * against each other. Otherwise firstList gets part-number statuses if it has items, else
         * secondList does if it has items, else nothing changes. Every path returns "", because
         * the output is the changed lists.
         */
        @SafeVarargs
        public final String computeMatch(Map<String, String>... maps) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{maps}, this, changeQuickRedirect, false, 4802, new Class[]{Map[].class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (!ItemMatcher.this.hasItems(ItemMatcher.this.firstList) || !ItemMatcher.this.hasItems(ItemMatcher.this.secondList) || !ItemMatcher.this.hasItems(ItemMatcher.this.ruleList)) {
                if (ItemMatcher.this.hasItems(ItemMatcher.this.firstList)) {
                    applyCodes(ItemMatcher.this.firstList);
                    return "";
                } else if (!ItemMatcher.this.hasItems(ItemMatcher.this.secondList)) {
                    return "";
                } else {
                    applyCodes(ItemMatcher.this.secondList);
                    return "";
                }
            } else {
                // The two passes are independent: each writes statuses only to its own list and
                // reads only ids from the other.
                assignTags(ItemMatcher.this.firstList, ItemMatcher.this.secondList, ItemMatcher.this.firstKey, true);
                assignTags(ItemMatcher.this.secondList, ItemMatcher.this.firstList, ItemMatcher.this.secondKey, false);
                return "";
            }
        }

        /**
         * Hands the listener, if one is set, the same two lists, now carrying their updated
         * statuses and checked flags.
         */
        public void onResult(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4803, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            if (ItemMatcher.this.listener != null) {
                ItemMatcher.this.listener.onMatched(ItemMatcher.this.firstList, ItemMatcher.this.secondList);
            }
        }
    }

    /**
     * Can be set before or after match; the field is read only when the task finishes.
     */
    public void setListener(MatchListener matchListener) {
        this.listener = matchListener;
    }

    public interface MatchListener {
        void onMatched(List<SelectableProduct> firstList, List<SelectableProduct> secondList);
    }
}
