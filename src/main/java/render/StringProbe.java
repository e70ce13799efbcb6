package render;

public class StringProbe {
}
