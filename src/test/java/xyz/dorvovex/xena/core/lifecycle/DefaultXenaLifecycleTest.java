/*
 * Builds Spring contexts with two start hooks, one stop hook and a recording listener. It checks
 * that the hooks run in getOrder order between the lifecycle events and that a listener removed
 * before close receives nothing.
 */
package xyz.dorvovex.xena.core.lifecycle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import xyz.dorvovex.xena.core.annotation.EnableXena;
import xyz.dorvovex.xena.core.lifecycle.listener.XenaLifecycleEvent;
import xyz.dorvovex.xena.core.lifecycle.listener.XenaLifecycleListener;

class DefaultXenaLifecycleTest {

    /**
     * Static so that beans created inside the context can append to it; it is cleared before each
     * test because both tests fill it.
     */
    static final List<String> RECORD = new ArrayList<>();

    @Configuration
    @EnableXena
    static class Config {
        @Bean
        IStarter second() {
            return new IStarter() {
                @Override
                public void start() {
                    RECORD.add("second");
                }

                @Override
                public int getOrder() {
                    return 2;
                }
            };
        }

        /**
         * The expected record shows this hook running first, because its order of 1 puts it ahead
         * of the order-2 hook declared above it.
         */
        @Bean
        xyz.dorvovex.xena.core.support.baseinterface.IStarter first() {
            return new xyz.dorvovex.xena.core.support.baseinterface.IStarter() {
                @Override
                public void start() {
                    RECORD.add("first");
                }

                @Override
                public int getOrder() {
                    return 1;
                }
            };
        }

        @Bean
        IStoppable stoppable() {
            // The lambda supplies only stop and leaves getOrder as inherited.
            return () -> RECORD.add("stop");
        }

        @Bean
        Object recorder(XenaLifecycle lifecycle) {
            // Registered while the beans are being created, which is before the lifecycle starts,
            // so the listener also hears STARTING.
            XenaLifecycleListener listener = event -> RECORD.add(event.name());
            lifecycle.registerXenaLifecycleListener(listener);
            return listener;
        }
    }

    @BeforeEach
    void clear() {
        RECORD.clear();
    }

    @Test
    void runsHooksInOrderBetweenListenerEvents() {
        // Refresh runs start and close runs stop, so a single create-and-close records the whole
        // sequence.
        new AnnotationConfigApplicationContext(Config.class).close();
        assertEquals(Arrays.asList("STARTING", "first", "second", "STARTED", "STOPPING", "stop", "STOPPED"), RECORD);
    }

    @Test
    void removedListenerHearsNothing() {
        List<XenaLifecycleEvent> heard = new ArrayList<>();
        XenaLifecycleListener listener = heard::add;
        try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(Config.class)) {
            XenaLifecycle lifecycle = spring.getBean(XenaLifecycle.class);
            lifecycle.registerXenaLifecycleListener(listener);
            lifecycle.removeXenaLifecycleListener(listener);
            // The one listener left is the recorder registered by the Config bean.
            assertEquals(1, lifecycle.getXenaLifecycleListeners().length);
        }
        // Checked after close, so this also shows that the removed listener missed STOPPING and
        // STOPPED.
        assertTrue(heard.isEmpty());
    }
}
