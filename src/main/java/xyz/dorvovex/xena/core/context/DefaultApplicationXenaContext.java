/*
 * Adapts a Spring ApplicationContext to the Xena context by passing each lookup straight to it, so
 * not-found and ambiguous cases behave exactly as Spring's getBean does.
 */
package xyz.dorvovex.xena.core.context;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.context.ApplicationContext;

/**
 * 基于 Spring {@link ApplicationContext} 的 Xena 上下文, 所有查找都委托给它
 */
public class DefaultApplicationXenaContext implements ApplicationXenaContext {
    private final ApplicationContext applicationContext;

    /**
     * 构造函数
     *
     * @param applicationContext Spring 上下文
     */
    public DefaultApplicationXenaContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Object getBean(String name) {
        return applicationContext.getBean(name);
    }

    @Override
    public <T> T getBean(Class<T> type) {
        return applicationContext.getBean(type);
    }

    @Override
    public <T> T getBean(String name, Class<T> type) {
        return applicationContext.getBean(name, type);
    }

    @Override
    public <T> Set<T> getBeans(Class<T> type) {
        // Gathers every bean assignable to type. LinkedHashSet keeps the iteration order of the
        // map Spring returns, and no matching beans gives an empty set.
        return new LinkedHashSet<>(applicationContext.getBeansOfType(type).values());
    }
}
