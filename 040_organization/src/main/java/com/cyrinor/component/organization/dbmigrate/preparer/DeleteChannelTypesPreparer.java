/*
 * Removes channel types listed in a resource file during migration. checkParameters opens the file
 * named by its first parameter through the system class loader and takes the numeric code at the
 * start of each line. It looks each code up through ApplicationMgr and keeps only the channel
 * types that exist, and migrate removes the kept types one by one. If checkParameters has not
 * succeeded first, migrate finds an empty list and returns true having removed nothing.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.util.ResourceReader;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ChannelType;
import com.cyrinor.component.organization.dbinit.preparer.ChannelTypePreparer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This preparer deletes channel types. <br>
 * Parameter: Name of resource file where a list of channel type codes is defined.
 */
public class DeleteChannelTypesPreparer extends ChannelTypePreparer
{

    protected ApplicationMgr appMgr =
            (ApplicationMgr) NamingMgr.getInstance().lookupManager(ApplicationMgr.class.getName());
    /**
     * Shared between checkParameters, which fills it, and migrate, which removes its entries.
     */
    protected List<ChannelType> configuration = new ArrayList<ChannelType>();

    /**
     * Check if parameters and configuration are valid.
     *
     * @return <code>true</code> if everything is OK, <code>false</code> otherwise.
     */
    @Override
    public boolean checkParameters()
    {
        if (getNumberOfParameters() < 1)
        {
            Logger.error(this, "Invalid number of parameters. Required path to configuration file is missing.");
            return false;
        }
        // A null stream means the resource is absent, which fails the check before any line is
        // read.
        InputStream in = ClassLoader.getSystemResourceAsStream(getParameter(0));
        if (in == null)
        {
            Logger.error(this, "Can not find configuration file: {}", getParameter(0));
            return false;
        }
        try
        {
            ResourceReader reader = new ResourceReader(in);
            while (reader.hasMoreLines())
            {
                List<?> tokens = reader.nextLineSplitted();
                // A line without tokens rejects the file, while channel types gathered from
                // previous lines remain in the list.
                if (tokens.size() < 1)
                {
                    Logger.error(this, "Illegal resource definition.");
                    return false;
                }
                String tc = (String)tokens.get(0);
                // Example: a line starting with 3 looks up channel type 3; a non-numeric first
                // token ends the reading through the NumberFormatException handler.
                int typeCode = Integer.parseInt(tc);

                ChannelType channelType = appMgr.getChannelTypeByID(typeCode);
                // A code with no channel type is skipped rather than rejected, so repeating the
                // migration does not fail on types that were already removed.
                if (channelType == null)
                {
                    Logger.debug(this, "Channel type with type code {} does not exist. Proceed.",
                                    typeCode);
                }
                else
                {
                    this.configuration.add(channelType);
                }
            }
            return true;
        }
        catch (NumberFormatException nfe)
        {
            Logger.error(this, "Channel type codes must be numerical.");
            return false;
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ex)
                {
                    Logger.debug(this, ex.getMessage(), ex);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.migrate.Migrator#migrate()
     */
    public boolean migrate()
    {
        for (ChannelType channelType : this.configuration)
        {
            // Each collected type is removed through the same ApplicationMgr that resolved it.
            this.appMgr.removeChannelType(channelType);
        }
        return true;
    }

}
