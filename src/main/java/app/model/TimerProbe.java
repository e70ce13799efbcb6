package app.model;

public class TimerProbe {
}
