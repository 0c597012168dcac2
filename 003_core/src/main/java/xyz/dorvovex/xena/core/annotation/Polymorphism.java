package xyz.dorvovex.xena.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Meta-annotated with Component, so component scanning also registers annotated classes as beans.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface Polymorphism {
    Class<?>[] interfaceClass();

    String selector();
    String value() default "";
}
