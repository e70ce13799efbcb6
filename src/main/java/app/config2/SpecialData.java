package app.config2;

public class SpecialData {
}
