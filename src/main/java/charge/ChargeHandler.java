package charge;

/** Told the result of a purchase or a rewarded ad. */
public interface ChargeHandler {
    void onResult(boolean success, String itemId, Object param);
}
