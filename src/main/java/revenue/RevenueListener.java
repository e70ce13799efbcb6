package revenue;

public class RevenueListener {
}
