package com.cyrinor.component.transport.capi.config;

import com.cyrinor.component.transport.capi.SFTPAuthenticationMethod;

import java.io.File;

/**
 * Interface for SFTP Transport Process
 * 
 *
 */
public interface SFTPTransportProcessConfigBO extends RemoteStorableTransferDirectionProcessConfigBO
{
    /**
     * Authorisationmethod to use
     * 
     * @return the method
     */
    SFTPAuthenticationMethod getAuthenticationMethod();

    /**
     * Sets authorisationmethod to use
     * 
     * @param aMethod the method to use
     */
    void setAuthenticationMethod(SFTPAuthenticationMethod aMethod);

    /**
     * Path to Privatkeyfile
     * 
     * @return filepath
     */
    String getKeyFilePath();

    /**
     * Sets path to Privatkeyfile
     * 
     * @param aPath the path of the keyfile
     */
    void setKeyFilePath(final String aPath);

    /**
     * Returns the Path to the Keyfile as java.io.File
     * 
     * @return the keyfile from keyfilepath 
     */
    public File getEffectiveKeyFilePath();
}
