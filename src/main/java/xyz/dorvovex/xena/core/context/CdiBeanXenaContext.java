/*
 * Extends XenaContext with access to a CDI BeanManager and lookups of beans within a scope named
 * by an annotation type.
 */
package xyz.dorvovex.xena.core.context;

import java.lang.annotation.Annotation;
import java.util.Set;

import javax.enterprise.inject.spi.BeanManager;

public interface CdiBeanXenaContext extends XenaContext{

    BeanManager getBeanManager();

    /**
     * Beans can be looked up by name, by type or by both, and the last overload returns a Set of
     * every match.
     */
    Object getScopeBean(String beanName, Class<? extends Annotation> scopeAnnotation);

    <T> T getScopeBean(Class<T> type, Class<? extends Annotation> scopeAnnotation);

    <T> T getScopeBean(String beanName, Class<T> type, Class<? extends Annotation> scopeAnnotation);

    <T> Set<T> getScopeBeans(Class<T> type, Class<? extends Annotation> scopeAnnotation);
}
