package jsvalue;

public class SortEngineHolder {
}
