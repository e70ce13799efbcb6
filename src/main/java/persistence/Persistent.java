package persistence;

public interface Persistent {
}
