package app.model;

public class ModelHelper {
}
