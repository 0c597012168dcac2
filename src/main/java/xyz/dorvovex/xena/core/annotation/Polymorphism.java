package xyz.dorvovex.xena.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 多态注解
 * <p>
 * Meta-annotated with Component, so component scanning also registers annotated classes as beans.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface Polymorphism {
    /**
     * 多态的接口
     */
    Class<?>[] interfaceClass();

    /**
     * 选择器: 一个或多个, 并且选择器执行的顺序应与{@link #interfaceClass()}的数组顺序一致
     */
    String selector();
    String value() default "";
}
