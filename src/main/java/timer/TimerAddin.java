package timer;

public class TimerAddin {
}
