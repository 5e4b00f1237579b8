package com.cyrinor.component.mvc.internal.sitemap;

import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectContainer;
import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectXMLCompositionAdapter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A sitemap file (<urlset>) that the adapter's entries are written to, as long as the sitemap protocol's limits
 * (50,000 entries, 10 MB) are kept: an entry that would break them is not written.
 */
public class SitemapObjectXMLStream<T>
{
    /**
     * These are the sitemap protocol's limits for one file; MAX_BYTES is 10,485,760.
     */
    static final int MAX_ENTRIES = 50000;
    static final long MAX_BYTES = 10L * 1024 * 1024;
    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\" "
                    + "xmlns:image=\"http://www.google.com/schemas/sitemap-image/1.1\">\n";
    private static final String FOOTER = "</urlset>\n";

    private final OutputStream out;
    private final Charset charset;
    private final SitemapObjectXMLCompositionAdapter<T> adapter;
    private int entries;
    private long bytes;

    public SitemapObjectXMLStream(OutputStream out, Charset charset, SitemapObjectXMLCompositionAdapter<T> adapter)
                    throws IOException
    {
        this.out = out;
        this.charset = charset;
        this.adapter = adapter;
        // The header is counted into bytes, so the size limit covers it too.
        write(HEADER);
    }

    /** Writes the entry of the container's object; false if the file is full. */
    public boolean tryWrite(SitemapObjectContainer<T> container) throws IOException
    {
        byte[] entry = adapter.composeXML(container.getObject()).getBytes(charset);
        // Room is always kept for the footer, so a full file still closes within MAX_BYTES. An
        // empty entry, from an object without a location, still counts toward MAX_ENTRIES.
        if (entries + 1 > MAX_ENTRIES || bytes + entry.length + FOOTER.length() > MAX_BYTES)
        {
            return false;
        }
        out.write(entry);
        bytes += entry.length;
        entries++;
        return true;
    }

    /**
     * This writes the footer and closes the given stream. Call it once, after the last entry.
     */
    public void close() throws IOException
    {
        write(FOOTER);
        out.close();
    }

    private void write(String text) throws IOException
    {
        byte[] data = text.getBytes(charset);
        out.write(data);
        bytes += data.length;
    }
}
