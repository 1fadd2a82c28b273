package standin.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the back-end stand-in: the one catalogue that every handler sells from, so that each
 * product a list shows (home, search, cart, orders) has its product page. A product is known by its
 * 18-digit code; the app also sends it shorter (leading zeros dropped), which finds it too.
 */
public final class Catalogue {

    /** One product of a shop. */
    public static final class Product {
        public final String code;
        public final String shop;
        public final String name;
        public final String brand;
        /** The id of its leaf category, "" for none. */
        public final String category;
        public final BigDecimal price;
        public final int stock;

        Product(String code, String shop, String name, String brand, String category, String price, int stock) {
            this.code = code18(code);
            this.shop = shop;
            this.name = name;
            this.brand = brand;
            this.category = category;
            this.price = new BigDecimal(price);
            this.stock = stock;
        }

        public boolean inStock() {
            return stock > 0;
        }
    }

    private static final List<Product> PRODUCTS = new ArrayList<Product>();

    static {
        // kitchen and home (product and review pages)
        add("10001", "0070000001", "Stainless kettle 1.7 L", "Lumo", "20103", "129.00", 30);
        add("10002", "0070000001", "Electric kettle 1.5 L", "Lumo", "20103", "99.00", 30);
        add("20001", "0070000002", "Cotton towel set", "Orin", "", "39.90", 50);
        // phones, tablets and appliances (search and category)
        add("101", "0000000001", "Mivo X1 smart phone 128G", "Mivo", "20001", "1999.00", 20);
        add("102", "0000000001", "Mivo X1 Pro smart phone 256G", "Mivo", "20001", "2999.00", 20);
        add("103", "0000000002", "Orin A5 smart phone", "Orin", "20001", "1299.00", 0);
        add("104", "0000000001", "Mivo Pad 11 tablet", "Mivo", "20002", "2299.00", 20);
        add("105", "0000000002", "Orin A7 smart phone", "Orin", "20001", "1599.00", 20);
        add("106", "0000000002", "Orin A9 smart phone 5G", "Orin", "20001", "2499.00", 20);
        add("107", "0000000001", "Mivo Y2 smart phone", "Mivo", "20001", "999.00", 20);
        add("108", "0000000001", "Mivo Y2 Plus smart phone", "Mivo", "20001", "1199.00", 20);
        add("109", "0000000003", "Lumo Note smart phone", "Lumo", "20001", "1799.00", 20);
        add("110", "0000000003", "Lumo Note Max smart phone", "Lumo", "20001", "3299.00", 20);
        add("111", "0000000003", "Lumo Mini smart phone", "Lumo", "20001", "899.00", 0);
        add("112", "0000000001", "Mivo X1 Lite smart phone", "Mivo", "20001", "1499.00", 20);
        add("201", "0000000003", "Lumo 55 inch 4K tv", "Lumo", "20101", "2599.00", 20);
        add("202", "0000000003", "Lumo 65 inch 4K tv", "Lumo", "20101", "3899.00", 20);
        add("203", "0000000002", "Orin front loading washer 10kg", "Orin", "20102", "2199.00", 20);
        // the home tab and the reward pages
        add("100000001", "0000000001", "Rice cooker", "Mivo", "20103", "199.00", 40);
        add("100000002", "0000000001", "Kettle", "Mivo", "20103", "59.90", 5);
        add("100000003", "0000000001", "Desk lamp", "Lumo", "", "89.00", 15);
        add("100000004", "0000000001", "Blender", "Orin", "20103", "129.00", 30);
        add("100000005", "0000000001", "Toaster", "Orin", "20103", "99.00", 8);
        add("100000006", "0000000001", "Tea set", "Lumo", "", "39.00", 25);
        add("100000007", "0000000001", "Umbrella", "Lumo", "", "19.00", 60);
        add("100000008", "0000000001", "Coin mug", "Mivo", "", "9.90", 100);
        add("100000009", "0000000001", "Coin towel", "Mivo", "", "6.90", 0);
        // more of the home tab's picks (its second page)
        add("100000010", "0000000001", "Frying pan 28 cm", "Orin", "20103", "79.00", 35);
        add("100000011", "0000000001", "Cutting board", "Lumo", "20103", "29.90", 50);
        add("100000012", "0000000001", "Rice bowl set", "Lumo", "20103", "25.00", 40);
        add("100000013", "0000000001", "Electric fan", "Mivo", "", "159.00", 12);
        add("100000014", "0000000001", "Feather pillow", "Orin", "", "69.00", 30);
        add("100000015", "0000000001", "Laundry basket", "Lumo", "", "35.00", 45);
        add("100000016", "0000000001", "Wall clock", "Mivo", "", "49.00", 20);
        add("100000017", "0000000001", "Storage box", "Lumo", "", "19.90", 80);
        add("100000018", "0000000001", "Thermos bottle", "Orin", "20103", "89.00", 25);
    }

    private Catalogue() {
    }

    private static void add(String code, String shop, String name, String brand, String category, String price,
            int stock) {
        PRODUCTS.add(new Product(code, shop, name, brand, category, price, stock));
    }

    /** Every product, in catalogue order. */
    public static List<Product> all() {
        return Collections.unmodifiableList(PRODUCTS);
    }

    /** The product of that code (with or without its leading zeros), or null. */
    public static Product find(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        String wanted = code18(code.trim());
        for (Product product : PRODUCTS) {
            if (product.code.equals(wanted)) {
                return product;
            }
        }
        return null;
    }

    /** The code padded with zeros to 18 digits. */
    public static String code18(String code) {
        StringBuilder padded = new StringBuilder(code);
        while (padded.length() < 18) {
            padded.insert(0, '0');
        }
        return padded.toString();
    }
}
