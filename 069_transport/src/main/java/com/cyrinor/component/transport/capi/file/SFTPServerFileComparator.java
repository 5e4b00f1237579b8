package com.cyrinor.component.transport.capi.file;

import com.jcraft.jsch.ChannelSftp.LsEntry;

import java.util.Comparator;

/**
 * The order in which an SFTP transport pulls the files of an SFTP server: the oldest first (by the time of their
 * last change), files of the same time by name.
 */
public class SFTPServerFileComparator implements Comparator<LsEntry>
{
    @Override
    public int compare(LsEntry anEntry, LsEntry anotherEntry)
    {
        // MTime is in whole seconds, so entries changed within the same second are ordered by
        // name.
        int result = Integer.compare(anEntry.getAttrs().getMTime(), anotherEntry.getAttrs().getMTime());
        return result != 0 ? result : anEntry.getFilename().compareTo(anotherEntry.getFilename());
    }
}
