/*
 * Links each application whose app ID is "cyrinor.B2CBackoffice" to its own domain through an
 * "AccountManagerBORepository" application-domain relation. It skips any application that already
 * has such a relation. migrate uses one injected factory to find the applications and the other to
 * look up an existing relation by key. It then adds and logs a new relation, or warns and leaves
 * the existing one alone.
 */
package com.cyrinor.component.b2b.dbinit.preparer;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.core.internal.domain.ApplicationDomainRelationPO;
import com.cyrinor.beehive.core.internal.domain.ApplicationDomainRelationPOFactory;
import com.cyrinor.beehive.core.internal.domain.ApplicationDomainRelationPOKey;
import com.cyrinor.beehive.core.internal.domain.ApplicationPOFactory;

import java.util.Collection;

import javax.inject.Inject;

/**
 * This class adds B2B Application Domain Relations to B2C Backoffice Applications. An Application Domain Relation
 * that already exists is not created again.
 */
public class AddB2BApplicationDomainRelationsToBackofficeApplicationsPreparer extends Preparer
{
    /**
     * Used only to fetch the backoffice applications by app ID.
     */
    @Inject
    private ApplicationPOFactory applicationPOfactory;

    /**
     * Used only for the existence check, so a rerun of migrate does not add a second relation.
     */
    @Inject
    private ApplicationDomainRelationPOFactory applicationDomainRelationPOFactory;

    /**
     * Migrates the B2C Backoffice application by adding new B2B Application Domain Relation to it.
     * 
     * @return true on successful migration.
     */
    @Override
    public boolean migrate()
    {
        // Gets all applications with APP Id: "cyrinor.B2CBackoffice"
        final Collection<Application> b2cBackofficeApplications = applicationPOfactory.getObjectsByAppID("cyrinor.B2CBackoffice");

        // If no application has that app ID, the loop does nothing and migrate still returns true.
        for (Application backofficeApplication : b2cBackofficeApplications)
        {
            // The key holds the application UUID, the same relation name that addDomainRelation
            // gets below, and 0. The lookup finds a relation only if all three parts match.
            final ApplicationDomainRelationPOKey applicationDomainRelationPOKey =
                            new ApplicationDomainRelationPOKey(backofficeApplication.getUUID(),
                                            "AccountManagerBORepository",
                                            0);
            final ApplicationDomainRelationPO applicationDomainRelation = applicationDomainRelationPOFactory
                            .getObjectByPrimaryKey(applicationDomainRelationPOKey);
            if (applicationDomainRelation == null)
            {
                // The new relation points to the application's own domain, not to a separate one.
                final Domain organizationDomain = backofficeApplication.getDomain();
                backofficeApplication.addDomainRelation("AccountManagerBORepository",
                                organizationDomain);
                Logger.info(this, "Created an Application-Domain Relation \"{}\" for Application \"{}\" to Domain \"{}\".",
                                new Object[] {"AccountManagerBORepository",
                                                backofficeApplication.getUrlIdentifier(), organizationDomain.getDomainName()});
            }
            else
            {
                // The warning names the domain of the existing relation, which may differ from the
                // application's own domain.
                Logger.warn(this,
                                "Application-Domain Relation \"{}\" already exists for Application \"{}\" to Domain \"{}\", a new one will not be created.",
                                new Object[] {"AccountManagerBORepository",
                                                backofficeApplication.getUrlIdentifier(),
                                                applicationDomainRelation.getDomainPO().getDomainName()});
            }
        }
        // Returns true whether relations were added, skipped, or none were found.
        return true;
    }

    /**
     * @return true if the Preparer should be executed at all
     */
    @Override
    public boolean prepare()
    {
        // Returns false whatever the data, so the decision here never depends on the database
        // content.
        return false;
    }
}
