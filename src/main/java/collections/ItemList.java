package collections;

public class ItemList {
}
