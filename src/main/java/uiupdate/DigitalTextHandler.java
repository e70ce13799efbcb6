package uiupdate;

public class DigitalTextHandler {
}
