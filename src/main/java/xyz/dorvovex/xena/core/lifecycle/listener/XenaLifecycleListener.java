package xyz.dorvovex.xena.core.lifecycle.listener;

/**
 * Xena环境以及钩子事件监听器
 */
@FunctionalInterface
public interface XenaLifecycleListener {
    /**
     * 事件处理实现类
     * @param event 生命周期事件
     */
    void onEvent(XenaLifecycleEvent event);
}
