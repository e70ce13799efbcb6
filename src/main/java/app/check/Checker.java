package app.check;

public class Checker {
}
