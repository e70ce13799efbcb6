package app.binding;

public class BindingTarget {
}
