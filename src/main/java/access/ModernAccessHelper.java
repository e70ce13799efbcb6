package access;

public class ModernAccessHelper {
}
