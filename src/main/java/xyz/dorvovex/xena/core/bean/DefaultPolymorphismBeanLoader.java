/*
 * Finds, among the Spring beans of a requested type, the one whose Polymorphism annotation pairs
 * that type with a given selector. The selector attribute is split on commas and trimmed, and each
 * piece lines up by position with the interfaceClass array. For example, selector "a, b" with
 * interfaceClass {X, Y} binds "a" to X and "b" to Y. Bean names are scanned in the order Spring
 * returns them, and the first match is returned.
 */
package xyz.dorvovex.xena.core.bean;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.context.ApplicationContext;

import xyz.dorvovex.xena.core.annotation.Polymorphism;
import xyz.dorvovex.xena.core.context.ApplicationXenaContext;
import xyz.dorvovex.xena.core.exception.XenaInitializationException;

/**
 * 按 {@link Polymorphism} 的选择器从 Spring 上下文中选取实现的加载器
 */
public class DefaultPolymorphismBeanLoader implements PolymorphismBeanLoader {
    /**
     * Holds the Spring context, which is fetched again on every lookup rather than cached here.
     */
    private final ApplicationXenaContext xenaContext;

    /**
     * 构造函数
     *
     * @param xenaContext Xena 上下文
     */
    public DefaultPolymorphismBeanLoader(ApplicationXenaContext xenaContext) {
        this.xenaContext = xenaContext;
    }

    /**
     * 在 type 的 bean 中, 返回其 {@link Polymorphism} 在 type 的位置上的选择器等于 id 的那个
     *
     * @return 匹配的 bean, 没有则为 null
     * @throws XenaInitializationException 选择器个数与 interfaceClass 个数不一致
     */
    @Override
    public <T> T getImplementsInstance(Class<T> type, String id) {
        ApplicationContext applicationContext = xenaContext.getApplicationContext();
        for (String name : applicationContext.getBeanNamesForType(type)) {
            Polymorphism polymorphism = applicationContext.findAnnotationOnBean(name, Polymorphism.class);
            if (polymorphism == null) {
                continue;
            }
            // Trimming makes "alipay, alipay-refund" yield "alipay" and "alipay-refund" instead of
            // a piece with a leading space.
            String[] selectors = Arrays.stream(polymorphism.selector().split(",")).map(String::trim)
                    .toArray(String[]::new);
            // The count check runs only when a lookup of this type reaches an annotated bean, so a
            // bad declaration does not stop startup.
            if (selectors.length != polymorphism.interfaceClass().length) {
                throw new XenaInitializationException(String.format(
                        "@Polymorphism on %s has %d selectors for %d interfaceClass",
                        applicationContext.getType(name), selectors.length, polymorphism.interfaceClass().length));
            }
            // indexOf compares the classes with equals, so type must appear in interfaceClass
            // itself. A bean that implements type but lists other interfaces gets -1 and is
            // skipped.
            int index = ArrayUtils.indexOf(polymorphism.interfaceClass(), type);
            if (index >= 0 && selectors[index].equals(id)) {
                return applicationContext.getBean(name, type);
            }
        }
        // Returns null rather than throwing when nothing matches, including when no bean of type
        // exists.
        return null;
    }
}
