package graphics;

public class Effect {
}
