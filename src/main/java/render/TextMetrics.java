package render;

public class TextMetrics {
}
