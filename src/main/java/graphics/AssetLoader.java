package graphics;

public class AssetLoader {
}
