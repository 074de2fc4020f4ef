/*
 * Timing state read by TaskScheduler; schedule overwrites both timeouts set here with 60000 and
 * 180000.
 */
package ads;

public abstract class TimedTask {
    int extendedTimeoutMs;
    long lastRunTime;
    int timeoutMs = 60000;

    public TimedTask() {
      this.lastRunTime = System.currentTimeMillis();
      this.extendedTimeoutMs = 60000;
    }

    public abstract void execute();

    public abstract boolean usesExtendedTimeout();
}
