package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (search and category). It keeps the category
 * tree (its leaves are the shared Catalogue's category ids), how often each word was searched and
 * each customer's cloud search history, and answers from the request and the shared Catalogue:
 * <ul>
 * <li>emall/mobile/clientSearch.jsonp: the products matching keyword (every word of it), ci
 * (category id), iv/ct (price range, -1 for none) and cf (the checked filter values, comma
 * separated: a price range "low_high", either end may be empty, or brands), one page of ps
 * products (page cp); sp "9" sorts by rising price, "10" by falling price. Counts the keyword as
 * searched.</li>
 * <li>emall/mobile/getSelector.jsonp: the filter drawer for keyword, ci, iv/ct and cf: the leaf
 * categories of the matching products, the brand filter (bnf, those in cf checked) and the price
 * bands of a thousand that hold matching products, with their share.</li>
 * <li>emall/mobile/getAllBrand.jsonp: the brands of the products that keyword, ci and iv/ct match,
 * grouped by first letter, those in cf checked.</li>
 * <li>emall/abtest/v1/app.jsonp: the search, list and entry experiments' arm ("A" or "B") of the
 * customer cn, or of the city for a guest.</li>
 * <li>ds/speedGeneral/ds-{code18_2_vendor,...}-...: price and stock of those products.</li>
 * <li>ds/terminal/word/channelV2/...showHotkeywords.json: the most searched words (then the
 * catalogue's brands) as hot words, the first as default word.</li>
 * <li>ds/terminal/defaultWord/channel/...: that default word.</li>
 * <li>ds/tjbAssociative.do (keyword): catalogue words that start with or contain the keyword.</li>
 * <li>ds/correlative/{keyword}-15-callback.json: other words of the categories the keyword's
 * products belong to.</li>
 * <li>ds/terminal/categoryInfo/channel/...: the category tree.</li>
 * <li>ds/his/ext/{owner}--18-..., ds/his/ext/add|del/{owner}-{keyword}-18-...,
 * ds/his/ext/clean/{owner}-18-...: a customer's cloud history, newest first.</li>
 * </ul>
 */
public class SearchHandler implements PartHandler {

    private static final int HISTORY_MAX = 20;

    private final List<Category> categories = new ArrayList<Category>();
    private final Map<String, Integer> searchCounts = new LinkedHashMap<String, Integer>();
    private final Map<String, LinkedList<String>> histories = new LinkedHashMap<String, LinkedList<String>>();

    public SearchHandler() {
        Category phones = category("Phones and digital", "c1");
        Category home = category("Home appliances", "c2");
        leaf(phones, "Mobile phones", "Smart phones", "20001");
        leaf(phones, "Mobile phones", "Tablets", "20002");
        leaf(home, "Big appliances", "Televisions", "20101");
        leaf(home, "Big appliances", "Washing machines", "20102");
        leaf(home, "Small appliances", "Kitchen appliances", "20103");
    }

    /** The catalogue's products, each with its leaf of the tree. */
    private List<Product> products() {
        List<Product> list = new ArrayList<Product>();
        for (Catalogue.Product product : Catalogue.all()) {
            list.add(new Product(product, findCategory(categories, product.category)));
        }
        return list;
    }

    /** The name of the leaf (or any level) of that id in the category tree, "" for none. */
    static String categoryName(String id) {
        Category category = findCategory(new SearchHandler().categories, id);
        return category == null ? "" : category.name;
    }

    private static Category findCategory(List<Category> list, String id) {
        for (Category category : list) {
            if (category.id.equals(id)) {
                return category;
            }
            Category found = findCategory(category.children, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        try {
            if (path.startsWith("emall/mobile/clientSearch")) {
                search(call);
            } else if (path.startsWith("emall/mobile/getSelector")) {
                selector(call);
            } else if (path.startsWith("emall/mobile/getAllBrand")) {
                brands(call);
            } else if (path.startsWith("emall/abtest/v1/app")) {
                abTest(call);
            } else if (path.startsWith("ds/speedGeneral/")) {
                prices(call, path.substring("ds/speedGeneral/".length()));
            } else if (path.startsWith("ds/terminal/word/channelV2/")) {
                call.json(200, new JSONObject().put("status", 200).put("rs", hotWords()).toString());
            } else if (path.startsWith("ds/terminal/defaultWord/")) {
                JSONObject rs = new JSONObject().put("defaultWord", hotWords().getJSONArray("defaultWord"));
                call.json(200, new JSONObject().put("status", 200).put("rs", rs).toString());
            } else if (path.startsWith("ds/tjbAssociative.do")) {
                associate(call);
            } else if (path.startsWith("ds/correlative/")) {
                correlative(call, path.substring("ds/correlative/".length()));
            } else if (path.startsWith("ds/terminal/categoryInfo/")) {
                call.json(200, new JSONObject().put("status", "200").put("rs", categoryTree()).toString());
            } else if (path.startsWith("ds/his/ext/")) {
                history(call, path.substring("ds/his/ext/".length()));
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"status\":\"400\",\"errorCode\":\"400\"}");
        }
        return true;
    }

    // ---- search

    /** The products that the request's keyword, ci, iv/ct and (unless without) cf match. */
    private List<Product> matching(Call call, String without) {
        String keyword = call.param("keyword", "").trim();
        String ci = call.param("ci", "");
        double min = number(call.param("iv"), -1);
        double max = number(call.param("ct"), -1);
        List<String> brands = new ArrayList<String>();
        List<double[]> ranges = new ArrayList<double[]>();
        for (String value : call.param("cf", "").split(",")) {
            if (value.matches("[0-9.]*_[0-9.]*")) {
                if (!"price".equals(without)) {
                    String[] ends = value.split("_", -1);
                    ranges.add(new double[]{number(ends[0], -1), number(ends[1], -1)});
                }
            } else if (value.length() > 0 && !"bnf".equals(without)) {
                brands.add(value);
            }
        }
        List<Product> found = new ArrayList<Product>();
        for (Product product : products()) {
            if (!product.matches(keyword) || (ci.length() > 0 && !ci.equals(product.item.category))
                    || (min >= 0 && product.price() < min) || (max >= 0 && product.price() > max)
                    || (!brands.isEmpty() && !brands.contains(product.item.brand))) {
                continue;
            }
            boolean inRange = ranges.isEmpty();
            for (double[] range : ranges) {
                inRange |= (range[0] < 0 || product.price() >= range[0]) && (range[1] < 0 || product.price() <= range[1]);
            }
            if (inRange) {
                found.add(product);
            }
        }
        return found;
    }

    private void search(Call call) throws IOException, JSONException {
        String keyword = call.param("keyword", "").trim();
        int page = (int) number(call.param("cp"), 0);
        int size = (int) number(call.param("ps"), 10);
        if (keyword.length() > 0) {
            countSearch(keyword);
        }
        List<Product> found = matching(call, "");
        String sort = call.param("sp", "");
        if ("9".equals(sort) || "10".equals(sort)) {
            final int sign = "10".equals(sort) ? -1 : 1;
            Collections.sort(found, new Comparator<Product>() {
                @Override
                public int compare(Product a, Product b) {
                    return sign * Double.compare(a.price(), b.price());
                }
            });
        }
        JSONArray goods = new JSONArray();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            goods.put(found.get(i).goodsJson());
        }
        JSONObject answer = new JSONObject();
        answer.put("errorCode", "");
        answer.put("goodsCount", found.size());
        answer.put("goods", goods);
        call.json(200, answer.toString());
    }

    private void selector(Call call) throws IOException, JSONException {
        List<String> checked = Arrays.asList(call.param("cf", "").split(","));
        // the leaf categories of the products found
        JSONArray leaves = new JSONArray();
        List<Category> seen = new ArrayList<Category>();
        for (Product product : matching(call, "")) {
            if (product.category != null && !seen.contains(product.category)) {
                seen.add(product.category);
                leaves.put(new JSONObject().put("id", product.category.id).put("name", product.category.name));
            }
        }
        // the brands of the products found whatever brands are checked
        JSONArray brandValues = new JSONArray();
        List<String> brands = new ArrayList<String>();
        for (Product product : matching(call, "bnf")) {
            if (!brands.contains(product.item.brand)) {
                brands.add(product.item.brand);
                brandValues.put(new JSONObject().put("value", product.item.brand).put("valueDesc", product.item.brand)
                        .put("checked", checked.contains(product.item.brand)));
            }
        }
        JSONArray filters = new JSONArray();
        if (brandValues.length() > 0) {
            filters.put(new JSONObject().put("fieldName", "bnf").put("fieldNameDesc", "Brand").put("values", brandValues));
        }
        // bands of a thousand that hold the products found whatever price is checked
        List<Product> priced = matching(call, "price");
        Map<Integer, Integer> bands = new java.util.TreeMap<Integer, Integer>();
        for (Product product : priced) {
            int band = (int) (product.price() / 1000);
            Integer count = bands.get(band);
            bands.put(band, count == null ? 1 : count + 1);
        }
        JSONArray prices = new JSONArray();
        for (Map.Entry<Integer, Integer> band : bands.entrySet()) {
            String low = String.valueOf(band.getKey() * 1000);
            String high = String.valueOf(band.getKey() * 1000 + 1000);
            prices.put(new JSONObject().put("value", low + "_" + high).put("lowPrice", low).put("highPrice", high)
                    .put("percent", (band.getValue() * 100 / priced.size()) + "%"));
        }
        call.json(200, new JSONObject().put("categories", leaves).put("allCategories", leaves).put("filters", filters)
                .put("hotPrices", prices).toString());
    }

    private void brands(Call call) throws IOException, JSONException {
        List<String> checked = Arrays.asList(call.param("cf", "").split(","));
        JSONObject letters = new JSONObject();
        List<String> seen = new ArrayList<String>();
        for (Product product : matching(call, "bnf")) {
            String brand = product.item.brand;
            if (!seen.contains(brand)) {
                seen.add(brand);
                String letter = brand.substring(0, 1).toUpperCase(Locale.ROOT);
                JSONArray group = letters.optJSONArray(letter);
                if (group == null) {
                    group = new JSONArray();
                    letters.put(letter, group);
                }
                group.put(new JSONObject().put("value", brand).put("valueDesc", brand)
                        .put("checked", checked.contains(brand)));
            }
        }
        call.json(200, new JSONObject().put("brandFilter", letters).toString());
    }

    private void abTest(Call call) throws IOException, JSONException {
        // a customer keeps the arms of the customer number, a guest those of the city
        String who = call.param("cn", "");
        if (who.length() == 0) {
            who = call.param("city", "");
        }
        JSONObject answer = new JSONObject();
        for (String experiment : new String[]{"search", "list", "entry"}) {
            String arm = ((experiment + who).hashCode() & 1) == 0 ? "A" : "B";
            answer.put(experiment, new JSONObject().put("func", arm));
        }
        call.json(200, answer.toString());
    }

    private synchronized void countSearch(String keyword) {
        String word = keyword.toLowerCase(Locale.ROOT);
        Integer count = searchCounts.get(word);
        searchCounts.put(word, count == null ? 1 : count + 1);
    }

    private void prices(Call call, String rest) throws IOException, JSONException {
        // ds-{code18_2_vendor,...}-{city}_...
        String list = rest.startsWith("ds-") ? rest.substring(3) : rest;
        int dash = list.indexOf('-');
        if (dash >= 0) {
            list = list.substring(0, dash);
        }
        JSONArray rs = new JSONArray();
        for (String entry : list.split(",")) {
            String[] parts = entry.split("_");
            Product product = parts.length >= 3 ? find(parts[0], parts[2]) : null;
            if (product != null) {
                rs.put(product.priceJson());
            }
        }
        call.json(200, new JSONObject().put("status", rs.length() > 0 ? 200 : 404).put("rs", rs).toString());
    }

    private Product find(String code18, String vendor) {
        Catalogue.Product product = Catalogue.find(code18);
        if (product == null || !product.shop.equals(vendor)) {
            return null;
        }
        return new Product(product, findCategory(categories, product.category));
    }

    // ---- words

    private synchronized JSONObject hotWords() throws JSONException {
        List<Map.Entry<String, Integer>> counted = new ArrayList<Map.Entry<String, Integer>>(searchCounts.entrySet());
        Collections.sort(counted, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<String> words = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : counted) {
            words.add(entry.getKey());
        }
        for (Product product : products()) {
            String brand = product.item.brand.toLowerCase(Locale.ROOT);
            if (!words.contains(brand)) {
                words.add(brand);
            }
        }
        JSONArray hot = new JSONArray();
        for (int i = 0; i < words.size() && i < 10; i++) {
            hot.put(new JSONObject().put("word", words.get(i)).put("type", "1").put("url", ""));
        }
        JSONArray def = new JSONArray();
        if (!words.isEmpty()) {
            def.put(new JSONObject().put("word", words.get(0)).put("type", "1").put("url", ""));
        }
        return new JSONObject().put("defaultWord", def).put("hotWord", hot)
                .put("directWord", new JSONArray()).put("coreKeyword", new JSONArray());
    }

    private void associate(Call call) throws IOException, JSONException {
        String keyword = call.param("keyword", "").trim().toLowerCase(Locale.ROOT);
        JSONArray words = new JSONArray();
        if (keyword.length() > 0) {
            synchronized (this) {
                List<String> seen = new ArrayList<String>();
                for (Product product : products()) {
                    for (String word : new String[]{product.item.brand, product.categoryName(), product.item.name}) {
                        String lower = word.toLowerCase(Locale.ROOT);
                        if (lower.length() > 0 && lower.contains(keyword) && !seen.contains(lower)) {
                            seen.add(lower);
                            words.put(new JSONObject().put("keyword", lower).put("keywordView", word).put("type", "1"));
                        }
                    }
                }
            }
        }
        call.json(200, new JSONObject().put("associateWords", words).toString());
    }

    private void correlative(Call call, String rest) throws IOException, JSONException {
        // {keyword}-15-callback.json
        int end = rest.lastIndexOf("-15-");
        String keyword = (end < 0 ? rest : rest.substring(0, end)).replace("%2d", "-").trim();
        JSONArray rs = new JSONArray();
        if (keyword.length() > 0) {
            synchronized (this) {
                List<String> words = new ArrayList<String>();
                List<Product> products = products();
                for (Product product : products) {
                    if (product.matches(keyword) && product.category != null) {
                        for (Product other : products) {
                            if (other.category == product.category && !other.matches(keyword)
                                    && !words.contains(other.item.brand)) {
                                words.add(other.item.brand);
                            }
                        }
                        if (!words.contains(product.category.name)) {
                            words.add(product.category.name);
                        }
                    }
                }
                for (String word : words) {
                    rs.put(new JSONObject().put("word", word));
                }
            }
        }
        call.json(200, new JSONObject().put("status", "200").put("rs", rs).toString());
    }

    // ---- categories

    private Category category(String name, String id) {
        Category category = new Category(name, id, null);
        categories.add(category);
        return category;
    }

    private Category leaf(Category top, String secondName, String name, String id) {
        Category second = null;
        for (Category child : top.children) {
            if (child.name.equals(secondName)) {
                second = child;
            }
        }
        if (second == null) {
            second = new Category(secondName, top.id + "-" + (top.children.size() + 1), top);
            top.children.add(second);
        }
        Category leaf = new Category(name, id, second);
        second.children.add(leaf);
        return leaf;
    }

    private synchronized JSONArray categoryTree() throws JSONException {
        JSONArray rs = new JSONArray();
        for (Category top : categories) {
            rs.put(top.json());
        }
        return rs;
    }

    // ---- cloud history

    private void history(Call call, String rest) throws IOException, JSONException {
        String action = "query";
        for (String name : new String[]{"add/", "del/", "clean/"}) {
            if (rest.startsWith(name)) {
                action = name.substring(0, name.length() - 1);
                rest = rest.substring(name.length());
            }
        }
        String[] fields = rest.split("-", -1);
        String owner = fields[0];
        if (owner.length() == 0) {
            call.json(200, new JSONObject().put("status", "400").toString());
            return;
        }
        String keyword = fields.length > 1 ? fields[1].replace("%2d", "-").replace("%2f", "/").replace("%5c", "\\") : "";
        JSONObject answer = new JSONObject().put("status", "200");
        synchronized (this) {
            LinkedList<String> list = histories.get(owner);
            if (list == null) {
                list = new LinkedList<String>();
                histories.put(owner, list);
            }
            if ("add".equals(action) && keyword.length() > 0) {
                list.remove(keyword);
                list.addFirst(keyword);
                while (list.size() > HISTORY_MAX) {
                    list.removeLast();
                }
            } else if ("del".equals(action)) {
                if (!list.remove(keyword)) {
                    answer.put("status", "404");
                }
            } else if ("clean".equals(action)) {
                list.clear();
            } else {
                JSONArray rs = new JSONArray();
                for (String word : list) {
                    rs.put(new JSONObject().put("keyname", word));
                }
                answer.put("rs", rs);
            }
        }
        call.json(200, answer.toString());
    }

    private static double number(String value, double defValue) {
        if (value == null || value.length() == 0) {
            return defValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static class Category {
        final String name;
        final String id;
        final Category parent;
        final List<Category> children = new ArrayList<Category>();

        Category(String name, String id, Category parent) {
            this.name = name;
            this.id = id;
            this.parent = parent;
        }

        JSONObject json() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("dirName", name);
            json.put("imgWap", "");
            json.put("gotoApp", "");
            json.put("showType", "1");
            json.put("color", "");
            // the third level carries the search's category id (pcCi) and filter (seoCf)
            json.put("pcCi", id);
            json.put("seoCf", "");
            if (!children.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Category child : children) {
                    array.put(child.json());
                }
                json.put("children", array);
            }
            return json;
        }
    }

    /** A catalogue product with its leaf of the tree (null for none). */
    private static class Product {
        final Catalogue.Product item;
        final Category category;

        Product(Catalogue.Product item, Category category) {
            this.item = item;
            this.category = category;
        }

        double price() {
            return item.price.doubleValue();
        }

        String categoryName() {
            return category == null ? "" : category.name;
        }

        /** Every word of the keyword is in the name, the brand or a category name. */
        boolean matches(String keyword) {
            StringBuilder text = new StringBuilder(item.name + " " + item.brand);
            for (Category level = category; level != null; level = level.parent) {
                text.append(' ').append(level.name);
            }
            String lower = text.toString().toLowerCase(Locale.ROOT);
            for (String word : keyword.toLowerCase(Locale.ROOT).split("[\\s_]+")) {
                if (word.length() > 0 && !lower.contains(word)) {
                    return false;
                }
            }
            return true;
        }

        JSONObject goodsJson() throws JSONException {
            JSONObject json = new JSONObject();
            // the code as the search sends it, leading zeros dropped
            json.put("partnumber", item.code.replaceFirst("^0+", ""));
            json.put("salesCode", item.shop);
            json.put("catentdesc", item.name);
            json.put("brandId", item.brand);
            json.put("threeGroupId", item.category);
            json.put("goodsType", "1");
            json.put("pictureUrl", "");
            return json;
        }

        JSONObject priceJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("cmmdtyCode", item.code);
            json.put("bizCode", item.shop);
            json.put("price", item.price.setScale(2).toPlainString());
            json.put("invStatus", item.inStock() ? "1" : "2");
            json.put("vendorName", item.brand);
            return json;
        }
    }
}
