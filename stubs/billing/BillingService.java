package billing;

/**
 * Stand-in for the app store's billing service (there is no store here). A purchase answers
 * unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
public final class BillingService {
    private static boolean paid;

    private BillingService() {
    }

    /** Asks the store to buy the product; true only when it was paid. */
    public static boolean purchase(String productId) {
        return paid;
    }

    /** For tests only. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
