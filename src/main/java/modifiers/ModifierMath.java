package modifiers;

public class ModifierMath {
}
