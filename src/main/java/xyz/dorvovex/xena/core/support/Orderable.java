package xyz.dorvovex.xena.core.support;

/**
 * 可排序的接口, 数值小的先执行
 */
public interface Orderable {
    /**
     * 执行顺序
     *
     * @return 顺序值, 默认 0
     */
    default int getOrder() {
        // Implementations that don't override all share 0 and keep their lookup order among
        // themselves.
        return 0;
    }
}
