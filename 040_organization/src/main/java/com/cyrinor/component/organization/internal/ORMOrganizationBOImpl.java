/*
 * Wraps an Organization persistent object as a business object, using the organization's domain ID
 * as the business object ID. Name, description and application type are read from the wrapped
 * organization on every call. Deletion runs the base class delete first, then removes the
 * organization through OrganizationStructureMgr. The owned repository is looked up on each call by
 * building a RepositoryBORepository from the context's engine and asking it for the repository
 * whose ID equals the organization's domain ID.
 */
package com.cyrinor.component.organization.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationBO;
import com.cyrinor.component.organization.capi.OrganizationBORepository;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

/**
 * The ORM Organization Business Object class.
 *
 */
public class ORMOrganizationBOImpl extends AbstractBusinessObject implements OrganizationBO
{
    /**
     * Resolved once per instance through NamingMgr when the object is built; only delete uses it.
     */
    private final OrganizationStructureMgr orgMgr = (OrganizationStructureMgr) NamingMgr
                    .getManager(OrganizationStructureMgr.class);

    private Organization organization;
    private OrganizationBORepository organizationBORepository;

    private static final String APP_ID_PREFIX = "OrganizationApp_";

    /**
     * Creates a new instance.
     *
     * @param organization
     *            The organization appropriate to the organizationBO.
     * @param context
     *            The according BusinessObjectContext.
     * @param organizationBORepository
     *            OrganizationBORepository.
     */
    public ORMOrganizationBOImpl(Organization organization, BusinessObjectContext context,
                    OrganizationBORepository organizationBORepository)
    {
        // The domain ID becomes this business object's ID, so a null organization throws a
        // NullPointerException here before any field is set.
        super(organization.getDomainID(), context);
        this.organization = organization;
        this.organizationBORepository = organizationBORepository;
    }

    @Override
    public void delete()
    {
        super.delete();
        // Runs after the base delete, so if super.delete throws, the organization is not removed
        // from the structure manager.
        orgMgr.removeOrganization(organization);
    }

    @Override
    public String getName()
    {
        return organization.getDisplayName();
    }

    @Override
    public String getDescription()
    {
        return organization.getDescription();
    }

    /**
     * Loads the root Repository according to the passed uuid
     *
     * @param id
     *            uuid of the owned Repository
     * @return The loaded repository
     */
    private RepositoryBO getRootRepositoryBO(String id)
    {
        final BusinessObjectContext serviceContext = getContext();

        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = null;
        // Nothing is cached: every call fetches the factory again and creates a new repository
        // bound to the current context.
        repositoryFactory = serviceContext.getEngine().getRepositoryFactory(RepositoryBORepository.class);
        RepositoryBORepository repositoryBORepository = null;
        repositoryBORepository = repositoryFactory.createRepository(serviceContext);
        final RepositoryBO rootRepository = repositoryBORepository.getRepositoryByID(id);

        return rootRepository;
    }

    @Override
    public RepositoryBO getOwnedRepositoryBO()
    {
        // The owned repository shares its ID with this business object, since both come from the
        // organization's domain ID.
        return getRootRepositoryBO(organization.getDomainID());
    }

    @Override
    @Deprecated
    public RepositoryBO getOwnedRepository()
    {
        return getOwnedRepositoryBO();
    }

    @Override
    public OrganizationBORepository getRepository()
    {
        return organizationBORepository;
    }

    @Override
    public String getApplicationTypeRef()
    {
        // The prefix is joined with the type code, so a type code of 2 gives "OrganizationApp_2".
        return APP_ID_PREFIX + organization.getTypeCode();
    }
}
