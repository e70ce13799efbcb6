/*
 * Decides whether a condition label applies to a scene. Trigger.tryApply passes its ruleMode byte
 * here before it evaluates any rule.
 */
package app.playback;

public interface Matcher {
	boolean matches(int conditionLabel, Scene context);
}
