// Stand-in for the store's purchase service (design.md "Stand-ins"): every charge answers
// unpaid, unless a test has marked the item paid with setPaid.
package purchase;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Purchases {
    private static final Set<String> paidItems = ConcurrentHashMap.newKeySet();

    private Purchases() {
    }

    /** Whether the item is paid for. */
    public static boolean charge(String itemId, int price) {
        return itemId != null && paidItems.contains(itemId);
    }

    /** For tests only. */
    public static void setPaid(String itemId, boolean paid) {
        if (paid) {
            paidItems.add(itemId);
        } else {
            paidItems.remove(itemId);
        }
    }
}
