package com.cyrinor.component.transport.capi;

/**
 * SFTP authentication method
 *  
 * <ul>
 * <li>PASSPHRASE : authenticate with username/passphrase</li>
 * <li>KEY : authenticate with username/private key filepath file</li>
 * </ul>
 */
public enum SFTPAuthenticationMethod
{
    /** PASSPHRASE */
    PASSPHRASE,
    /** KEY */
    KEY;
}
