package base;

public class Loader {
}
