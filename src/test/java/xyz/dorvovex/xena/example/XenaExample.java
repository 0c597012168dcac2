/*
 * Runnable demo that starts a Spring context with Xena enabled and, for each selector on the
 * command line, uses the polymorphism loader to pick a text transformer and print its result. The
 * scanned start and stop hooks and the registered listener print while the context starts and
 * closes, so their output surrounds the transformer output. The results, keyed by selector, are
 * printed as pretty JSON after a count of all transformer beans.
 */
package xyz.dorvovex.xena.example;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

import xyz.dorvovex.xena.core.annotation.EnableXena;
import xyz.dorvovex.xena.core.annotation.Polymorphism;
import xyz.dorvovex.xena.core.bean.PolymorphismBeanLoader;
import xyz.dorvovex.xena.core.context.XenaContext;
import xyz.dorvovex.xena.core.lifecycle.IStarter;
import xyz.dorvovex.xena.core.lifecycle.IStoppable;
import xyz.dorvovex.xena.core.lifecycle.XenaLifecycle;
import xyz.dorvovex.xena.core.lifecycle.listener.XenaLifecycleListener;
import xyz.dorvovex.xena.core.utils.JsonUtils;

/**
 * 示例: 一个启用 Xena 的 Spring 应用, 按选择器选取文本转换器, 并打印钩子与生命周期事件.
 * <p>
 * 参数: 文本, 然后是一个或多个选择器.
 */
@Configuration
@EnableXena
@ComponentScan
public class XenaExample {

    /**
     * 文本转换器
     */
    public interface TextTransformer {
        String transform(String text);
    }

    /**
     * Component scan registers this class through the annotation, and "upper" is the command-line
     * word that selects it.
     */
    @Polymorphism(interfaceClass = TextTransformer.class, selector = "upper")
    static class UpperTransformer implements TextTransformer {
        @Override
        public String transform(String text) {
            return text.toUpperCase();
        }
    }

    @Polymorphism(interfaceClass = TextTransformer.class, selector = "reverse")
    static class ReverseTransformer implements TextTransformer {
        @Override
        public String transform(String text) {
            return new StringBuilder(text).reverse().toString();
        }
    }

    /**
     * Found by component scan and run by the lifecycle during refresh, before main makes any
     * lookup.
     */
    @Component
    static class PrintingStarter implements IStarter {
        @Override
        public void start() {
            System.out.println("starter runs");
        }
    }

    @Component
    static class PrintingStoppable implements IStoppable {
        @Override
        public void stop() {
            System.out.println("stoppable runs");
        }
    }

    @Bean
    XenaLifecycleListener printingListener(XenaLifecycle lifecycle) {
        // Registered inside the bean method, so it is in place before the lifecycle starts and
        // hears STARTING.
        XenaLifecycleListener listener = event -> System.out.println("event " + event);
        lifecycle.registerXenaLifecycleListener(listener);
        return listener;
    }

    /**
     * 入口
     *
     * @param args 文本, 然后是选择器
     */
    public static void main(String[] args) {
        // The text argument is required. With the text alone, the loop does nothing and an empty
        // map is printed.
        if (args.length == 0) {
            System.out.println("usage: XenaExample <text> [selector...]");
            return;
        }
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(XenaExample.class)) {
            PolymorphismBeanLoader loader = context.getBean(PolymorphismBeanLoader.class);
            Map<String, String> results = new LinkedHashMap<>();
            // The copy from index 1 skips the text; with a single argument it is an empty array.
            for (String selector : Arrays.copyOfRange(args, 1, args.length)) {
                TextTransformer transformer = loader.getImplementsInstance(TextTransformer.class, selector);
                // An unknown selector is stored with a null value. A repeated selector overwrites
                // its value but keeps its first position in the map.
                results.put(selector, transformer == null ? null : transformer.transform(args[0]));
                System.out.println(transformer == null ? "no implementation for " + selector
                        : selector + ": " + results.get(selector));
            }
            // getBeans counts every TextTransformer bean, whatever selectors were given.
            System.out.println("implementations: "
                    + context.getBean(XenaContext.class).getBeans(TextTransformer.class).size());
            // Printed inside the try block, before close, so the stop hook's output comes after
            // it.
            System.out.println(JsonUtils.toPrettyJson(results));
        }
    }
}
