package render.TextureSource;

public class Type {
}
