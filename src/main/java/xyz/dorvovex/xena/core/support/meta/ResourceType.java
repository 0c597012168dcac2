package xyz.dorvovex.xena.core.support.meta;

/**
 * The resource type of meta resource.
 *
 */
public enum ResourceType {
    /**
     * Represent a file like <code>./abc.meta</code>
     */
    FILE,

    /**
     * Represent a Jar like <code>./abc.jar</code>
     */
    JAR,

    /**
     * Represent a fat Jar like <code>fat.jar</code>
     */
    FAT_JAR
}
