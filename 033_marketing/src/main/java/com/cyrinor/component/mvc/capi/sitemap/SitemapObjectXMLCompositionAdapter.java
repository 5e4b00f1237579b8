package com.cyrinor.component.mvc.capi.sitemap;

import com.cyrinor.component.foundation.capi.syndication.Syndication;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Composes the sitemap entry (<url>) of an object of a type: its location, last modification, change frequency,
 * priority and any extension (e.g. its images), as the syndication configures them under the type's prefix.
 */
public abstract class SitemapObjectXMLCompositionAdapter<T>
{
    /** The change frequencies of the sitemap protocol. */
    public enum ChangeFrequency
    {
        /**
         * The constants stay lowercase because composeXML writes name() as the element's text.
         */
        always, hourly, daily, weekly, monthly, yearly, never
    }

    /** A priority of the sitemap protocol: 0.0 to 1.0. */
    protected static final Pattern priorityPattern = Pattern.compile("0(\\.\\d+)?|1(\\.0+)?");

    private final Syndication syndication;
    private final String configPrefix;

    protected SitemapObjectXMLCompositionAdapter(Syndication syndication, String configPrefix)
    {
        this.syndication = syndication;
        this.configPrefix = configPrefix;
    }

    public Syndication getSyndication()
    {
        return syndication;
    }

    public String getConfigPrefix()
    {
        return configPrefix;
    }

    protected abstract String getLocation(T object);

    protected abstract Date getLastModified(T object);

    protected abstract ChangeFrequency getChangeFrequency(T object);

    protected abstract Double getPriority(T object);

    /** XML within the entry after the standard elements; none by default. */
    protected String getExtensionXML(T object)
    {
        return "";
    }

    /** The entry of the object; none if it has no location. */
    public String composeXML(T object)
    {
        String location = getLocation(object);
        // No location gives an empty string, which SitemapObjectXMLStream still counts as an
        // entry.
        if (location == null)
        {
            return "";
        }
        // The elements follow the protocol's order: loc, lastmod, changefreq, priority. Each
        // optional element is left out when its value is null.
        StringBuilder xml = new StringBuilder("<url>\n\t<loc>").append(location).append("</loc>\n");
        Date lastModified = getLastModified(object);
        if (lastModified != null)
        {
            xml.append("\t<lastmod>").append(convertToW3CDateFormat(lastModified)).append("</lastmod>\n");
        }
        ChangeFrequency changeFrequency = getChangeFrequency(object);
        if (changeFrequency != null)
        {
            xml.append("\t<changefreq>").append(changeFrequency.name()).append("</changefreq>\n");
        }
        Double priority = getPriority(object);
        if (priority != null)
        {
            // Double's string form writes 0.5 as 0.5 and 1 as 1.0.
            xml.append("\t<priority>").append(priority).append("</priority>\n");
        }
        // The extension comes last inside <url>, after the standard elements.
        return xml.append(getExtensionXML(object)).append("</url>\n").toString();
    }

    /** The date in the W3C format of the sitemap protocol (UTC). */
    public static String convertToW3CDateFormat(Date date)
    {
        // A new format is made per call because SimpleDateFormat is not thread-safe. The offset is
        // a literal, correct only because the zone is set to UTC below: an instant at 14:05:09 UTC
        // is written with the time 14:05:09+00:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
