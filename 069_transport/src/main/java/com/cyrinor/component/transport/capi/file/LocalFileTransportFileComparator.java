package com.cyrinor.component.transport.capi.file;

import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;

import java.io.File;
import java.util.Comparator;

/**
 * The order in which a transport moves local files: the oldest first (by the time of their last change), files
 * of the same time by name.
 */
public class LocalFileTransportFileComparator implements Comparator<File>
{
    /**
     * @param aConfig the configuration of the transport whose files are ordered; the order is the same for each
     */
    public LocalFileTransportFileComparator(TransportProcessConfigBO aConfig)
    {
    }

    @Override
    public int compare(File aFile, File anotherFile)
    {
        // lastModified is 0 for a file that does not exist or cannot be read, so such files come
        // first.
        int result = Long.compare(aFile.lastModified(), anotherFile.lastModified());
        // Names are compared case-sensitively.
        return result != 0 ? result : aFile.getName().compareTo(anotherFile.getName());
    }
}
