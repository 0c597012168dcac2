/*
 * Requires implementers of the extended lifecycle starter type to provide a no-argument start
 * method.
 */
package xyz.dorvovex.xena.core.support.baseinterface;

public interface IStarter extends xyz.dorvovex.xena.core.lifecycle.IStarter {

    /**
     * start
     */
    void start();
}
