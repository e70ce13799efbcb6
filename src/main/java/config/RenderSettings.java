package config;

public class RenderSettings {
}
