package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.SFTPAuthenticationMethod;
import com.cyrinor.component.transport.capi.TransportProtocol;
import com.cyrinor.component.transport.capi.config.SFTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * SFTP configuration; settings are stored as string properties on the persistent object.
 */
public class SFTPTransportProcessConfigImpl extends AbstractRemoteStoreableTransportDirectionProcessConfigImpl implements
                SFTPTransportProcessConfigBO
{

    /**
     * @param anID
     * @param someContext
     * @param transportConfigurationPO
     */
    public SFTPTransportProcessConfigImpl(String anID, BusinessObjectContext someContext, TransportConfigurationPO transportConfigurationPO)
    {
        super(anID, someContext, transportConfigurationPO);
    }


    @Override
    @Deprecated
    public TransportProcessConfigTypes getType()
    {
        return TransportProcessConfigTypes.SFTP;
    }

    @Override
    public String getConfigType()
    {
        return TransportProcessConfigTypes.SFTP.name();
    }

    /**
     * checks, if the TransportProcessConfigBO ist valid
     * 
     * @return boolean
     */
    @Override
    public boolean isValid()
    {
        // The protocol, the authentication method and the user name are required, and a non-empty
        // password unless key authentication is used; only then are the shared rules in super checked.
        if (!TransportProtocol.SFTP.equals(getProtocol()))
        {
            return false;
        }
        SFTPAuthenticationMethod authMethod = getAuthenticationMethod();
        if (authMethod == null)
        {
            return false;
        }
        if (StringUtils.isBlank(getUserName())
                        || (!SFTPAuthenticationMethod.KEY.equals(authMethod) && StringUtils.isEmpty(getPassword())))
        {
            return false;
        }
        // Key authentication additionally needs a non-blank key file path.
        if (SFTPAuthenticationMethod.KEY.equals(authMethod) && StringUtils.isBlank(getKeyFilePath()))
        {
            return false;
        }
        return super.isValid();
    }

    /**
     * get the authentication method
     * 
     * @return SFTPAuthenticationMethod
     */
    public SFTPAuthenticationMethod getAuthenticationMethod()
    {
        String enumName = this.getPersistentObject().getString("authentication.method"); //$NON-NLS-1$
        // A stored value in any case, with surrounding spaces, is accepted, e.g. " key " reads as
        // KEY; an unknown name throws IllegalArgumentException.
        return (enumName != null)? SFTPAuthenticationMethod.valueOf(enumName.trim().toUpperCase(Locale.GERMANY)) : null;
    }

    /**
     * set the authentication method
     * 
     * @param aSFTPAuthenticationMethod
     */
    public void setAuthenticationMethod(SFTPAuthenticationMethod aSFTPAuthenticationMethod)
    {
        this.getPersistentObject().putString("authentication.method", aSFTPAuthenticationMethod == null ? null : aSFTPAuthenticationMethod.toString()); //$NON-NLS-1$
    }

    /**
     * get the key file path used for key authentication
     * 
     * @return String
     */
    @Override
    public String getKeyFilePath()
    {
        return getPersistentObject().getString("authentication.keyfilepath"); //$NON-NLS-1$
    }

    /**
     * set the key file path used for key authentication
     * 
     * @param aKeyFilePath String
     */
    public void setKeyFilePath(String aKeyFilePath)
    {
        this.getPersistentObject().putString("authentication.keyfilepath", aKeyFilePath); //$NON-NLS-1$
    }

    /**
     * Set the data from the given map of properties.
     * 
     * @param someData the map containing the data to set
     */
    @Override
    protected void setFromProperties(Map<String, String> someData)
    {
        super.setFromProperties(someData);

        // Authentication method

        String authMethodString = someData.get("authentication.method"); //$NON-NLS-1$

        // A missing or blank method leaves the stored method and key file path unchanged.
        if (StringUtils.isNotBlank(authMethodString))
        {
            SFTPAuthenticationMethod authMethod;

            try
            {
                // Only trimmed here, not upper-cased, so the input must match the constant name
                // exactly.
                authMethod = SFTPAuthenticationMethod.valueOf(authMethodString.trim());
            }
            catch (IllegalArgumentException ex)
            {
                Logger.error(this, "Illegal authentication method: {}", new Object[] { authMethodString, ex }); //$NON-NLS-1$
                // After an invalid method, nothing is stored and the key file path is not read.
                return;
            }

            setAuthenticationMethod(authMethod);

            // Keyfile AuthMethod

            if (SFTPAuthenticationMethod.KEY.equals(authMethod))
            {

                // The key file path is only taken over for key authentication; with other methods
                // a previously stored path is kept.
                String keyFilePath = someData.get("authentication.keyfilepath"); //$NON-NLS-1$

                if (StringUtils.isNotBlank(keyFilePath))
                {
                    setKeyFilePath(keyFilePath.trim());
                }
            }
        }
    }

    /**
     * get the key file with the placeholders of its path replaced for the domain
     * 
     * @return File, or null if no key file path is set
     */
    @Override
    public File getEffectiveKeyFilePath()
    {
        if (StringUtils.isBlank(getKeyFilePath()))
        {
            return null;
        }
        // Placeholders in the trimmed path are resolved against the domain of the persistent
        // object.
        return new File(fileStringUtil.replace(getKeyFilePath().trim(), getPersistentObject().getDomain()));
    }

}
