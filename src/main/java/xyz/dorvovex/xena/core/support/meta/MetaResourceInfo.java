package xyz.dorvovex.xena.core.support.meta;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * The meta resource info.
 *
 */
public class MetaResourceInfo {
    private final ResourceType type;
    private final String resourceName;
    private final URL url;
    /**
     * Only set for JAR and FAT_JAR; kept so close() can release the archive after the stream is
     * read.
     */
    private JarFile jarFile;
    private InputStream inputStream;

    /**
     * All three arguments are required; a null throws NullPointerException at construction.
     */
    MetaResourceInfo(ResourceType type, String resourceName, URL url) {
        this.type = Preconditions.checkNotNull(type);
        this.resourceName = Preconditions.checkNotNull(resourceName);
        this.url = Preconditions.checkNotNull(url);
    }

    /**
     * Create content {@link InputStream} for this meta resource.
     *
     * <p>The {@link #close()} method should be invoke
     * for release the file and {@link InputStream}.</p>
     * <pre>
     * {@code
     *      InputStream is = information.openStream();
     *      try {
     *          ...
     *      } finally {
     *        information.close();
     *      }
     * }
     * </pre>
     *
     * @return the opened {@link InputStream}
     * @throws IOException
     * @see #close()
     */
    public synchronized InputStream openStream() throws IOException {
        // Each call replaces the held stream and jar, so a second open without close leaves the
        // earlier ones unreleased by close().
        switch (type) {
            case FILE:
                inputStream = new FileInputStream(FileUtils.toFile(url));
                break;
            case JAR:
                // The URL path is opened as a plain jar file, then the entry with the resource
                // name is read.
                jarFile = new JarFile(FileUtils.toFile(url));
                inputStream = jarFile.getInputStream(jarFile.getEntry(resourceName));
                break;
            case FAT_JAR:
                // The URL must point inside an archive (jar: scheme); any other connection fails
                // the cast with ClassCastException. Caching is off, so close() releases an archive
                // of its own and not the one shared through the cache.
                JarURLConnection jarUrlConnection = (JarURLConnection) url.openConnection();
                jarUrlConnection.setUseCaches(false);
                jarFile = jarUrlConnection.getJarFile();
                inputStream = jarFile.getInputStream(jarFile.getEntry(resourceName));
                break;
            default:
                throw new IOException("Not Supported meta resource type");
        }
        return inputStream;
    }

    /**
     * Close the {@link MetaResourceInfo} resources.
     */
    public synchronized void close() {
        // The jar is closed first, and failures are ignored; calling close() before openStream()
        // does nothing since both fields are null.
        IOUtils.closeQuietly(jarFile, null);
        IOUtils.closeQuietly(inputStream, null);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("ResourceType", type)
                .add("ResourceName", resourceName)
                .add("Url", url)
                .toString();
    }
}
