/*
 * Removes application types listed in a resource file as a migration step. checkParameters reads
 * the file named by the first parameter, resolves the type code at the start of each line through
 * ApplicationMgr, and collects the types that exist in configuration. migrate then removes exactly
 * those collected types. checkParameters therefore has to run before migrate; otherwise the list
 * is empty and nothing is removed.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.util.ResourceReader;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;
import com.cyrinor.component.organization.dbinit.preparer.ApplicationTypePreparer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This preparer deletes application types. <br>
 * Parameter: Name of resource file where a list of application type codes is defined.
 */
public class DeleteApplicationTypesPreparer extends ApplicationTypePreparer
{

    protected ApplicationMgr appMgr =
            (ApplicationMgr) NamingMgr.getInstance().lookupManager(ApplicationMgr.class.getName());
    /**
     * Filled only by checkParameters and consumed by migrate.
     */
    protected List<ApplicationType> configuration = new ArrayList<ApplicationType>();

    /**
     * Check if parameters and configuration are valid.
     *
     * @return <code>true</code> if everything is OK, <code>false</code> otherwise.
     */
    @Override
    public boolean checkParameters()
    {
        // At least one parameter is required; only the first, the resource name, is used.
        if (getNumberOfParameters() < 1)
        {
            Logger.error(this,
                            "Invalid number of parameters. Required path to configuration file is missing.");
            return false;
        }
        InputStream in = ClassLoader.getSystemResourceAsStream(getParameter(0));
        if (in == null)
        {
            Logger.error(this, "Can not find configuration file: {}",
                            getParameter(0));
            return false;
        }
        try
        {
            ResourceReader reader = new ResourceReader(in);
            while (reader.hasMoreLines())
            {
                List<?> tokens = reader.nextLineSplitted();
                // A line with no tokens fails the whole check, and types collected from earlier
                // lines stay in configuration.
                if (tokens.size() < 1)
                {
                    Logger.error(this, "Illegal resource definition.");
                    return false;
                }
                String tc = (String)tokens.get(0);
                // The first token must be a decimal integer such as 12; anything else throws
                // NumberFormatException, which is caught below and fails the check.
                int typeCode = Integer.parseInt(tc);

                ApplicationType applicationType = appMgr.getApplicationTypeByID(typeCode);
                // Unknown type codes are only logged at debug level, so a file listing types that
                // were already deleted still passes.
                if (applicationType == null)
                {
                    Logger.debug(this, "Application type with type code {} does not exist. Proceed.",
                                    typeCode);
                }
                else
                {
                    this.configuration.add(applicationType);
                }
            }
            return true;
        }
        catch (NumberFormatException nfe)
        {
            Logger.error(this, "Application type codes must be numerical.");
            return false;
        }
        finally
        {
            // Runs on every return path, including the early false returns inside the loop.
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
        // Removes types in file order; codes that did not resolve were never added and are not
        // touched.
        for (ApplicationType applicationType : this.configuration)
        {
            appMgr.removeApplicationType(applicationType);
        }
        return true;
    }
}
