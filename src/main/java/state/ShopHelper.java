package state;

public class ShopHelper {
}
