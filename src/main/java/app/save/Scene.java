package app.save;

public class Scene {
}
