package jsvalue;

public class JsonValue {
}
