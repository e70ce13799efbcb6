package rules;

public class StateMath {
}
