package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.TransportException;
import com.cyrinor.component.transport.capi.TransportExecutorBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.file.LocalFileTransportFileComparator;
import com.cyrinor.component.transport.capi.file.TransportFileFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This abstract class is intended for internal use only.
 *
 * @param <T> Sub-class of transport process configuration.
 */
public abstract class AbstractTransportExecutorImpl<T extends TransportProcessConfigBO> extends AbstractBusinessObject
    implements TransportExecutorBO
{
    /** File-extension used for temp files. */
    public static final String TEMP_FILE_SUFFIX = ".part";
    
    /** Newline-separator. */
    protected static final String NEW_LINE = System.getProperty("line.separator");
    
    /** Configuration. This is used by sub-classes. */
    private T mConfig;
    
    /** Sum of transported files sizes. */
    private long mTransportSize;
    
    /** File-filter. Lazily created. */
    private transient FilenameFilter mPushFileFilter;
    
    /** Pushed file comparator. Lazily created. */
    private transient LocalFileTransportFileComparator mPushFileComparator;
    
    /**
     * Constructor.
     * @param anID The Id of the business object instance.
     * @param someContext The business object context this object is part of.
     * @param aConfig The configuration
     */
    protected AbstractTransportExecutorImpl(final String anID, final BusinessObjectContext someContext,
                    final T aConfig)
    {
        // A null configuration is rejected here, so every later getConfig() call can assume a
        // value until cleanUp() clears it.
        super(anID, someContext);
        if (aConfig == null)
        {
            throw new IllegalArgumentException("Transport process configuration must not be null!");
        }
        mConfig = aConfig;
    }

    /**
     * Executes the transport-process.
     */
    public final void execute() throws TransportException
    {
        // Validation runs before any transfer. cleanUp() only runs when executeInternal() returns
        // normally; an exception skips it and leaves the volume counter and configuration in
        // place.
        prepare();
        executeInternal();
        cleanUp();
    }

    /**
     * The central execution method.
     */
    protected abstract void executeInternal() throws TransportException;

    /**
     * Validates the configuration and logs that a new transfer is started.
     */
    protected void prepare() throws TransportException
    {
        // Checked on every run, not only at construction, so an invalid configuration stops the
        // run before anything is transferred.
        if (!mConfig.isValid())
        {
            throw new TransportException("Configuration is invalid: " + mConfig);
        }
        Logger.info(this, "Starting {} {} transfer with process ID {}", new Object[] {getConfig().getType(),
                                                                                      getConfig().getTransportDirection().name(),
                                                                                      getConfig().getProcessID()});
    }

    /**
     * Resets the volume-counter, file-filter, file-comparator and config, and logs that the transfer is finished.
     */
    protected void cleanUp()
    {
        mTransportSize = 0;
        // The filter and comparator are built from the configuration, so they are dropped together
        // with it and rebuilt on next use.
        mPushFileFilter = null;
        mPushFileComparator = null;
        Logger.info(this, "Finished {} {} transfer with process ID {}", new Object[] {getConfig().getType(),
                                                                                      getConfig().getTransportDirection().name(),
                                                                                      getConfig().getProcessID()});
        // The configuration is cleared last, because the log statement above still reads it. After
        // this the instance holds no configuration.
        mConfig = null;
    }
    
    /**
     * Getter for the transport-process configuration.
     * 
     * @return The transport-process configuration.
     */
    protected T getConfig()
    {
        return mConfig;
    }
    
    /**
     * Lazy init of the file-filter.
     * 
     * @return The file-filter.
     */
    protected synchronized FilenameFilter getPushFileFilter()
    {
        // The filter is built once per run from the configured include and exclude patterns. The
        // method is synchronized so concurrent callers share a single instance.
        if(mPushFileFilter == null)
        {
            mPushFileFilter = new TransportFileFilter(getConfig().getFileIncludePattern(),
                            getConfig().getFileExcludePattern());
        }
        return mPushFileFilter;
    }
    
    /**
     * Lazy init of the file-comparator.
     * 
     * @return The file-comparator.
     */
    protected synchronized Comparator<File> getPushFileComparator()
    {
        if(mPushFileComparator == null)
        {
            // The comparator receives the whole configuration, so the sort order follows the same
            // configuration as the filter.
            mPushFileComparator = new LocalFileTransportFileComparator(getConfig());
        }
        return mPushFileComparator;
    }
    
    /**
     * Returns all local folder files. This does not take any file-filter into account and does not create a copy of all
     * files.
     * 
     * @return Unmodifieable list with all files in local location.
     */
    protected List<File> getLocalFiles()
    {
        File dir = getConfig().getEffectiveLocalLocation();
        // listFiles() returns null when the location is not a readable directory. Both null and an
        // empty array give an empty list.
        File[] fileArray = dir.listFiles();
        if (fileArray != null && fileArray.length != 0)
        {
            // This is a read-only view over the listed array, not a copy.
            return Collections.unmodifiableList(Arrays.asList(fileArray));
        }
        else
        {
            return Collections.emptyList();
        }
    }
    
    /**
     * Does a basic filtering and sorting of provided local files. Checks the provided files against the given
     * file-filter. Sorts the resulting files with the provided comparator. This returns an unmodifieable list.
     * 
     * @param someFiles
     *            The files to filter and sort. This may be <code>null</code>.
     * @return The resulting list (unmodifieable), or an empty list, if the provided list was <code>null</code> or
     *            empty.
     * @see #getPushFileFilter()
     * @see #getPushFileComparator()
     */
    protected List<File> filterLocalFiles(final List<File> someFiles)
    {
        if (someFiles != null && !someFiles.isEmpty())
        {
            List<File> files = new ArrayList<File>(someFiles.size());
            for (File file : someFiles)
            {
                // The directory argument is null. Only the file name is matched, so the filter
                // must not depend on the directory.
                if (getPushFileFilter().accept(null, file.getName()))
                {
                    files.add(file);
                }
            }

            // Sorting is skipped for zero or one accepted file.
            if (files.size() > 1)
            {
                Collections.sort(files, getPushFileComparator());
            }

            return Collections.unmodifiableList(files);
        }
        else
        {
            return Collections.emptyList();
        }
    }

    /**
     * Getter for the volume.
     * 
     * @return The current transferred file-size volume.
     */
    protected long getCurrentTransferVolume()
    {
        return mTransportSize;
    }
    
    /**
     * Updates the transferred file-size volume.
     * 
     * @param aTransferedFileSize The size to add
     */
    protected void updateCurrentTransferVolume(long aTransferedFileSize)
    {
        // Callers add a file's size only after accepting it, so this total is what
        // maxSizeExceeded() compares against.
        mTransportSize += aTransferedFileSize;
    }
    
    /**
     * Checks if the "maximum-transfer-volume" will be exceeded if the provided
     * <code>aNextTransportFileSize</code> will be added to the current transport-volume. Returns <code>false</code>
     * if the maximum is not set or if it will not be exceeded.
     * 
     * @param aNextTransportFileSize
     *            The size of the next file which should be transported.
     * @return <code>true</code> if the "maximum-transfer-volume" will be exceeded, otherwise <code>false</code>.
     */
    protected boolean maxSizeExceeded(long aNextTransportFileSize)
    {
        // No configured limit means the volume is unlimited.
        if (mConfig.getTransferLimitInBytes() == null)
        {
            return false;
        }
        long maxSize = mConfig.getTransferLimitInBytes();
        // The check uses a strict greater-than, so a file that exactly reaches the limit is
        // allowed. Example: limit 1000 and current 600; a next file of 400 passes, a next file of
        // 401 is rejected.
        if (mTransportSize + aNextTransportFileSize > maxSize)
        {
            return true;
        }
        return false;

    }
}
