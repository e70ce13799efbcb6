/*
 * Reports each failure of the run as its exception, then its chain of causes, then up to twelve
 * stack frames of the innermost cause, and exits with status 0 on success and 1 otherwise.
 */
package run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: runs StartRun under Robolectric's runner. -Dframes=N -Dtouches="F:x,y;..." */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            Throwable root = failure.getException();
            System.out.println("FAILED: " + root);
            // Walks down to the innermost cause, since only that cause's stack trace is printed.
            while (root.getCause() != null) {
                root = root.getCause();
                System.out.println("  caused by: " + root);
            }
            StackTraceElement[] trace = root.getStackTrace();
            for (int i = 0; i < Math.min(trace.length, 12); i++) {
                System.out.println("    at " + trace[i]);
            }
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
