package pricing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The price text of a subscription product: the regular price of its first offer, which is the
 * offer's last pricing phase (after any trial or introductory phases).
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String formatPrice(ProductDetails details) {
        if (details == null || details.getSubscriptionOfferDetails() == null
                || details.getSubscriptionOfferDetails().isEmpty()) {
            // An empty string, never null, so callers can show the result directly.
            return "";
        }
        List<ProductDetails.PricingPhase> phases =
                details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        // Example: a free trial followed by a monthly price gives the monthly price's text.
        return phases.isEmpty() ? "" : phases.get(phases.size() - 1).getFormattedPrice();
    }
}
