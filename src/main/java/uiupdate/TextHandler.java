package uiupdate;

public class TextHandler {
}
