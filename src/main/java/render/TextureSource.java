package render;

public interface TextureSource {
}
