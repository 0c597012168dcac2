package xyz.dorvovex.xena.core.context;

import java.util.Set;

/**
 * Xena的上下文类接口
 */
public interface XenaContext {
    /**
     * 获取bean
     *
     * @param name 名称
     * @return bean
     */
    Object getBean(String name);

    /**
     * 获取bean
     *
     * @param type 类型
     * @return bean实例
     */
    <T> T getBean(Class<T> type);

    /**
     * 获取bean
     *
     * @param name 名称
     * @param type 类型
     * @return bean实例
     */
    <T> T getBean(String name, Class<T> type);

    /**
     * 获取指定类型的所有bean
     *
     * @param type 类型
     * @return bean实例集合
     */
    <T> Set<T> getBeans(Class<T> type);
}
