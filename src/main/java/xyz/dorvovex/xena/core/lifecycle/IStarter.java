package xyz.dorvovex.xena.core.lifecycle;

import xyz.dorvovex.xena.core.support.Orderable;

/**
 * 系统执行 start 的一个抽象方法
 */
public interface IStarter extends Orderable {
    /**
     * 执行重写的初始化start方法
     */
    void start();
}
