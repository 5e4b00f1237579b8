package com.cyrinor.component.transport.capi.config;

/**
 * Currently known TransportProcess Types
 * 
 * <ul>
 * <li>EMAIL : email transport</li>
 * <li>HTTP : http transport</li>
 * <li>FTP : ftp transport</li>
 * <li>SFTP : sftp (ssh) transport</li>
 * </ul>
 */
public enum TransportProcessConfigTypes
{
    /** EMAIL */
    EMAIL,
    /** HTTP */
    HTTP,
    /** FTP */
    FTP,
    /** SFTP */
    SFTP;
}
