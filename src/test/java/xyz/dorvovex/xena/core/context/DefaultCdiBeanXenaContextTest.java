/*
 * Starts a Weld SE container with two named shapes in different scopes. It checks lookup by name
 * and type, lookup of all shapes, and narrowing a lookup to one scope.
 */
package xyz.dorvovex.xena.core.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Dependent;
import javax.inject.Named;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.Test;

class DefaultCdiBeanXenaContextTest {

    public interface Shape {
        String name();
    }

    @ApplicationScoped
    @Named("circle")
    public static class Circle implements Shape {
        @Override
        public String name() {
            return "circle";
        }
    }

    @Dependent
    @Named("square")
    public static class Square implements Shape {
        @Override
        public String name() {
            return "square";
        }
    }

    @Test
    void looksUpCdiBeansAndNarrowsToScope() {
        try (WeldContainer container = new Weld().addBeanClasses(Circle.class, Square.class).initialize()) {
            CdiBeanXenaContext context = container.select(CdiBeanXenaContext.class).get();

            assertEquals("circle", context.getBean("circle", Shape.class).name());
            assertEquals(new HashSet<>(Arrays.asList("circle", "square")),
                    context.getBeans(Shape.class).stream().map(Shape::name).collect(Collectors.toSet()));
            // Only Square is Dependent, so narrowing leaves one candidate, where the two
            // unfiltered Shape beans would be ambiguous for resolve.
            assertEquals("square", context.getScopeBean(Shape.class, Dependent.class).name());
            // circle exists but is ApplicationScoped, so the scope filter leaves an empty set and
            // resolve returns null.
            assertNull(context.getScopeBean("circle", Dependent.class));
        }
    }
}
