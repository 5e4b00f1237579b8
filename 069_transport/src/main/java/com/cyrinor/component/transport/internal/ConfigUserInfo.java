package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.config.SFTPTransportProcessConfigBO;
import com.jcraft.jsch.UserInfo;

/**
 * This class is intended for internal use only.
 */
public class ConfigUserInfo implements UserInfo
{
    private final SFTPTransportProcessConfigBO mConfig;

    /**
     * Constructor.
     * @param aConfig
     */
    public ConfigUserInfo(SFTPTransportProcessConfigBO aConfig)
    {
        mConfig = aConfig;
    }

    /**
     * Returns the configured password.
     */
    public String getPassphrase()
    {
        // The passphrase and the password both come from the same configured password.
        return mConfig.getPassword();
    }

    /**
     * Returns the configured password.
     * @see {@link SFTPTransportProcessConfigBO#getPassword()}
     */
    public String getPassword()
    {
        return mConfig.getPassword();
    }

    /**
     * Always returns true.
     * 
     * {@inheritDoc}
     */
    public boolean promptPassphrase(String aText)
    {
        // Returning true tells JSch to read the value from getPassphrase() without user
        // interaction.
        return true;
    }

    /**
     * Always returns true.
     * 
     * {@inheritDoc}
     */
    public boolean promptPassword(String aText)
    {
        // Returning true tells JSch to read the value from getPassword() without user interaction.
        return true;
    }

    /**
     * Only logs the given text and returns true.
     * 
     * {@inheritDoc}
     */
    public boolean promptYesNo(String aText)
    {
        // Every yes/no question, such as accepting a host key, is answered yes without
        // interaction.
        Logger.debug(this, "Prompt-message: {}", new Object[] { aText });
        return true;
    }

    /**
     * Only logs the given text.
     * 
     * {@inheritDoc}
     */
    public void showMessage(String aText)
    {
        Logger.debug(this, "Show-message: {}", new Object[] { aText });
    }

}
