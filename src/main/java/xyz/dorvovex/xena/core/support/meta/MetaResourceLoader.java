/*
 * Finds the locations of one named meta resource and records each as a MetaResourceInfo of type
 * FILE, JAR or FAT_JAR. The from factory stores the caller's URLs and then scans at once. It scans
 * the caller's URLs first, then the java.class.path entries, then whatever the class loader
 * returns for the name. Each URL is routed by protocol: file URLs are checked as a directory, as
 * the resource file itself, or as a jar holding the entry. Other URLs count only when they open an
 * archive connection.
 */
package xyz.dorvovex.xena.core.support.meta;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetaResourceLoader {

    private static final Logger log = LoggerFactory.getLogger(MetaResourceLoader.class);
    public static final String JAVA_CLASS_PATH = "java.class.path";

    private final String metaResource;
    private final ClassLoader classLoader;

    /**
     * Set only by loadResources, which from always calls, so a loader from the factory never
     * returns null here.
     */
    private ImmutableList<MetaResourceInfo> resources;

    /**
     * Scanned before the class path, so a caller-supplied location comes first in the result.
     */
    private List<URL> specifyUrls = new ArrayList<>();

    private MetaResourceLoader(ClassLoader classLoader, String metaResource) {
        this.classLoader = Preconditions.checkNotNull(classLoader);
        this.metaResource = Preconditions.checkNotNull(metaResource);
    }

    public ImmutableList<MetaResourceInfo> getResources() {
        return this.resources;
    }

    /**
     * The urls array may be null or empty. The scan is eager, so I/O failures surface here as
     * IllegalStateException.
     */
    public static MetaResourceLoader from(ClassLoader classLoader, String resourceName, URL... urls) {
        MetaResourceLoader loader = new MetaResourceLoader(classLoader, resourceName);
        if (ArrayUtils.isNotEmpty(urls)) {
            for (URL url : urls) {
                loader.addUrls(url);
            }
        }
        loader.loadResources();
        return loader;
    }

    /**
     * URLs added after loadResources has run are not seen until it runs again.
     */
    void addUrls(URL url) {
        specifyUrls.add(url);
    }

    void loadResources() {
        List<MetaResourceInfo> list = new ArrayList<>();

        try {
            // A LinkedHashSet drops a class path entry equal to a caller URL while keeping
            // first-seen order.
            Set<URI> uris = new LinkedHashSet<>();
            specifyUrls.stream().map(this::toURI).forEach(uris::add);
            String classPath = System.getProperty(JAVA_CLASS_PATH);
            log.debug("{}: [{}]", JAVA_CLASS_PATH, classPath);
            // For example, the class path "a.jar::classes" on Unix yields two entries, because the
            // blank piece is dropped. Paths.toUri makes relative entries absolute against the
            // working directory.
            Arrays.stream(classPath.split(File.pathSeparator)).filter(StringUtils::isNotBlank).map(this::toFileURI).forEach(uris::add);
            for (URI uri : uris) {
                loadMetaResource(uri.toURL(), list);
            }
            // These URLs are added straight to the list, without passing through the URI set
            // above.
            Enumeration<URL> mresources = classLoader.getResources(metaResource);
            while (mresources.hasMoreElements()) {
                loadMetaResource(mresources.nextElement(), list);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The scan result is fixed as an immutable snapshot.
        this.resources = ImmutableList.copyOf(list);
    }

    /**
     * Malformed path strings are rethrown as IllegalStateException.
     */
    URI toFileURI(String path) {
        try {
            return Paths.get(path).toUri();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    URI toURI(URL url) {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadMetaResource(URL url, List<MetaResourceInfo> list) throws IOException {
        if ("file".equals(url.getProtocol())) {
            loadFileProtocolResources(url, list);
        } else {
            loadJarResource(url, list);
        }
    }

    private void loadJarResource(URL url, List<MetaResourceInfo> list) throws IOException {
        URLConnection connection = url.openConnection();
        // The stored URL is the original one, which MetaResourceInfo opens again later when it
        // reads the FAT_JAR resource.
        if (connection instanceof JarURLConnection && isResourcesJar((JarURLConnection) connection, metaResource)) {
            // fat jar
            list.add(new MetaResourceInfo(ResourceType.FAT_JAR, metaResource, url));
            log.debug("load from fat-jar [{}]", url);
        }
    }

    private void loadFileProtocolResources(URL url, List<MetaResourceInfo> list) throws IOException {
        // file protocol
        File file = FileUtils.toFile(url);
        if (file.isDirectory()) {
            // A directory root is treated like an exploded class path entry, and the resource name
            // is resolved beneath it.
            File resourceFile = new File(file, metaResource);
            if (resourceFile.exists() && resourceFile.isFile()) {
                // The recorded URL points at the resource file, not at the directory root.
                list.add(new MetaResourceInfo(ResourceType.FILE, metaResource, resourceFile.toURI().toURL()));
            }
        } else if (file.isFile() && matchFile(file, metaResource)) {
            // file
            list.add(new MetaResourceInfo(ResourceType.FILE, metaResource, url));
        } else if (isResourcesJar(file, metaResource)) {
            // jar
            list.add(new MetaResourceInfo(ResourceType.JAR, metaResource, url));
        }
    }

    /**
     * Example: with resource "abc.meta", the file /x/abc.meta matches because the parent plus the
     * name gives the same path. With "m/abc.meta", the joined path /x/m/abc.meta differs, so it
     * does not match.
     */
    boolean matchFile(File file, String resource) {
        return StringUtils.equals(file.getAbsolutePath(),
                new File(file.getParent(), resource).getAbsolutePath());
    }

    private boolean isResourcesJar(JarURLConnection connection, String metaResource) {
        try {
            // With caching off, closing the jar in try-with-resources closes this connection's own
            // archive.
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                return isResourcesJar(jar, metaResource);
            }
        } catch (Exception ex) {
            // Any failure, including a URL that is not an archive, counts as "not a resources
            // jar".
            return false;
        }
    }

    private synchronized boolean isResourcesJar(File file, String metaResource) {
        try {
            try (JarFile jar = new JarFile(file)) {
                return isResourcesJar(jar, metaResource);
            }
        } catch (Exception ex) {
            return false;
        }
    }

    private synchronized boolean isResourcesJar(JarFile jar, String metaResource) {
        // Only names ending in .jar qualify, so an archive with another extension is rejected even
        // if it holds the entry.
        return jar.getName().endsWith(".jar") && jar.getJarEntry(metaResource) != null;
    }
}
