package base;

public class AppListener {
}
