package resources;

public class ResourceHolder {
}
