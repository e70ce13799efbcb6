package r1;

public class ActorIdMap {
}
