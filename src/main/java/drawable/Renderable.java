package drawable;

public interface Renderable {
}
