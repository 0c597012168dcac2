package xyz.dorvovex.xena.core.lifecycle.listener;

/**
 * 生命周期事件
 */
public enum XenaLifecycleEvent {
    /**
     * 开始启动
     */
    STARTING,

    /**
     * 启动完成
     */
    STARTED,

    /**
     * 开始停止
     */
    STOPPING,

    /**
     * 停止完成
     */
    STOPPED
}
