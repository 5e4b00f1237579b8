/*
 * Declares a transport configuration record made of plain getter and setter pairs: an ID, a
 * property group key, a display name, include and exclude pattern expressions, local location,
 * archive, archive rename pattern, a megabyte transfer limit and a config type. Every property
 * except the ID also has a boolean Null flag with its own accessors, so an implementation can mark
 * a value as absent apart from the value itself.
 */
package com.cyrinor.component.transport.capi.config;

public interface TransportConfiguration
{
   
    /**
     * The ID is the only property without a companion Null flag.
     */
    public String getID();

    public void setID(String id);

   
    public String getPropertyGroupKey();

    public void setPropertyGroupKey(String propertyGroupKey);

    public boolean getPropertyGroupKeyNull();

    public void setPropertyGroupKeyNull(boolean propertyGroupKeyNull);

   
    public String getDisplayName();

    public void setDisplayName(String displayName);

    public boolean getDisplayNameNull();

    public void setDisplayNameNull(boolean displayNameNull);

   
    /**
     * Unlike TransportProcessConfigBO, only the raw expression strings are exposed here, with no
     * Pattern accessors.
     */
    public String getFileInlcudePatternExpr();

    public void setFileInlcudePatternExpr(String fileInlcudePatternExpr);

    public boolean getFileInlcudePatternExprNull();

    public void setFileInlcudePatternExprNull(boolean fileInlcudePatternExprNull);

   
    public String getFileExcludePatternExpr();

    public void setFileExcludePatternExpr(String fileExcludePatternExpr);

    public boolean getFileExcludePatternExprNull();

    public void setFileExcludePatternExprNull(boolean fileExcludePatternExprNull);

   
    public String getLocalLocation();

    public void setLocalLocation(String localLocation);

    public boolean getLocalLocationNull();

    public void setLocalLocationNull(boolean localLocationNull);

   
    public String getArchive();

    public void setArchive(String archive);

    public boolean getArchiveNull();

    public void setArchiveNull(boolean archiveNull);

   
    public String getArchiveFileRenamePatternExpr();

    public void setArchiveFileRenamePatternExpr(String archiveFileRenamePatternExpr);

    public boolean getArchiveFileRenamePatternExprNull();

    public void setArchiveFileRenamePatternExprNull(boolean archiveFileRenamePatternExprNull);

   
    /**
     * A primitive long cannot be null, so getTransferLimitMegaBytesNull is the only way this
     * interface can report an unset limit.
     */
    public long getTransferLimitMegaBytes();

    public void setTransferLimitMegaBytes(long transferLimitMegaBytes);

    public boolean getTransferLimitMegaBytesNull();

    public void setTransferLimitMegaBytesNull(boolean transferLimitMegaBytesNull);

   
    /**
     * The config type is a free String here, not a TransportProcessConfigTypes value.
     */
    public String getConfigType();

    public void setConfigType(String configType);

    public boolean getConfigTypeNull();

    public void setConfigTypeNull(boolean configTypeNull);

}
