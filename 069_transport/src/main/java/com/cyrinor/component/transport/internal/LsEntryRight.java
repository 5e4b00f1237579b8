package com.cyrinor.component.transport.internal;

import com.jcraft.jsch.ChannelSftp;

/**
 * Right object for JSch library LsEntry.
 *
 */
public final class LsEntryRight
{
    private boolean mDirectory;
    private boolean mFile;
    private boolean mReadable;
    private boolean mWriteable;
    private boolean mExecuteable;

    /**
     * Creates an object with given Jsch LsEntry.
     *
     * @param anEntry importable LsEntry
     * @return the created object as LsEntryRight
     */
    public static final LsEntryRight create(ChannelSftp.LsEntry anEntry)
    {
        // A long name shorter than four characters makes the charAt calls throw.
        LsEntryRight result = new LsEntryRight();

        String name = anEntry.getLongname();
        // The permission string is the first space-separated token of the long name, e.g.
        // "-rw-r--r--" from "-rw-r--r-- 1 user group 42 ...".
        String permissions = name.split(" ")[0];

        // Only 'd' and '-' are recognised, so links and other types are neither directory nor
        // file.
        result.mDirectory = (permissions.charAt(0) == 'd');
        result.mFile = (permissions.charAt(0) == '-');

        // Positions 1 to 3 are the owner bits only; group and other rights are ignored, e.g.
        // "-r--rwxrwx" is readable but not writeable.
        result.mReadable = (permissions.charAt(1) == 'r');
        result.mWriteable = (permissions.charAt(2) == 'w');
        result.mExecuteable = (permissions.charAt(3) == 'x');

        return result;
    }

    /**
     * private parameterless constructor.
     */
    private LsEntryRight()
    {
    }

    /**
     * Returns <code>true</code> if LsEntry is a directory.
     *
     * @return <code>true</code> if LsEntry is a directory
     */
    public boolean isDirectory()
    {
        return mDirectory;
    }

    /**
     * Returns <code>true</code> if LsEntry is a file.
     *
     * @return <code>true</code> if LsEntry is a file
     */
    public boolean isFile()
    {
        return mFile;
    }

    /**
     * Returns <code>true</code> if LsEntry is readable.
     *
     * @return <code>true</code> if LsEntry is readable
     */
    public boolean isReadable()
    {
        return mReadable;
    }

    /**
     * Returns <code>true</code> if LsEntry is writeable.
     *
     * @return <code>true</code> if LsEntry is writeable
     */
    public boolean isWriteable()
    {
        return mWriteable;
    }

    /**
     * Returns <code>true</code> if LsEntry is executeable.
     *
     * @return <code>true</code> if LsEntry is executeable
     */
    public boolean isExecuteable()
    {
        return mExecuteable;
    }

}
