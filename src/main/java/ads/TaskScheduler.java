/*
 * Polls scheduled TimedTasks on one worker thread. About once a second, execute is called on that
 * thread for each task whose time since lastRunTime exceeds its timeout, or its extended timeout
 * when usesExtendedTimeout is true. stop only clears the flag, so the loop ends after its current
 * pass and sleep.
 */
package ads;

import java.util.LinkedList;

public final class TaskScheduler implements Runnable {
    private LinkedList<TimedTask> tasks = new LinkedList<>();
    private volatile boolean running;
    private int sleepMs;
    private Thread worker;

    public TaskScheduler() {
      this.running = false;
      this.sleepMs = 1000;
      this.worker = null;
    }

    public final void start() {
      this.running = true;
      this.worker = new Thread(this);
      this.worker.start();
    }

    public final void schedule(TimedTask task) {
      task.timeoutMs = 60000;
      task.extendedTimeoutMs = 180000;
      this.tasks.add(task);
      // Back-dating by a full timeout makes a normal task run on the first pass after scheduling.
      task.lastRunTime = (System.currentTimeMillis() - 60000L);
    }

    public final void stop() {
      this.running = false;
    }

    @Override
    public final void run() {
      while (this.running) {
        long now = System.currentTimeMillis();
        for (int i = 0; i < this.tasks.size(); i++) {
          TimedTask task = this.tasks.get(i);
          if (task.usesExtendedTimeout()) {
            if (now - task.lastRunTime > task.extendedTimeoutMs) task.execute();
          }
          else if (now - task.lastRunTime > task.timeoutMs) {
            task.execute();
          }
        }
        try
        {
          Thread.sleep(this.sleepMs);
        } catch (Exception e) {
        }
      }
    }
}
