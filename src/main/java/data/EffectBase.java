package data;

public class EffectBase {
}
