package jsbridge;

public class JsGameLoadHandler {
}
