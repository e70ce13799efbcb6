package app.render;

public class BaseRenderer {
}
