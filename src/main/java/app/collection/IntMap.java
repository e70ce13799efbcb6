package app.collection;

public class IntMap {
}
