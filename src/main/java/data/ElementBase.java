package data;

public class ElementBase {
}
