package state;

public class MessageState {
}
