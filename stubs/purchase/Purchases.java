// Stand-in for the store's purchase service (README, "Stand-ins"): every charge answers unpaid.
package purchase;

public final class Purchases {

    private Purchases() {
    }

    /** Whether the item is paid for: never, here. */
    public static boolean charge(String itemId, int price) {
        return false;
    }
}
