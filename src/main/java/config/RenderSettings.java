package config;

public final class RenderSettings {
    /** When set, textures loaded without GL are padded to power-of-two sizes. Off by default. */
    public static boolean pow2Enabled;

    private RenderSettings() {
    }
}
