package com.cyrinor.component.transport.capi;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used as FilenameFilter to detect ASCII files
 * which will be processed as encoded character filestreams.<br/>
 * 
 * The allowed file types can be configured with the semicolon separated configuration parameter 
 * <code>TransportFileTypes</code>, otherwise <code>DEFAULT_ALLOWED_TYPES</code> is used.<br/>e.g.
 * <code>
 * TransportFileTypes = .txt;.ksh
 * </code>
 */
public final class ASCIIFileNameFilter implements FilenameFilter
{
    /**
     * Supported filetypes
     */
    public static final String DEFAULT_ALLOWED_TYPES = ".txt;.xml;.xhtml;.html;.log";

    private List<String> types;

    /**
     * Constructor
     */
    public ASCIIFileNameFilter()
    {
        // The value is read once, here, so a later change to TransportFileTypes only takes effect
        // for filters created after it.
        String configStr = ConfigurationMgr.getInstance().getInstanceConfiguration().getString("TransportFileTypes", DEFAULT_ALLOWED_TYPES);
        // Entries are kept exactly as written, spaces included, so ".txt; .xml" yields " .xml". An
        // inner empty entry such as ".txt;;.xml" yields "", which every name ends with.
        types = Arrays.asList(configStr.split(";"));
    }

    /**
     * Tests if a specified file should be included in a file list.
     * The parameter <code>aDirectory</code> is(!) ignored. Only <code>aName</code> is checked.
     * 
     * @param aDirectory  the directory in which the file was found (ignored)
     * @param aName  the name of the file to compare
     * @return <code>true</code> if and only if the name matches to the configured allowed file types,
     *         otherwise <code>false</code>
     */
    @Override
    public boolean accept(final File aDirectory, final String aName)
    {
        // Null, empty and whitespace-only names are rejected before any type is checked.
        if (StringUtils.isBlank(aName))
        {
            return false;
        }

        if (aDirectory != null)
        {
            Logger.debug(this, "Given directory-parameter '{}' ignored", new Object[] { aDirectory.getAbsolutePath() });
        }

        for (String type : types)
        {
            // The suffix match ignores case, so "DATA.TXT" matches ".txt". Only the end of the
            // name counts, so "a.txt.bak" does not match.
            if (aName.toUpperCase(Locale.GERMANY).endsWith(type.toUpperCase(Locale.GERMANY)))
            {
                return true;
            }
        }

        return false;
    }
}
