package app.promo;

public class AdItem {
}
