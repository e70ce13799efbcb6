package app.events;

public class EventBus {
}
