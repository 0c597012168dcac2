/*
 * Extends the Xena context with access to the Spring ApplicationContext.
 */
package xyz.dorvovex.xena.core.context;

import org.springframework.context.ApplicationContext;

public interface ApplicationXenaContext extends XenaContext {
    ApplicationContext getApplicationContext();
}
