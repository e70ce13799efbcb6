/*
 * Runs tasks after a frame countdown: schedule queues a Task with its count, and execute, once per
 * frame, decrements every count. Under the lock, execute moves the tasks that reach zero out of
 * the list. It runs them only after releasing the lock, so a task that calls schedule cannot
 * change the list during the loop.
 */
package timer;

import java.util.ArrayList;
import java.util.List;

import addin.Addin;

/** The timer add-in (slot 15): runs scheduled tasks once their frame count has passed. */
public class TimerAddin extends Addin {
    private static final class Task {
        final Runnable run;
        int frames;

        Task(Runnable run, int frames) {
            this.run = run;
            this.frames = frames;
        }
    }

    private final List<Task> tasks = new ArrayList<>();

    @Override
    public void attach(game.core.GameManager manager) {
        register(this);
    }

    public synchronized void schedule(Runnable task, int frames) {
        tasks.add(new Task(task, frames));
    }

    /** Called once a frame. */
    public void execute() {
        List<Runnable> due = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < tasks.size(); i++) {
                Task t = tasks.get(i);
                // A count of 0 or less fires on the next execute; a count of 3 fires on the third
                // call, and i-- keeps the loop on the element that shifted into the removed slot.
                if (--t.frames <= 0) {
                    due.add(t.run);
                    tasks.remove(i--);
                }
            }
        }
        for (Runnable r : due)
            r.run();
    }

    @Override
    public synchronized void dispose() {
        tasks.clear();
    }
}
