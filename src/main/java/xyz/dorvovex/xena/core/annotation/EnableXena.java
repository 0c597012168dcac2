package xyz.dorvovex.xena.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;
import org.springframework.stereotype.Component;

import xyz.dorvovex.xena.core.configutation.XenaCoreConfiguration;

/**
 * 启用 Xena, 导入 {@link XenaCoreConfiguration}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Component
@Import(XenaCoreConfiguration.class)
public @interface EnableXena {
}
