package jsbridge;

public class JsChargeCallback {
}
