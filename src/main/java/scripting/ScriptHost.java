package scripting;

public class ScriptHost {
}
