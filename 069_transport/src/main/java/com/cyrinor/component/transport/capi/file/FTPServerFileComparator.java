package com.cyrinor.component.transport.capi.file;

import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;

import java.util.Calendar;
import java.util.Comparator;

import org.apache.commons.net.ftp.FTPFile;

/**
 * The order in which an FTP transport pulls the files of an FTP server: the oldest first (by the time stamp of
 * the server's listing; a file without one first), files of the same time by name.
 */
public class FTPServerFileComparator implements Comparator<FTPFile>
{
    /**
     * @param aConfig the configuration of the transport whose files are ordered; the order is the same for each
     */
    public FTPServerFileComparator(FTPTransportProcessConfigBO aConfig)
    {
    }

    @Override
    public int compare(FTPFile aFile, FTPFile anotherFile)
    {
        // Long.compare instead of subtraction, which could overflow with Long.MIN_VALUE.
        int result = Long.compare(millis(aFile.getTimestamp()), millis(anotherFile.getTimestamp()));
        return result != 0 ? result : aFile.getName().compareTo(anotherFile.getName());
    }

    private static long millis(Calendar aTimestamp)
    {
        // A file without a time stamp sorts before all others; two such files are ordered by name.
        return aTimestamp == null ? Long.MIN_VALUE : aTimestamp.getTimeInMillis();
    }
}
