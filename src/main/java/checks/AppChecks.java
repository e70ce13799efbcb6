package checks;

public class AppChecks {
}
