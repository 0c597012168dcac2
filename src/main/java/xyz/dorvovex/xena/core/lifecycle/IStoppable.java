package xyz.dorvovex.xena.core.lifecycle;

import xyz.dorvovex.xena.core.support.Orderable;

/**
 * 系统执行 stop 的一个抽象方法
 */
public interface IStoppable extends Orderable {
    /**
     * 处理销毁操作的实现
     */
    void stop();
}
