package app.events;

public class Emitter {
}
