package app.graphics;

public class ViewRenderer {
}
