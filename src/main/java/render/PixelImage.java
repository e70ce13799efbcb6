package render;

public class PixelImage {
}
