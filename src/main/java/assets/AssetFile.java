package assets;

public class AssetFile {
}
