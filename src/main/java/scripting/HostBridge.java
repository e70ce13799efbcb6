package scripting;

public class HostBridge {
}
