/*
 * Adds localized information to organizations that already exist, reading organization entries
 * numbered from 1 out of the organizationBundle used by OrganizationPreparer. Each organization
 * that is found gets its localized attributes written in its own transaction. Missing
 * organizations produce a warning and are skipped.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.dbinit.preparer.OrganizationPreparer;

/**
 * Adds the localized information for the organization.
 */
public class AddOrganizationInformationPreparer extends OrganizationPreparer
{
    private static OrganizationStructureMgr organizationStructureMgr =
            (OrganizationStructureMgr)NamingMgr.getInstance().
            lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.migrate.Migrator#migrate()
     */
    public boolean migrate()
    {
        // Called once before the loop, ahead of every read of organizationBundle.
        getOrganizationProperties();
        int i = 1;
        while (true)
        {
            String organizationID = getStringResource(organizationBundle, "Organization." + i + ".ID");
            // The first index without an ID ends the migration, so with IDs 1, 2 and 4 the loop
            // stops after entry 2 and entry 4 is never read.
            if (organizationID == null)
            {
                return true;
            }
            
            Organization organization = organizationStructureMgr.getOrganizationByID(organizationID);
            if (organization == null)
            {
                Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
                        "Organization with ID " + organizationID + " not exists, can''t add localized information, continue.");
            }
            else
            {
                ORMMgr mgr = (ORMMgr)NamingMgr.getInstance().lookupManager("ORMMgr");
                
                // The transaction's begin and commit wrap only addLocalizedAttributes for entry i,
                // so each organization's attributes are committed separately before the next index
                // is read.
                Transaction txn = mgr.getORMEngine().getTransactionManager().getCurrentTransaction();
                txn.begin();
                addLocalizedAttributes(i, organization);
                txn.commit();
            }
            i++;
        }
    }
}
