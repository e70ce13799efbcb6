package app.logic;

public class LocalHolder {
}
