package com.teldalia.kt.loc.longsocket;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * A time-out queued in SocketManager's delay queue: once TIME_OUT has passed, the delay thread
 * takes it and start() runs its callback. The bean without callback is the "STOP" marker: it is
 * due at once and ends the delay thread.
 */
public class DelayTimeBean implements Delayed {

    /** Time-out of a queued bean, in milliseconds. */
    private static final long TIME_OUT = 60 * 1000;

    /** Called on the delay thread when the bean expires. */
    public interface DelayTimeCallBack {
        void TimeOut();
    }

    private final String id;
    private final DelayTimeCallBack callBack;
    private final long dueTime;

    public DelayTimeBean(String id) {
        this.id = id;
        this.callBack = null;
        // Due at once, so the queue releases the STOP marker first. start() must never run on it,
        // as callBack is null.
        this.dueTime = System.currentTimeMillis();
    }

    public DelayTimeBean(String id, DelayTimeCallBack callBack) {
        this.id = id;
        this.callBack = callBack;
        // TIME_OUT after creation: a bean made at time t falls due at t + 60000 ms.
        this.dueTime = System.currentTimeMillis() + TIME_OUT;
    }

    public String getId() {
        return id;
    }

    public void start() {
        callBack.TimeOut();
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Turns negative once the bean is past due, which is when the delay queue releases it.
        return unit.convert(dueTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        // Orders by remaining delay, so the bean due earliest is taken first.
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
