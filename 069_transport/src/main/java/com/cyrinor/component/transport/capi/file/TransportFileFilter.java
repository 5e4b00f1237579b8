package com.cyrinor.component.transport.capi.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * The filter of the files that a transport moves: it accepts a file name that the include pattern matches (any
 * name, if there is no include pattern) and the exclude pattern does not (no name is excluded, if there is no
 * exclude pattern). A pattern is matched against the whole name; a pattern of no text counts as none. The
 * directory is not looked at.
 */
public class TransportFileFilter implements FilenameFilter
{
    private final Pattern mInclude;

    private final Pattern mExclude;

    /**
     * @param anIncludePattern the pattern of the names to move, or null
     * @param anExcludePattern the pattern of the names not to move, or null
     */
    public TransportFileFilter(Pattern anIncludePattern, Pattern anExcludePattern)
    {
        // An empty pattern is dropped, since matches() would accept only an empty name and an
        // empty include pattern would reject every file.
        mInclude = anIncludePattern == null || anIncludePattern.pattern().isEmpty() ? null : anIncludePattern;
        mExclude = anExcludePattern == null || anExcludePattern.pattern().isEmpty() ? null : anExcludePattern;
    }

    @Override
    public boolean accept(File aDirectory, String aName)
    {
        if (aName == null)
        {
            return false;
        }
        // matches() needs the whole name: the pattern "txt" does not accept "a.txt". An exclude
        // match wins over an include match.
        return (mInclude == null || mInclude.matcher(aName).matches()) && (mExclude == null || !mExclude.matcher(aName).matches());
    }
}
