package app.model;

public class KeyHelper {
}
