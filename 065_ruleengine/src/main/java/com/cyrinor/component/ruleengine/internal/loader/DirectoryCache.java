package com.cyrinor.component.ruleengine.internal.loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds information regarding some directory containing individual ruleengine
 * resources.
 *
 */
public class DirectoryCache
{
    private ArrayList<DirectoryInformation> directories = new ArrayList<>();
    /**
     * Starts at 0, so the oldest-timestamp check in addDirectories never lowers it unless a
     * directory reports a negative time; callers are expected to call setLastLoaded after loading.
     */
    private long lastLoaded = 0;

    /**
     * create the directory cache for given collection of directories
     * 
     * @param dirs
     */
    public DirectoryCache(Collection<File> dirs)
    {
        addDirectories(dirs);
    }

    /**
     * set the last loaded timestamp
     * 
     * @param lastLoaded
     */
    public void setLastLoaded(long lastLoaded)
    {
        this.lastLoaded = lastLoaded;
    }

    /**
     * get the last loaded timestamp
     * 
     * @return
     */
    public long getLastLoaded()
    {
        return lastLoaded;
    }

    /**
     * add collection of directories to cache
     * 
     * @param dirs
     */
    @SuppressWarnings("boxing")
    public void addDirectories(Collection<File> dirs)
    {
        for (File dir : dirs)
        {
            DirectoryInformation dirInfo = new DirectoryInformation(dir);
            // Duplicates are detected by directory path through DirectoryInformation.equals, so
            // adding the same directory twice keeps only the first entry.
            if (!this.directories.contains(dirInfo))
            {
                this.directories.add(dirInfo);
                // let lastLoaded point to oldest timestamp
                if (dirInfo.getLastModified() < this.lastLoaded)
                {
                    this.lastLoaded = dirInfo.getLastModified();
                }
            }
        }
    }

    /**
     * get directories of cache as a copied ArrayList<File>
     * 
     * @return
     */
    public synchronized List<File> getDirectories()
    {
        ArrayList<File> files = new ArrayList<>();
        for (DirectoryInformation dir : this.directories)
        {
            files.add(dir.getDirectory());
        }
        return files;
    }

    /**
     * get directory informations of cache as synchronized Collection<DirectoryInformation>. To preserve
     * synchronization, the collection should not be modified!
     * 
     * @return
     */
    @SuppressWarnings("rawtypes")
    public synchronized Collection<DirectoryInformation> getDirectoryInformations()
    {
        // Returns the live internal list, not a copy, so changes through it alter the cache and
        // are not covered by the lock.
        return (Collection) this.directories;
    }

    /**
     * returns true if any of the directories in the cache differs from the state at last loaded time
     * 
     * @return
     */
    @SuppressWarnings("boxing")
    public boolean isModified()
    {
        for (DirectoryInformation dir : this.directories)
        {
            // Each getLastModified call rescans the directory, so this check costs file system
            // access per directory and may move a directory's timestamp to the current time.
            if (dir.getLastModified() > lastLoaded)
            {
                return true;
            }
        }
        return false;
    }
}
