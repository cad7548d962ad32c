package products;

import com.android.billingclient.api.ProductDetails;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The subscription products the store last described, by product id, for the paywall.
 */
public final class ProductCache {
    private static final ConcurrentHashMap<String, ProductDetails> products = new ConcurrentHashMap<>();

    private ProductCache() {
    }

    public static void cacheProducts(List<ProductDetails> list) {
        for (ProductDetails details : list) {
            // The same id replaces older details; products missing from a new list stay cached.
            products.put(details.getProductId(), details);
        }
    }

    public static ProductDetails get(String productId) {
        // Null for an id never cached.
        return products.get(productId);
    }
}
