/*
 * Resolves beans through a CDI BeanManager, and any lookup can be narrowed to beans whose declared
 * scope equals a given scope annotation. The plain getBean and getBeans methods pass a null scope,
 * which keeps every candidate. Single lookups collect Bean definitions, filter them by scope, let
 * BeanManager.resolve choose one, and return its contextual reference. Set lookups turn each
 * surviving bean into a reference.
 */
package xyz.dorvovex.xena.core.context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.inject.Inject;

/**
 * 通过 CDI {@link BeanManager} 查找 bean 的 Xena 上下文; 作用域查找只看 {@link Bean#getScope()} 为指定注解的 bean
 */
@ApplicationScoped
public class DefaultCdiBeanXenaContext implements CdiBeanXenaContext {
    /**
     * Filled by field injection, which happens only when the container creates this object.
     */
    @Inject
    private BeanManager beanManager;

    @Override
    public BeanManager getBeanManager() {
        return beanManager;
    }

    @Override
    public Object getBean(String name) {
        return getScopeBean(name, null);
    }

    @Override
    public <T> T getBean(Class<T> type) {
        return getScopeBean(type, null);
    }

    @Override
    public <T> T getBean(String name, Class<T> type) {
        return getScopeBean(name, type, null);
    }

    @Override
    public <T> Set<T> getBeans(Class<T> type) {
        return getScopeBeans(type, null);
    }

    @Override
    public Object getScopeBean(String beanName, Class<? extends Annotation> scopeAnnotation) {
        // The reference is requested as Object.class, so any bean registered under the name
        // qualifies whatever its type.
        return reference(inScope(beanManager.getBeans(beanName).stream(), scopeAnnotation), Object.class);
    }

    @Override
    public <T> T getScopeBean(Class<T> type, Class<? extends Annotation> scopeAnnotation) {
        return type.cast(reference(inScope(beanManager.getBeans(type).stream(), scopeAnnotation), type));
    }

    @Override
    public <T> T getScopeBean(String beanName, Class<T> type, Class<? extends Annotation> scopeAnnotation) {
        // Lookup by name ignores type, so beans whose type set does not contain type are dropped
        // before resolution.
        Stream<Bean<?>> named = beanManager.getBeans(beanName).stream().filter(bean -> bean.getTypes().contains(type));
        return type.cast(reference(inScope(named, scopeAnnotation), type));
    }

    @Override
    public <T> Set<T> getScopeBeans(Class<T> type, Class<? extends Annotation> scopeAnnotation) {
        // Any.Literal.INSTANCE includes beans with every qualifier, whereas getBeans(type) in the
        // single lookups means only the default qualifier. The result is a HashSet, so no order is
        // kept.
        return inScope(beanManager.getBeans(type, Any.Literal.INSTANCE).stream(), scopeAnnotation).stream()
                .map(bean -> type.cast(reference(bean, type)))
                .collect(Collectors.toSet());
    }

    /**
     * 只保留给定作用域的 bean; 作用域为 null 时保留全部
     */
    private static Set<Bean<?>> inScope(Stream<Bean<?>> beans, Class<? extends Annotation> scopeAnnotation) {
        // A null scope keeps everything; for example, Dependent keeps a Dependent bean and drops
        // an ApplicationScoped one.
        return beans.filter(bean -> scopeAnnotation == null || scopeAnnotation.equals(bean.getScope()))
                .collect(Collectors.toSet());
    }

    /**
     * 解析出唯一的 bean 并返回其上下文引用; 没有则为 null
     */
    private Object reference(Set<Bean<?>> beans, Type type) {
        // resolve gives null for an empty set and throws AmbiguousResolutionException if several
        // beans remain.
        Bean<?> bean = beanManager.resolve(beans);
        return bean == null ? null : reference(bean, type);
    }

    /**
     * bean 的上下文引用
     */
    private Object reference(Bean<?> bean, Type type) {
        // Each call makes a new creational context, so a Dependent bean yields a fresh instance
        // each time.
        return beanManager.getReference(bean, type, beanManager.createCreationalContext(bean));
    }
}
