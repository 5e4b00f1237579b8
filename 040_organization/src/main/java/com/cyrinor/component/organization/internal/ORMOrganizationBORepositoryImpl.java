/*
 * Exposes the organizations of the extended repository's domain as business objects. Each lookup
 * asks OrganizationStructureMgr and wraps any Organization it finds in a new ORMOrganizationBOImpl
 * that holds this extension as its repository. No wrappers are cached, so repeated calls return
 * distinct objects for the same organization. Lookups that find nothing return null rather than
 * throwing, and deletion goes through the wrapper's own delete.
 */
package com.cyrinor.component.organization.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationBO;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.RepositoryBOOrganizationExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The ORM OrganizationBORepository implementation class.
 *
 */
public class ORMOrganizationBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements RepositoryBOOrganizationExtension
{
    private final OrganizationStructureMgr orgMgr = (OrganizationStructureMgr) NamingMgr
                    .getManager(OrganizationStructureMgr.class);
    /**
     * Appended to the domain name to form the anonymous organization's lookup key, for example
     * domain "Shop" gives "Shop-Anonymous".
     */
    private static final String ANONYMOUS_ORGANIZATION_SUFFIX = "-Anonymous";

    /**
     * Creates a new instance.
     *
     * @param extensionID
     *            The extension id.
     * @param extendedObject
     *            The extended object.
     */
    public ORMOrganizationBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public void deleteOrganizationBO(String id)
    {
        // The ID is matched as a UUID; an unknown ID makes this call do nothing.
        OrganizationBO organizationBO = getOrganizationBOByID(id);

        if (organizationBO != null)
        {
            organizationBO.delete();
        }
    }

    @Override
    public void deleteOrganizationBO(OrganizationBO organizationBO)
    {
        // There is no null check here, so a null argument throws a NullPointerException.
        organizationBO.delete();
    }

    @Override
    public Collection<OrganizationBO> getOrganizationBOs()
    {
        List<OrganizationBO> list = new ArrayList<>();
        // Only organizations of the domain behind the extended repository are listed.
        Iterator<Organization> orgas = orgMgr.getOrganizations(getDomain());

        while (orgas.hasNext())
        {
            Organization e = orgas.next();
            // Null entries from the iterator are skipped, so the list can hold fewer items than
            // the iterator yielded.
            if (e != null)
            {
                list.add(new ORMOrganizationBOImpl(e, getContext(), this));
            }
        }

        return list;
    }

    @Override
    public OrganizationBO getOrganizationBOByID(String orgaID)
    {
        // Looks up by UUID, unlike getOrganizationBOByName, which passes its argument to
        // getOrganizationByID.
        Organization orga = orgMgr.getOrganizationByUUID(orgaID);
        if (orga == null)
        {
            return null;
        }
        else
        {
            return new ORMOrganizationBOImpl(orga, getContext(), this);
        }
    }

    @Override
    public OrganizationBO getOrganizationBOByName(String orgaName)
    {
        // The name is matched through getOrganizationByID, so it must be the string the manager
        // keys by that method.
        Organization orga = orgMgr.getOrganizationByID(orgaName);

        if (orga == null)
        {
            return null;
        }
        else
        {
            return new ORMOrganizationBOImpl(orga, getContext(), this);
        }
    }

    @Override
    @Deprecated
    public OrganizationBO getAnonymousOrganizationBO()
    {
        String anonymousOrganizationName = getDomain().getDomainName() + ANONYMOUS_ORGANIZATION_SUFFIX;
        OrganizationBO anonymousOrganizationBO = getOrganizationBOByName(anonymousOrganizationName);

        if (anonymousOrganizationBO == null)
        {
            // A missing organization is only logged at debug level; the caller still receives
            // null.
            Logger.debug(this, "Can't find the anonymous organization for application's repository {}.",
                            new Object[] { anonymousOrganizationName });
        }

        return anonymousOrganizationBO;
    }
}
