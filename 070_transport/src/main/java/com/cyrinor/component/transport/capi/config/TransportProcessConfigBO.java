package com.cyrinor.component.transport.capi.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.transport.capi.TransportDirection;

import java.io.File;
import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * TransportProcess containing all Process specific params and all methods 
 * needed for the Transportengine.
 * 
 */
public interface TransportProcessConfigBO extends BusinessObject, Comparable<TransportProcessConfigBO>
{

    /**
     * Checks if specific configuration for this transport process is valid
     * 
     * @return false if e.g. hostname is invalid, localpath is missing, etc.
     */
    boolean isValid();

    /**
     * returns name of transportProcess
     * 
     * @return the name
     */
    String getName();


    /**
     * returns Type of transportProcess
     * 
     * @return the type
     */
    @Deprecated
    TransportProcessConfigTypes getType();
    
    /**
     * returns Type of transportProcess
     * 
     * @return the type
     */
    String getConfigType();

    /**
     * returns processID of transportProcess
     * 
     * @return the ID
     */
    String getProcessID();

    /**
     * sets ProcessID of transportProcess
     * 
     * @param aID of the TransportProcess
     */
    void setProcessID(String aID);
    
    /**
     *  returns the related domain
     *  
     * @return domain
     */
    Domain getDomain();

    /**
     * Returns a descriptive displayName of the task
     * 
     * @return the displayName of this Task
     */
    String getDisplayName();

    /**
     * Sets a descriptive displayName the task
     * 
     * @param aName the name
     */
    void setDisplayName(String aName);

    /**
     * Returns TransportDirection (Pull, Push) 
     * 
     * @return the TransportDirection to use
     */
    TransportDirection getTransportDirection();

    /**
     * Gets filefilter Regex for allowed files  
     * The filenamefilter is a regular expression to compare the filenames. <br/>
     * Only filenames corresponding to this pattern are taken into account 
     * 
     * @return String
     */
    String getFileIncludePatternExpr();

    /**
     * Sets Filter include expression. 
     * The filenamefilter is a regular expression to compare the filenames. <br/>
     * Only filenames corresponding to this pattern are taken into account
     *  
     * @param aFilterExpr Only these filenames will be taken into account
     */
    void setFileIncludePatternExpr(String aFilterExpr);

    /**
     * Gets filefilter pattern  
     * The filenamefilter is a regular expression to compare the filenames. <br/>
     * Only filenames corresponding to this pattern are taken into account 
     * 
     * @return Pattern
     */
    Pattern getFileIncludePattern();
       
    /**
     * Gets filefilter Regex for denied files  
     * The filenamefilter is a regular expression to compare the filenames. <br/>
     * Only filenames NOT corresponding to this pattern are taken into account
     *  
     * @return String
     */
    String getFileExcludePatternExpr();

    /**
     * Sets Filter exclude expression. 
     * The filenamefilter is a regular expression to compare the filenames. <br/>
     * Only filenames NOT corresponding to this pattern are taken into account.
     *  
     * @param aFilterExpr only these filenames will NOT be taken into account
     */
    void setFileExcludePatternExpr(String aFilterExpr);


    /**
     * Gets filefilter Regex for denied files  
     * The filenamefilter is a regular expression to compare the filenames. <br/>
     * Only filenames NOT corresponding to this pattern are taken into account.
     *  
     * @return Pattern
     */
    Pattern getFileExcludePattern();


    /**
     * returns local location
     * 
     * @return the local path
     */
    String getLocalLocation();


    /**
     * Sets local location
     * 
     * @param aPath full filepath
     */
    void setLocalLocation(String aPath);


    /**
     * get the path from location as a java.io.File
     * @return the File-Object
     */
    File getEffectiveLocalLocation();
    
    
    /**
     * Returns the path for the archive directory
     * 
     * @return the archive or path
     */
    String getArchive();


    /**
     * Sets the path for the archive directory
     * 
     * @param aArchive the archive
     */
    void setArchive(String aArchive);


    /**
     * Filepath of the archive for storing transported/received files
     * 
     * @return the archive path
     */
    String getEffectiveArchive();

    /**
     * Sets the possible MaxSizeLimit in MB
     * 
     * @param aSize to set
     */
    void setTransferLimitInMB(BigDecimal aSize);



    /**
     * Returns the limitation of filesize related to the size of each filetransport in megabytes.
     * 
     * @return the possible MaxSizeLimit
     */
    BigDecimal getTransferLimitInMB();


    /**
     * Returns the limitation of filesize related to the size of each filetransport in bytes,
     * based on the megabyte configuration.
     * 
     * @return the possible MaxSizeLimit
     */
    public Long getTransferLimitInBytes();


    /**
     * Indicates if files have to be deleted after successful transport
     * 
     * @return true if files has to be deleted
     */
    boolean isDelete();


    /**
     * Sets whether files have to be deleted after successful transport
     * 
     * @param aDelete set to true will delete the file after transport
     */
    void setDelete(boolean aDelete);

    /**
     * convenience check
     * @return true if direction of the message is push
     */
    public boolean isPush();
    
    /**
     * convenience check
     * @return true if direction of the message is pull
     */
    public boolean isPull();
}
