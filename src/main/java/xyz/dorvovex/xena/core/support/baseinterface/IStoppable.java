/*
 * Requires implementers of the extended lifecycle stoppable type to provide a no-argument stop
 * method.
 */
package xyz.dorvovex.xena.core.support.baseinterface;

public interface IStoppable extends xyz.dorvovex.xena.core.lifecycle.IStoppable {

    /**
     * stop
     */
    void stop();
}
