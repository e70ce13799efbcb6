package app.canvas;

public class Canvas {
}
