package com.dh.traceping.tools.task;

/**
 * A task that enqueue() runs once, on a thread of its own, so the caller is never held up.
 */
public abstract class BaseTask
{
    /** The time the task is allowed to take, in ms. */
    protected int duration;
    private TaskPriority priority;

    public void setPriority(TaskPriority priority)
    {
        this.priority = priority;
    }

    public abstract void doTask();

    public void enqueue()
    {
        Thread worker = new Thread(this::doTask, getClass().getSimpleName() + "-" + duration + "ms");
        worker.setPriority(null == priority ? Thread.NORM_PRIORITY : priority.threadPriority);
        worker.setDaemon(true);
        worker.start();
    }
}
