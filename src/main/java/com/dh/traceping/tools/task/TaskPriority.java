package com.dh.traceping.tools.task;

/**
 * How urgently a task's thread runs; a task without one runs at normal priority.
 */
public enum TaskPriority
{
    LOW(Thread.MIN_PRIORITY);

    final int threadPriority;

    TaskPriority(int threadPriority)
    {
        this.threadPriority = threadPriority;
    }
}
