/*
 * Runs MetaResourceLoader against a resource placed in a plain directory, in a jar passed as an
 * extra URL, and in a jar reached only through a class loader. For each, it checks the
 * ResourceType the result reports and the content read through it. A name found nowhere must give
 * an empty list.
 */
package xyz.dorvovex.xena.core.support.meta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MetaResourceLoaderTest {

    /**
     * The same relative path is used in every location, so the searches differ only in where they
     * look.
     */
    private static final String NAME = "META-INF/xena-test.meta";

    @TempDir
    Path tmp;

    @Test
    void findsResourceInDirectoryJarAndFatJar() throws IOException {
        // The spaces and non-ASCII letters are percent-encoded in the URLs.
        Path dir = tmp.resolve("meta dir \u00e9");
        Files.createDirectories(dir.resolve("META-INF"));
        Files.write(dir.resolve(NAME), "in dir".getBytes(StandardCharsets.UTF_8));
        File jar = tmp.resolve("meta \u00e9.jar").toFile();
        // try-with-resources closes the stream so the jar is complete before it is read.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
            out.putNextEntry(new ZipEntry(NAME));
            out.write("in jar".getBytes(StandardCharsets.UTF_8));
        }
        ClassLoader loader = getClass().getClassLoader();

        List<MetaResourceInfo> fromDir = MetaResourceLoader.from(loader, NAME, dir.toUri().toURL()).getResources();
        assertEquals(1, fromDir.size());
        assertTrue(fromDir.get(0).toString().contains("ResourceType=FILE,"));
        assertEquals("in dir", read(fromDir.get(0)));

        List<MetaResourceInfo> fromJar = MetaResourceLoader.from(loader, NAME, jar.toURI().toURL()).getResources();
        assertEquals(1, fromJar.size());
        assertTrue(fromJar.get(0).toString().contains("ResourceType=JAR,"));
        assertEquals("in jar", read(fromJar.get(0)));

        // A null parent keeps the application class path out, so this jar is the only place the
        // loader can find NAME.
        try (URLClassLoader jarLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null)) {
            List<MetaResourceInfo> fromFatJar = MetaResourceLoader.from(jarLoader, NAME).getResources();
            assertEquals(1, fromFatJar.size());
            assertTrue(fromFatJar.get(0).toString().contains("ResourceType=FAT_JAR,"));
            // This stream is opened before the loader's resource is read and closed, and is read
            // only afterwards.
            try (InputStream shared = jarLoader.getResource(NAME).openStream()) {
                assertEquals("in jar", read(fromFatJar.get(0)));
                // Closing the resource leaves the class loader's cached archive open.
                assertEquals("in jar", IOUtils.toString(shared, StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    void missingResourceGivesEmptyList() throws IOException {
        // A missing name gives an empty list rather than null or an exception.
        assertTrue(MetaResourceLoader.from(getClass().getClassLoader(), "META-INF/none.meta",
                tmp.toUri().toURL()).getResources().isEmpty());
    }

    /**
     * Reads the content as UTF-8 and closes the info in finally, so it is closed even when reading
     * throws.
     */
    private static String read(MetaResourceInfo info) throws IOException {
        try {
            return IOUtils.toString(info.openStream(), StandardCharsets.UTF_8);
        } finally {
            info.close();
        }
    }
}
