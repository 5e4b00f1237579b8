package com.cyrinor.component.foundation.capi.upload;

/**
 * A file of a unit's static content, as a content descriptor names it: the unit (domain) name, the directory
 * path below the unit's content and the file's full name.
 */
public class MVCFile
{
    /**
     * When made by FileUtil, this is the text before the first colon of the descriptor.
     */
    private final String unitDomainName;
    /**
     * When made by FileUtil, this uses '/' separators and has no leading slash.
     */
    private final String directoryPath;
    private final String fullName;

    public MVCFile(String unitDomainName, String directoryPath, String fullName)
    {
        this.unitDomainName = unitDomainName;
        this.directoryPath = directoryPath;
        this.fullName = fullName;
    }

    public String getUnitDomainName()
    {
        return unitDomainName;
    }

    /** The directory below the unit's content, or null for a file at its top. */
    public String getDirectoryPath()
    {
        return directoryPath;
    }

    public String getFullName()
    {
        return fullName;
    }
}
