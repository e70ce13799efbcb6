package uiupdate;

public class UpdateHandler {
}
