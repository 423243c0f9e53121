/*
 * Runs one fixed Runnable after a delay on a chosen looper, with at most one run pending.
 * DelayedTaskRunner only forwards schedule, cancel and release to a TaskRunner2. Its constructor
 * always creates the HandlerTaskRunner, which posts the task to a handler built on that looper.
 */
package app.location.network;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;

import platform.HandlerFactory;

public class DelayedTaskRunner
{

    public TaskRunner2 delegate;

    public DelayedTaskRunner(AmapLooper looper, Runnable realRunnable)
    {
        // 这里我们用一个 Handler 版的实现
        this.delegate = new HandlerTaskRunner(looper, realRunnable);
    }

    public void cancel()
    {
        delegate.cancel();
    }

    public void schedule(long delayMs)
    {
        delegate.schedule(delayMs);
    }

    public void release()
    {
        delegate.release();
    }

    // ----------------------------------------------------------
    // 抽象类
    // ----------------------------------------------------------
    public abstract static class TaskRunner2
    {
        /**
         * removeCallbacks matches by this object, so the same Runnable instance must be posted and
         * removed.
         */
        public Runnable task;

        public TaskRunner2(Runnable task)
        {
            this.task = task;
        }

        public abstract void schedule(long delayMs);

        public abstract void cancel();

        public abstract void release();
    }

    // ----------------------------------------------------------
    // Handler 版实现
    // ----------------------------------------------------------
    public static class HandlerTaskRunner extends TaskRunner2
    {

        public AmapHandler handler;

        public HandlerTaskRunner(AmapLooper looper, Runnable myTask)
        {
            super(myTask);
            this.handler = HandlerFactory.getHandlerProvider()
                    .createHandler(looper, null);
        }

        @Override
        public void schedule(long delayMs)
        {
            // Removing before posting restarts the delay. Two schedule(1000) calls made 500 ms
            // apart run the task once, 1000 ms after the second call.
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayMs);
        }

        @Override
        public void cancel()
        {
            handler.removeCallbacks(task);
        }

        @Override
        public void release()
        {
            // Does the same as cancel and keeps the handler, so a later schedule still posts.
            handler.removeCallbacks(task);
        }
    }
}
