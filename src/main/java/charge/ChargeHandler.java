package charge;

public class ChargeHandler {
}
