/*
 * Checks that the Spring-backed Xena context returns the very same instances Spring holds, for
 * lookup by name, by type, by name with type, and for all beans of an interface.
 */
package xyz.dorvovex.xena.core.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import xyz.dorvovex.xena.core.annotation.EnableXena;

class DefaultApplicationXenaContextTest {

    interface Greeter {
    }

    static class Hello implements Greeter {
    }

    static class Hi implements Greeter {
    }

    @Configuration
    @EnableXena
    static class Config {
        /**
         * The method names hello and hi become the bean names used in the lookups by name.
         */
        @Bean
        Hello hello() {
            return new Hello();
        }

        @Bean
        Hi hi() {
            return new Hi();
        }
    }

    @Test
    void looksUpSpringBeansThroughXenaContext() {
        try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(Config.class)) {
            XenaContext context = spring.getBean(XenaContext.class);
            assertSame(spring, spring.getBean(ApplicationXenaContext.class).getApplicationContext());
            Hello hello = spring.getBean(Hello.class);
            Hi hi = spring.getBean(Hi.class);

            assertSame(hello, context.getBean("hello"));
            // Lookup by Hi works because only one bean has that type; asking by Greeter alone
            // would match two beans.
            assertSame(hi, context.getBean(Hi.class));
            assertSame(hi, context.getBean("hi", Greeter.class));
            Set<Greeter> all = new HashSet<>();
            all.add(hello);
            all.add(hi);
            // The comparison is between sets, so the order returned by getBeans does not affect
            // the result.
            assertEquals(all, context.getBeans(Greeter.class));
        }
    }
}
