/*
 * Declares how lifecycle event listeners are registered, listed and removed.
 */
package xyz.dorvovex.xena.core.lifecycle;

import xyz.dorvovex.xena.core.lifecycle.listener.XenaLifecycleListener;

/**
 * 扩大生命周期事件
 */
public interface XenaLifecycle {

    /**
     * Each listener is a single onEvent method that takes a XenaLifecycleEvent.
     */
    void registerXenaLifecycleListener(XenaLifecycleListener listener);

    XenaLifecycleListener[] getXenaLifecycleListeners();

    void removeXenaLifecycleListener(XenaLifecycleListener listener);
}
