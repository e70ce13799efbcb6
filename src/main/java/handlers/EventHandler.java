package handlers;

public class EventHandler {
}
