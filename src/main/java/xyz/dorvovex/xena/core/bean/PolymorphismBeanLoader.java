package xyz.dorvovex.xena.core.bean;

/**
 * 多态Bean加载器
 * <p>
 * 用于加载多态Bean的加载器，根据指定的类标识加载不同的实例
 * </p>
 */
public interface PolymorphismBeanLoader {
    /**
     * 加载指定类型的实例
     *
     * @param type 指定的类型
     * @param id   类的标识
     * @param <T>  泛型参数，表示类的类型
     * @return 指定类型的实例
     */
    <T> T getImplementsInstance(Class<T> type, String id);
}
