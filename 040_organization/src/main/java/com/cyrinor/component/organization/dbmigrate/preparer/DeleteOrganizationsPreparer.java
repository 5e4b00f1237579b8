package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbmigrate.preparer.domain.DeleteDomainsPreparer;
import com.cyrinor.beehive.core.internal.util.ResourceReader;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This preparer deletes organizations. <br>
 * Parameter: Name of resource file where a list of organization IDs is defined.
 */
public class DeleteOrganizationsPreparer extends DeleteDomainsPreparer
{
    protected String configurationFileName;
    protected OrganizationStructureMgr orgMgr =
            (OrganizationStructureMgr)NamingMgr.getManager(OrganizationStructureMgr.class);
    protected List<Organization> config = new ArrayList<Organization>();

    /**
     * Checks if parameters and configuration are valid.
     *
     * @return <code>true</code> if everything is OK, <code>false</code> otherwise.
     */
    @Override
    public boolean checkParameters()
    {
        // Fails without logging when the file name parameter is missing.
        if (getNumberOfParameters() < 1)
        {
            return false;
        }
        this.configurationFileName = getParameter(0);
        return true;
    }

    /**
     * Executes the real migration in the method migrate().
     * @return true if migration was successful.
     * @throws SystemException
     */
    public boolean prepare()
        throws SystemException
    {
        // The init run is routed to the migration, so both entry points behave the same way.
        return this.migrate();
    }

    /**
     * Executes migration.
     *
     * @return <code>true</code> if migration was successful, <code>false</code> otherwise.
     */
    public boolean migrate()
    {
        // Organizations are removed only when the whole file loaded; otherwise the inherited
        // domain deletion runs and false is returned.
        if (loadConfiguration())
        {
            for (Organization organization : this.config)
            {
                this.orgMgr.removeOrganization(organization);
            }
            return true;
        }
        else
        {
            executeDeletion();
            return false;
        }
    }

    /**
     * Load configuration from file.
     *
     * @return <code>true</code> if everything is OK, <code>false</code> otherwise.
     */
    protected boolean loadConfiguration()
    {
        // Resolved through the system class loader; a missing file makes migrate fall back to the
        // inherited deletion.
        InputStream in = ClassLoader.getSystemResourceAsStream(this.configurationFileName);
        if (in == null)
        {
            Logger.error(this, "Can not find configuration file: {}", this.configurationFileName);
            return false;
        }
        try
        {
            ResourceReader reader = new ResourceReader(in);
            while (reader.hasMoreLines())
            {
                List<?> tokens = reader.nextLineSplitted();
                if (tokens.size() < 1)
                {
                    Logger.error(this, "Illegal resource definition.");
                    return false;
                }
                // IDs are trimmed, so spaces around an ID on a line are ignored.
                String organizationID = ((String)tokens.get(0)).trim();

                Organization organization = this.orgMgr.getOrganizationByID(organizationID);
                // IDs that cannot be found are skipped, so the deletion can be run again.
                if (organization == null)
                {
                    Logger.debug(this, "Organization with ID {} not found. Proceed.", organizationID);
                }
                else
                {
                    this.config.add(organization);
                }
            }
            return true;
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

}
