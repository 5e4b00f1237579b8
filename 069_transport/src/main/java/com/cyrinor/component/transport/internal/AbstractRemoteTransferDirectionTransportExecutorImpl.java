package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.file.FileTools;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.TransportDirection;
import com.cyrinor.component.transport.capi.TransportException;
import com.cyrinor.component.transport.capi.config.RemoteStorableTransferDirectionProcessConfigBO;
import com.cyrinor.component.transport.capi.file.TransportFileFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ntp.TimeStamp;

/**
 *
 * This abstract class is used for synchronous remote transport operations. It allows to transport
 * files via a remote channel, e.g. FTP or so, to / from the local file system.
 *
 * @param <T> configuration type, covering transfer direction and remote configuration, such as hostname, credentials e.g.
 * @param <F> type of remote file representation
 * @param <C> type of remote channel
 *
 */
public abstract class AbstractRemoteTransferDirectionTransportExecutorImpl<T extends RemoteStorableTransferDirectionProcessConfigBO, F, C>
    extends AbstractTransportExecutorImpl<T>
{
    /**
     * minimum access time age
     */
    public static final long MIN_ACCESS_TIME_AGE = 100L;
    
    /**
     * immutable set of copy options for use in local archive transfer
     */
    private static SortedSet<CopyOption> sLocalArchiveCopyOptions;

    /**
     * immutable set of move options for use in local archive transfer
     */
    private static SortedSet<CopyOption> sLocalArchiveMoveOptions;

    /**
     * TreeSet works here because StandardCopyOption is an enum and so is Comparable; the sets are
     * read-only after this block.
     */
    static
    {
        final SortedSet<CopyOption> options = new TreeSet<CopyOption>();
        options.add(StandardCopyOption.COPY_ATTRIBUTES);
        options.add(StandardCopyOption.REPLACE_EXISTING);
        sLocalArchiveCopyOptions = Collections.unmodifiableSortedSet(options);

        final SortedSet<CopyOption> moveOptions = new TreeSet<CopyOption>();
        // ATOMIC_MOVE makes Files.move fail with an IOException rather than fall back to
        // copy-and-delete when the target file system cannot move atomically.
        moveOptions.add(StandardCopyOption.ATOMIC_MOVE);
        moveOptions.add(StandardCopyOption.REPLACE_EXISTING);
        sLocalArchiveMoveOptions = Collections.unmodifiableSortedSet(moveOptions);
    }

    /**
     * filter for remote file pull operations
     */
    private transient FilenameFilter mPullFileFilter;

    /**
     * Constructor.
     * @param anID an id
     * @param someContext the business object context
     * @param aConfig the config object
     */
    protected AbstractRemoteTransferDirectionTransportExecutorImpl(String anID, BusinessObjectContext someContext, T aConfig)
    {
        super(anID, someContext, aConfig);
    }

    /**
     * Returns an implementation specific file comparator for pull operations.
     * @return the comparator
     */
    protected abstract Comparator<F> getPullFileComparator();

    /**
     * Filter a list of remote files using some implementation specific mechanism.
     * Note that implementations might decide to return a singleton list only.
     * @param someRemoteFiles the files to filter
     * @return an immutable list of the filtered files
     */
    protected abstract List<F> filterRemoteFiles(List<F> someRemoteFiles);

    /**
     * Retrieves a list of remote file objects that were found while iterating over the specified remote directory.<br>
     * @param aClient the remote channel client to use
     * @param aRemoteDir the remote directory whose files to get
     * @param aRecursive indicates if subdirectories should be traversed recursively
     * @return a list of remote file objects, can be an empty list, but not null
     */
    protected abstract List<F> getRemoteFiles(C aClient, String aRemoteDir, boolean aRecursive);
    
    /**
     * Retrieves the name of the given remote file, the file name as in the remote file system without its directory part.
     * @param aRemoteFile the remote file whose name to get
     * @return the file name
     */
    protected abstract String getRemoteFileName(F aRemoteFile);

    /**
     * Creates given remote directories if necessary.
     * @param aClient the remote channel client to use
     * @param aRemoteDir the remote directory to check / create
     * @return <code>true</code> if the directories exist or were created successfully, <code>false</code> otherwise
     */
    protected abstract boolean createRemoteDir(C aClient, String aRemoteDir);
    
    /**
     * Delete the given remote file if present.
     * @param aClient the remote channel client to use
     * @param aRemotePath the path of the file to delete
     * @param aRecursive indicates that directories should be deleted recursively
     * @return <code>true</code> if the remote file was deleted successfully or did not exist at all,
     * <code>false</code> otherwise
     */
    protected abstract boolean deleteRemoteFile(C aClient, String aRemotePath, boolean aRecursive);

    /**
     * Check if the given remote file is considered pull-able.
     * @param aRemoteFile the remote file in question
     * @return <code>true</code> if the remote file is considered pull-able, <code>false</code> each other case
     */
    protected abstract boolean isRemoteFilePullable(F aRemoteFile);
    
    /**
     * Retrieves the content of the remote file located at the given path and write it to the given local destination file.
     * @param aClient the remote channel client to use
     * @param aRemotePath the path of the remote file to pull
     * @param aLocalFile the local file to write the remote file's content to
     * @return <code>true</code> if successful, <code>false</code> otherwise
     */
    protected abstract boolean pullRemoteFile(C aClient, String aRemotePath, File aLocalFile);
    
    /**
     * Sends the content of the given local file and write it to the given remote destination path.
     * @param aClient the remote channel client to use
     * @param aLocalFile the local source file to push
     * @param aRemotePath the path of the file to create
     * @return <code>true</code> if successful, <code>false</code> otherwise
     */
    protected abstract boolean pushLocalFile(C aClient, File aLocalFile, String aRemotePath);
    
    /**
     * Rename the remote file named by the given old path to the given new path.
     * @param aClient the remote channel client to use
     * @param aOldPath the old name of the remote file
     * @param aNewPath the new name of the remote file 
     * @return <code>true</code> if the remote file was renamed successfully, <code>false</code> otherwise
     */
    protected abstract boolean renameRemoteFile(C aClient, String aOldPath, String aNewPath);
    
    /**
     * Get the given remote file's size in bytes.
     * @param aRemoteFile the remote file whose size to get
     * @return the file size in bytes
     */
    protected abstract long getRemoteFileSize(F aRemoteFile);

    /**
     * Execute the pull operation with concrete protocol.
     * @throws TransportException in case any error happened during the pull process
     */
    protected abstract void doPull() throws TransportException;
    
    /**
     * Execute the push operation with concrete protocol.
     * @throws TransportException in case any error happened during the push process
     */
    protected abstract void doPush() throws TransportException;

    /**
     * Template method for transport operation execution.
     * <p>
     * This method determines the transfer direction of the transport configuration and calls the protected
     * method out of {@link #doPull()}, {@link #doPush()}.
     * @throws TransportException in case dispatching to a concrete pull or push method fails
     * @see com.cyrinor.component.transport.internal.AbstractTransportExecutorImpl#executeInternal()
     */
    @Override
    protected void executeInternal() throws TransportException
    {
        // Only PULL and PUSH are handled; any other direction raises a TransportException.
        final TransportDirection dir = getConfig().getTransportDirection();
        switch (dir)
        {
            case PULL:
            {
                doPull();
                break;
            }
            case PUSH:
            {
                doPush();
                break;
            }
            default:
            {
                throw new TransportException("Invalid transport direction " + dir.name());
            }
        }
    }

    /**
     * Clean up operations related to every execution of this executor.
     * Currently it just reset the pull file filter.
     * 
     * @see com.cyrinor.component.transport.internal.AbstractTransportExecutorImpl#cleanUp()
     */
    @Override
    protected void cleanUp()
    {
        // reset the pull file filter so that it is rebuilt from the
        // current configuration with the next execution
        mPullFileFilter = null;
        
        super.cleanUp();
    }

    /**
     * Get (and if necessary create) a {@linkplain TransportFileFilter} instance based on the configuration of this
     * executor's config object.
     * @return a new or existing filter instance, never null
     */
    protected FilenameFilter getPullFileFilter()
    {
        // Built lazily under the instance lock so concurrent callers share one filter; cleanUp()
        // clears it so the next run picks up changed patterns.
        synchronized (this)
        {
            if (mPullFileFilter == null)
            {
                mPullFileFilter = new TransportFileFilter((getConfig()).getFileIncludePattern(),
                                                          (getConfig()).getFileExcludePattern());
            }
        }
        return mPullFileFilter;
    }

    /**
     * Assemble the full path of the remote file given the location and the file name.
     * @param aRemoteDir the remote file's directory
     * @param aRemoteFileName the remote file's name
     * @return the assembled path as a String, not necessarily normalized according to some specific operating system rules
     */
    protected String createRemoteFilePath(String aRemoteDir, String aRemoteFileName)
    {
        final StringBuilder remotePath = new StringBuilder();
        if (StringUtils.isNotEmpty(aRemoteDir))
        {
            remotePath.append(aRemoteDir);
            // Adds a separator only when the directory does not already end with '/': "in" gives
            // "in/a.txt", "in/" gives "in/a.txt".
            if (aRemoteDir.lastIndexOf('/') < aRemoteDir.length() - 1)
            {
                remotePath.append('/');
            }
        }
        remotePath.append(aRemoteFileName);
        return remotePath.toString();
    }
    
    /**
     * Pull the remote file located at the given path, store it using the configured local location, append the ".part"
     * string to its file name first, then copy it to the destination file name without that string.
     * @param aClient the remote channel client to use
     * @param aDirectoryName the name of the remote file's directory in the remote file system
     * @param aRemoteFile the remote file to pull
     * @return <code>true</code> if the file was pulled successfully from the remote location,
     * <code>false</code> otherwise
     */
    protected boolean storeLocal(C aClient, String aDirectoryName, F aRemoteFile)
    {
        final String remoteFileName = getRemoteFileName(aRemoteFile);
        final String remotePath = createRemoteFilePath(aDirectoryName, remoteFileName);

        // Rejects names such as "..", "." or "sub/x" so the download cannot be written outside the
        // local location.
        if (!isPlainFileName(remoteFileName))
        {
            Logger.error(this, "Remote file name is not a plain file name, skipping download: {}", remotePath);
            return false;
        }

        // The download lands in a ".part" file first, so the final name only appears once the full
        // content has been copied.
        final File temp = new File(getConfig().getEffectiveLocalLocation(), remoteFileName + ".part");
        final File dest = new File(getConfig().getEffectiveLocalLocation(), remoteFileName);

        if (pullRemoteFile(aClient, remotePath, temp))
        {
            try
            {
                FileTools.copyFile(temp, dest);
                final boolean didDelete = temp.delete();
                if (!didDelete)
                {
                    Logger.warn(this, "Could not delete temporary file after sucessfully copy to destination file: {}",
                                temp.getAbsolutePath());
                }
            }
            catch (IOException ex)
            {
                Logger.error(this, "Could not copy temporary to destination file: {} -> {}",
                             new Object[] { temp.getAbsolutePath(), dest.getAbsolutePath(), ex });
                if (temp.exists() && !temp.delete())
                {
                    Logger.error(this, "Could not delete temporary file after unsuccessful download: {}",
                                 temp.getAbsolutePath());
                }
                return false;
            }

            // Counts the remote size, not the bytes written locally, toward the transfer limit.
            updateCurrentTransferVolume(getRemoteFileSize(aRemoteFile));

            // Delete without archive removes the remote file; with an archive set, archiveLocal()
            // takes over and the delete flag decides there between rename and re-push.
            if (StringUtils.isBlank(getConfig().getArchive()) && getConfig().isDelete())
            {
                if (!deleteRemoteFile(aClient, remotePath, true))
                {
                    Logger.error(this, "Could not delete file after unsuccessful download: {}", remotePath);
                    return false;
                }
            }
            else if (StringUtils.isNotBlank(getConfig().getArchive()))
            {
                return archiveLocal(aClient, remoteFileName, remotePath, dest);
            }

            return true;
        }

        // Reached when the pull failed; the partial file is removed so it is not taken for a
        // finished download.
        if (temp.exists() && !temp.delete())
        {
            Logger.error(this, "Could not delete temporary file after unsuccessful download: {}", temp.getAbsolutePath());
        }

        return false;
    }
    
    /**
     * Check that the given name is a single file name without any directory part.
     * @param aFileName the file name to check
     * @return <code>true</code> if the name denotes a file directly inside its directory, <code>false</code> otherwise
     */
    private static boolean isPlainFileName(String aFileName)
    {
        // getName() equal to the input means no directory part; empty, "." and ".." are excluded
        // explicitly.
        return StringUtils.isNotEmpty(aFileName) && !".".equals(aFileName) && !"..".equals(aFileName)
                        && new File(aFileName).getName().equals(aFileName);
    }

    /**
     * Archive the remote file (retrieved from the remote location using the given remote channel client) by storing it
     * at the archive location which is considered being local to the remote file's location in the remote file system.
     * @param aClient the remote channel client to use
     * @param aRemoteFileName the remote file's name
     * @param aRemotePath the remote file's path
     * @param aLocalFile the local file to archive
     * @return <code>true</code> if the archiving was successful, <code>false</code> otherwise
     */
    protected boolean archiveLocal(C aClient, String aRemoteFileName, String aRemotePath, File aLocalFile)
    {
        final String archivePath = createRemoteFilePath(getConfig().getEffectiveArchive(), aRemoteFileName);
        // The archive directory is relative to the remote file system, not the local one.
        if (!createRemoteDir(aClient, getConfig().getEffectiveArchive()))
        {
            Logger.error(this, "Could not create archive directory: {}", archivePath);
            return false;
        }
        // prepare for archiving by deleting old file
        if (!deleteRemoteFile(aClient, archivePath, false))
        {
            Logger.debug(this, "No old archive file to delete: {}", archivePath);
        }
        // archive file
        final boolean archiveSuccess;
        // With delete set the remote file is moved into the archive; otherwise the local copy is
        // pushed again and the original stays.
        if (getConfig().isDelete())
        {
            // simply rename file
            archiveSuccess = renameRemoteFile(aClient, aRemotePath, archivePath);
        }
        else
        {
            // re-push the original local file
            archiveSuccess = pushLocalFile(aClient, aLocalFile, archivePath);
        }
        if (archiveSuccess)
        {
            Logger.debug(this, "Archived file: {} -> {}", aRemotePath, archivePath);
            return true;
        }
        else
        {
            Logger.error(this, "Could not archive file: {} -> {}", aRemotePath, archivePath);
            return false;
        }
    }

    /**
     * Copy the remote files from the remote locale to the configured local location.
     * @param aClient the remote channel client to use
     * @param someRemoteFiles some remote files to store locally
     * @return <code>true</code> if each file in the list has been stored locally successfully,
     * <code>false</code> otherwise
     */
    protected boolean storeLocal(C aClient, List<F> someRemoteFiles)
    {
        final String directory = getConfig().getRemoteLocation();

        boolean completeSuccess = true;
        for (F file : someRemoteFiles)
        {
            final long currentFileSize = getRemoteFileSize(file);

            // An oversized file is skipped, not fatal: the loop keeps going so smaller later files
            // can still fit under the limit.
            if (maxSizeExceeded(currentFileSize))
            {
                Logger.info(this,
                            "Maximum transfer volume exceeded. "
                                            + "Max volume: {} bytes. Current volume: {} bytes. Next file: {}. Next file size: {} bytes",
                            new Object[] { getConfig().getTransferLimitInBytes(), getCurrentTransferVolume(),
                                            getRemoteFileName(file), currentFileSize });
                completeSuccess = false;
            }
            else
            {
                if (!storeLocal(aClient, directory, file))
                {
                    if (completeSuccess)
                    {
                        completeSuccess = false;
                    }
                }
            }
        }

        return completeSuccess;
    }
    
    /**
     * Copy a local file from the path specified to the remote location specified by the configuration of
     * this instance.
     * @param aClient the remote channel client to use
     * @param aLocalFile the local file to store remotely
     * @return <code>true</code> if the file was stored remotely successfully, <code>false</code> otherwise
     */
    protected boolean storeRemote(C aClient, File aLocalFile)
    {
        final StringBuilder pathBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(getConfig().getRemoteLocation()))
        {
            pathBuilder.append(getConfig().getRemoteLocation());
            if (!getConfig().getRemoteLocation().endsWith("/"))
            {
                pathBuilder.append('/');
            }
        }
        pathBuilder.append(aLocalFile.getName());
        final String dest = pathBuilder.toString();
        String temp = null;
        
        // Names under 70 characters get a ".part" suffix; longer ones get a shortened temporary
        // name instead.
        if (aLocalFile.getName().length() < 70)
        {
            temp = pathBuilder.toString() + ".part"; 
        }
        else 
        {
            //Shorten long names: keep the first 45 and the last 6 characters and put a TimeStamp hash in between
            temp = pathBuilder.toString().substring(0, 45) +
                            ((new TimeStamp(new Date())).hashCode() + pathBuilder.toString().substring(pathBuilder.toString().length()-6, 
                                                                                                       pathBuilder.toString().length())); 
        }

        // Upload goes to the temporary name and is renamed afterwards, so readers on the remote
        // side never see a half-written destination file.
        if (pushLocalFile(aClient, aLocalFile, temp))
        {
            if (!renameRemoteFile(aClient, temp, dest))
            {
                Logger.error(this, "Could not rename temporary to destination file: {} -> {}", temp, dest);
                if (!deleteRemoteFile(aClient, temp, true))
                {
                    Logger.error(this, "Could not delete temporary file after unsuccessful upload: {}", temp);
                }
                return false;
            }

            // Counted only after the rename succeeded, so failed uploads do not use up the limit.
            updateCurrentTransferVolume(aLocalFile.length());

            if (StringUtils.isBlank(getConfig().getArchive()) && getConfig().isDelete())
            {

                // delete the original file in the local location
                if (!aLocalFile.delete())
                {
                    Logger.error(this, "Could not delete file after unsuccessful upload: {}",
                                 aLocalFile.getAbsolutePath());
                    return false;
                }
            }
            else if (StringUtils.isNotBlank(getConfig().getArchive()))
            {
                return archiveRemote(aLocalFile);
            }

            return true;
        }

        // Reached when the push failed; any partial temporary remote file is removed.
        if (!deleteRemoteFile(aClient, temp, true))
        {
            Logger.error(this, "Could not delete temporary file after unsuccessful upload: {}", temp);
        }

        return false;
    }
    
    /**
     * Archive the given local file by either copying it or moving it (if configuration dictates to delete the file
     * afterwards) to the configured archive location.
     * @param aLocalFile the local file to archive
     * @return <code>true</code> if the archiving was successful, <code>false</code> otherwise
     */
    protected boolean archiveRemote(File aLocalFile)
    {
        // Despite the name, this archives the local file into a local directory; a blank archive
        // setting gives the current working directory.
        final File archiveDir = new File(StringUtils.trimToEmpty(getConfig().getEffectiveArchive()));
        if (!archiveDir.exists())
        {
            if (!archiveDir.mkdirs())
            {
                Logger.error(this, "Could not create archive directory: {}", archiveDir.getAbsolutePath());
                return false;
            }
        }
        final File archiveFile = new File(archiveDir, aLocalFile.getName());
        try
        {
            // Both branches replace an existing archive file of the same name.
            if (getConfig().isDelete())
            {
                // as we want to delete the file anyway move is more
                // efficient than copy
                Files.move(aLocalFile.toPath(), archiveFile.toPath(),
                           sLocalArchiveMoveOptions.toArray(new CopyOption[sLocalArchiveMoveOptions.size()]));
            }
            else
            {
                Files.copy(aLocalFile.toPath(), archiveFile.toPath(),
                           sLocalArchiveCopyOptions.toArray(new CopyOption[sLocalArchiveCopyOptions.size()]));
            }
            Logger.debug(this, "Archived file: {} -> {}", aLocalFile.getAbsolutePath(), archiveFile.getAbsolutePath());
            return true;
        }
        catch (IOException ex)
        {
            Logger.error(this, "Could not archive file: " + aLocalFile.getAbsolutePath() + " -> "
                                            + archiveFile.getAbsolutePath(), ex);
            return false;
        }
    }

    /**
     * Copy the local files from the local source location to the remote location using the given remote channel client.
     * @param aClient the remote channel client to use
     * @param someLocalFiles the local files to store remotely
     * @return <code>true</code> if each file in the list has been stored remotely successfully, <code>false</code> otherwise
     */
    protected boolean storeRemote(C aClient, List<File> someLocalFiles)
    {
        // Skipped names are collected so one summary line is logged after the loop instead of one
        // per file at info level.
        final List<String> skippedFiles = new ArrayList<String>(someLocalFiles.size());
        long skippedFileSize = 0L;
        boolean completeSuccess = true;
        for (File file : someLocalFiles)
        {
            final long currentFileSize = file.length();
            // Size is checked before each upload; a skipped file makes the overall result false
            // but does not stop the remaining files.
            if (maxSizeExceeded(currentFileSize))
            {
                skippedFiles.add(file.getName());
                skippedFileSize += currentFileSize;
                Logger.debug(this,
                             "Maximum transfer volume exceeded. "
                                             + "Max volume: {} bytes. Current volume: {} bytes. Next file: {}. Next file size: {} bytes",
                             new Object[] { getConfig().getTransferLimitInBytes(), getCurrentTransferVolume(),
                                             file.getName(), currentFileSize });
                completeSuccess = false;
            }
            else
            {
                if (!storeRemote(aClient, file))
                {
                    completeSuccess = false;
                }
            }
        }
        if (!skippedFiles.isEmpty())
        {
            Logger.info(this,
                        "Skipped file transfer for the following files due to maximum transfer volume exceedance. "
                                        + "Max volume: {} bytes. Skipped volume: {} bytes. Skipped files: {}",
                        new Object[] { getConfig().getTransferLimitInBytes(), skippedFileSize,
                                        skippedFiles.toArray(new String[skippedFiles.size()]) });
        }

        return completeSuccess;
    }
}
