package xyz.dorvovex.xena.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多态注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Polymorphism {
    /**
     * 多态的接口
     */
    Class<?>[] interfaceClass();

    /**
     * 选择器: 一个或多个, 并且选择器执行的顺序应与{@link #interfaceClass()}的数组顺序一致
     */
    String selector();
}
