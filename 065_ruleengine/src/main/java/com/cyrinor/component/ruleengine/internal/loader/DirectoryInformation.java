package com.cyrinor.component.ruleengine.internal.loader;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds information regarding files within a given directory. Allows to determine whether there have been any
 * changes to the files within the directory, regardless of the directories timestamps.
 * <p>
 * This means, that the change of the content of a file within the directory triggers this information object to
 * be modified, too.
 *
 */
public class DirectoryInformation {

    private boolean exists;
    private long lastModified;
    private File directory;
    private Map<String, Long> fileModifications = new HashMap<>();

    /**
     * @return the exists
     */
    public boolean isExists() {
        return this.exists;
    }

    /**
     * @param exists
     *        the exists to set
     */
    private void setExists(boolean exists) {
        this.exists = exists;
    }

    /**
     * get the last modified timestamp
     * 
     * @return
     */
    public long getLastModified() {
        // check for changes within the file system
        update();

        return this.lastModified;
    }

    /**
     * set the last modified timestamp
     * 
     * @param lastModified
     */
    private void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * get the corresponding directory
     */
    public File getDirectory() {
        return this.directory;
    }

    /**
     * create a directory information for given directory --> this will check if the directory exists and look for
     * the files within the directory and their modification timestamps.
     * 
     * @param directory
     */
    public DirectoryInformation(File directory) {
        this.directory = directory;

        // store all file information in directoryInformation
        // check if directory exists
        this.exists = directory.exists();

        if (this.exists) {
            // store all file informations
            File[] files = directory.listFiles();
            // listFiles returns null when the path exists but is not a readable directory, which
            // makes this length check throw.
            if (files.length > 0) {
                for (int i = 0, j = files.length; i < j; i++) {
                    this.fileModifications.put(files[i].getName(), new Long(files[i].lastModified()));
                }
            }
            // Only the directory's own timestamp is stored here; file changes are tracked in the
            // map and noticed later in update().
            this.lastModified = directory.lastModified();
        } else {
            // since directory does not exist, it has been modified at the current system time
            // if the directory was created after, lastModified is updated within the update() method called by
            // getLastModified()!
            this.lastModified = System.currentTimeMillis();
        }
    }

    /**
     * checks if the directory has been modified (existence, last modified, any file)
     */
    private synchronized void update() {
        // Any detected change sets lastModified to the current time, not to the file's timestamp,
        // so a cache whose lastLoaded was taken before this call sees it as newer.
        boolean modified = false;

        // check if dir exists has changed
        if (this.exists != directory.exists()) {
            // update existence of directory
            setExists(directory.exists());
            modified = true;
        }
        if (this.exists) {
            // check if dir has been modified
            if (this.lastModified < this.directory.lastModified()) {
                // directory has been modified: update lastModified timestamp and check files for any modifications
                setLastModified(this.directory.lastModified());

                // simply use a new map
                this.fileModifications = new HashMap<>();

                // listFiles is called again on every pass, so files added or removed during the
                // loop can shift indexes against the first count.
                for (int i = 0, j = this.directory.listFiles().length; i < j; i++) {
                    this.fileModifications.put(this.directory.listFiles()[i].getName(),
                                               new Long(this.directory.listFiles()[i].lastModified()));
                }

                modified = true;
            } else {
                // check for any modified file
                File[] files = this.directory.listFiles();
                for (int i = 0, j = files.length; i < j; i++) {
                    String filename = files[i].getName();

                    // check for modified known files
                    Long lastmodified = this.fileModifications.get(filename);
                    // Only files already in the map are compared; a new file is noticed only when
                    // it changes the directory's own timestamp, and a deleted file is not noticed
                    // here.
                    if (lastmodified != null && lastmodified < files[i].lastModified()) {
                        // update timestamp for this file
                        this.fileModifications.put(filename, new Long(files[i].lastModified()));
                        modified = true;
                    }
                }
            }
        }
        // the directory does not exist
        else {
            // reset entries in map
            this.fileModifications = new HashMap<>();
        }

        if (modified) {
            // update timestamp to current system time, since after the update() method was run, the DirectoryInformation
            // is updated
            setLastModified(System.currentTimeMillis());

            // logging
            Logger.debug(this, "Directory has been modified: {}", this.directory);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && object instanceof DirectoryInformation) {
            // Equality depends only on the directory path, matching hashCode; existence and
            // timestamps are ignored.
            return ((DirectoryInformation) object).directory.equals(this.directory);
        }

        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.directory == null ? 0 : this.directory.hashCode());
        return result;
    }

}
