package app.model;

public class ConfigCache {
}
