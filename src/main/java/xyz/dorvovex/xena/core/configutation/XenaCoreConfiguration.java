package xyz.dorvovex.xena.core.configutation;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import xyz.dorvovex.xena.core.bean.DefaultPolymorphismBeanLoader;
import xyz.dorvovex.xena.core.bean.PolymorphismBeanLoader;
import xyz.dorvovex.xena.core.context.ApplicationXenaContext;
import xyz.dorvovex.xena.core.context.DefaultApplicationXenaContext;
import xyz.dorvovex.xena.core.context.XenaContext;
import xyz.dorvovex.xena.core.lifecycle.DefaultXenaLifecycle;
import xyz.dorvovex.xena.core.lifecycle.XenaLifecycle;

/**
 * Xena 的核心配置, 由 {@link xyz.dorvovex.xena.core.annotation.EnableXena} 导入.
 */
@Configuration
public class XenaCoreConfiguration {

    /**
     * Xena 上下文
     *
     * @param applicationContext Spring 上下文
     * @return 委托给 Spring 上下文的 Xena 上下文
     */
    @Bean
    public ApplicationXenaContext xenaContext(ApplicationContext applicationContext) {
        // This bean also serves the XenaContext parameter of xenaLifecycle below, so it must stay
        // the only XenaContext bean in the context.
        return new DefaultApplicationXenaContext(applicationContext);
    }

    /**
     * 多态Bean加载器
     *
     * @param xenaContext Xena 上下文
     * @return 按选择器选取实现的加载器
     */
    @Bean
    public PolymorphismBeanLoader polymorphismBeanLoader(ApplicationXenaContext xenaContext) {
        return new DefaultPolymorphismBeanLoader(xenaContext);
    }

    /**
     * 生命周期, 随 Spring 上下文启动和停止
     *
     * @param xenaContext Xena 上下文
     * @return 执行钩子并通知监听器的生命周期
     */
    @Bean
    public XenaLifecycle xenaLifecycle(XenaContext xenaContext) {
        // Spring starts and stops this bean with the context, so every IStarter bean runs at
        // refresh.
        return new DefaultXenaLifecycle(xenaContext);
    }
}
