/*
 * Runs the Xena start and stop hooks as a Spring SmartLifecycle. start fetches every IStarter from
 * the Xena context, sorts them by getOrder from low to high, and calls each one between the
 * STARTING and STARTED events. stop does the same with IStoppable between STOPPING and STOPPED.
 * Listeners sit in a copy-on-write list, so they can be added or removed while an event is being
 * published.
 */
package xyz.dorvovex.xena.core.lifecycle;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.context.SmartLifecycle;

import xyz.dorvovex.xena.core.context.XenaContext;
import xyz.dorvovex.xena.core.lifecycle.listener.XenaLifecycleEvent;
import xyz.dorvovex.xena.core.lifecycle.listener.XenaLifecycleListener;
import xyz.dorvovex.xena.core.support.Orderable;

/**
 * 随 Spring 上下文启动和停止的生命周期: 按 {@link Orderable#getOrder()} 执行 {@link IStarter} 与
 * {@link IStoppable}, 并在前后通知监听器
 */
public class DefaultXenaLifecycle implements XenaLifecycle, SmartLifecycle {
    private final XenaContext xenaContext;
    /**
     * publish iterates over a snapshot, so a listener added or removed during a callback is
     * affected only from the next event.
     */
    private final List<XenaLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a value set by start or stop on one thread is seen by isRunning on another.
     */
    private volatile boolean running;

    /**
     * 构造函数
     *
     * @param xenaContext 用于查找钩子的 Xena 上下文
     */
    public DefaultXenaLifecycle(XenaContext xenaContext) {
        this.xenaContext = xenaContext;
    }

    @Override
    public void registerXenaLifecycleListener(XenaLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public XenaLifecycleListener[] getXenaLifecycleListeners() {
        return listeners.toArray(new XenaLifecycleListener[0]);
    }

    @Override
    public void removeXenaLifecycleListener(XenaLifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void start() {
        publish(XenaLifecycleEvent.STARTING);
        // Smaller order values run first. If a hook throws, the remaining hooks are skipped,
        // running stays false and STARTED is not published.
        xenaContext.getBeans(IStarter.class).stream().sorted(Comparator.comparingInt(Orderable::getOrder))
                .forEach(IStarter::start);
        // Spring calls stop at context close only while isRunning is true, so this flag is what
        // makes the stop hooks run.
        running = true;
        publish(XenaLifecycleEvent.STARTED);
    }

    @Override
    public void stop() {
        publish(XenaLifecycleEvent.STOPPING);
        xenaContext.getBeans(IStoppable.class).stream().sorted(Comparator.comparingInt(Orderable::getOrder))
                .forEach(IStoppable::stop);
        running = false;
        publish(XenaLifecycleEvent.STOPPED);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void publish(XenaLifecycleEvent event) {
        listeners.forEach(listener -> listener.onEvent(event));
    }
}
