package app.model;

public class DialogCallback {
}
