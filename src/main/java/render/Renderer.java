package render;

public class Renderer {
}
