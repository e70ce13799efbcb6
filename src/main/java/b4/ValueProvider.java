package b4;

/**
 * Values a script rule or action can read from the scene (BaseScriptAction's speedOf and queryValue).
 */
public interface ValueProvider {
}
