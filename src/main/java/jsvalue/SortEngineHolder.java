package jsvalue;

/** The application's custom dialog, handed to the script as it is. */
public class SortEngineHolder {
}
