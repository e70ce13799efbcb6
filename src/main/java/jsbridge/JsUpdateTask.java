package jsbridge;

public class JsUpdateTask {
}
