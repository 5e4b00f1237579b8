package com.cyrinor.component.organization.capi;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainNameNotUniqueException;

import java.util.Iterator;

public interface OrganizationStructureMgr extends Manager
{

    /**
     * NAme used for the OrganizationManager as it is registered in the registry.
     */
    public static final String REGISTRY_NAME = "com.cyrinor.component.organization.capi.OrganizationStructureMgr";

    /**
     * Create a new organization and bind it to the given domain. Default state of organization is ONLINE.
     *
     * @param organizationName
     * @param domain
     *            The working domain to which the organization will be bind to.
     * @param organizationTypecode
     * @throws OrganizationException
     */
    @Deprecated
    public Organization createOrganization(String organizationName, Domain domain, int organizationTypecode)
        throws OrganizationException;


    /**
     * Creates a relationship between two given organizations.
     *
     * @param parentOrganization
     *            The parent organization of the relationship, i.e. the buyer part of the organization relationship.
     * @param childOrganization
     *            The child organization of the relationship i.e. the supplier part of the organization relationship.
     * @param relationRole
     *            The role of the parent organization in the relationship, i.e. buyer or supplying role.
     * @param relationDefinition
     *            The configuration of the relationship.
     * @throws OrganizationException
     */
    public void createRelationship(Organization parentOrganization, Organization childOrganization,
                                   int relationRole, String relationDefinition)
        throws OrganizationException;

    /**
     * Creates a new department within an organization.
     *
     * @param parentUuid
     * @param organization
     * @return
     * @throws OrganizationException
     */
    @Deprecated
    public Department createDepartment(String parentUuid, Organization organization)
        throws OrganizationException;

    /**
     * Creates a new cost center within an organization.
     *
     * @param parentUuid
     * @param organization
     * @return
     * @throws OrganizationException
     */
    @Deprecated
    public CostCenter createCostCenter(String parentUuid, Organization organization)
        throws OrganizationException;

    /**
     * Return all organizations for a specifiy type with given domains. The ordering will arrange in insertion ordering.
     *
     * @param typeCode
     * @return
     */
    @Deprecated
    public Iterator createOrganizationIterator(int typeCode);

    /**
     * Return all organizations for any type with given domains. The ordering will arrange in insertion ordering.
     *
     * @return
     */
    @Deprecated
    public Iterator createOrganizationIterator();

    /**
     * Returns all organizations that have a relationship Possible relationship types are PARENT or CHILD.
     *
     * @param organization
     * @param relationType
     * @return
     * @see OrganizationConstants#Buyer
     * @see OrganizationConstants#Supplier
     */
    public Iterator createRelationshipIterator(Organization organization, int relationType, String relationDefinition);

    /**
     * Return all departments for a given organization.
     *
     * @param organization
     * @return
     */
    @Deprecated
    public Iterator createDepartmentIterator(Organization organization);

    /**
     * Return all cost centers for a given organization.
     *
     * @param organization
     * @return
     */
    @Deprecated
    public Iterator createCostCenterIterator(Organization organization);

    /**
     * Returns a department of the organization.
     *
     * @param departmentId
     *            unique identifier of the Department
     * @param organizationId the Organization
     * @return Department
     */
    @Deprecated
    public Department getDepartmentByID(String departmentId, Organization organizationId);

    /**
     * Returns a department by its UUID.
     *
     * @param uuid
     *            unique identifier of the Department
     * @return Department
     */
    @Deprecated
    public Department getDepartmentByUUID(String uuid);

    /**
     * Returns a cost center of the organization.
     *
     * @param costCenterId
     *            unique identifier of a cost center
     * @param organization  The relationing Organization
     * @return CostCenter
     */
    @Deprecated
    public CostCenter getCostCenterByID(String costCenterId, Organization organization);

    /**
     * Returns a cost center by its UUID.
     *
     * @param uuid
     *            unique identifier of a cost center
     * @return CostCenter
     */
    @Deprecated
    public CostCenter getCostCenterByUUID(String uuid);

    /**
     * Returns an organization for a given id.
     *
     * @param id
     * @return Organization
     */
    public Organization getOrganizationByID(String id);

    /**
     * Returns an organization for a given domain. The id of the domain is the same as the id of the organization
     * object. To obtain an organization within the system domain {@link Domain#getSystemDomain()} should be passed to
     * this method.
     *
     * @param domain
     * @return Organization
     * @see Domain#getSystemDomain()
     */
    @Deprecated
    public Organization getOrganizationByDomain(Domain domain);

    /**
     * Returns an organization for a given UUID.
     *
     * @param uuid
     * @return Organization
     */
    public Organization getOrganizationByUUID(String uuid);

    //--- <mutators> ---------------------------------------------------------

    /**
     * Removes the given organization from the database.
     *
     * @param organization
     *            The organization to remove.
     */
    public void removeOrganization(Organization organization);

    /**
     * Deletes a relationship between two given organizations.
     *
     * @param parentOrganization
     *            the possible parent org of the relation.
     * @param childOrganization
     *            the possible child org of the relation.
     * @param relationRole
     *            Indicator whether the child shall be delegated to the parent or the parent to the child.
     * @param relationDefinition
     *            identifier of the relation.
     * @see OrganizationConstants#Buyer
     * @see OrganizationConstants#Supplier
     * @see OrganizationConstants#ORGANIZATION_RELATION_DEFINITION
     */
    public void removeRelationship(Organization parentOrganization, Organization childOrganization,
                                   int relationRole, String relationDefinition);

    /**
     * Removes the given department from the database and all including recursive sub dept. also.
     *
     * @param department
     *            The departement to remove.
     */
    @Deprecated
    public void removeDepartment(Department department);

    /**
     * Removes the given cost center from the database.
     *
     * @param costCenter
     */
    @Deprecated
    public void removeCostCenter(CostCenter costCenter);

    //--- <new methods> ---------------------------------------------------------

    /**
     * Creates a new organization. The organization itself is created within the system domain and has a state of
     * {@link OrganizationConstants#ORGANIZATION_STATE_ONLINE online}.
     *
     * @param workingDomain working domain
     * @param organizationName display name of the organization
     * @param organizationTypecode type of the organization
     * @return Organization created organization
     * @throws com.cyrinor.beehive.core.capi.domain.DomainNameNotUniqueException if organization already exists
     */
    Organization createOrganization(Domain workingDomain, String organizationName, int organizationTypecode)
        throws DomainNameNotUniqueException;

    /**
     * Creates a new organization. The organization object itself is created within the domain specified by {@link
     * com.cyrinor.beehive.core.capi.domain.Domain#getSystemDomain()} 
     * but the abstract content repository is defined by the working domain. 
     * The organization has a state of {@link OrganizationConstants#ORGANIZATION_STATE_ONLINE online}.
     *
     * @param workingDomain The working domain defines the domain for the abstract content repository
     * @param currentDomain the current domain represents the domain of the current channel. This will be used as name for the repository.
     * Otherwise it will be the same as the working domain.
     * @param organizationName display name of the organization
     * @param organizationTypecode type of the organization
     * @return Organization created organization
     * @throws com.cyrinor.beehive.core.capi.domain.DomainNameNotUniqueException if organization already exists
     */
    Organization createOrganization(Domain workingDomain, Domain currentDomain, String organizationName, int organizationTypecode)
        throws DomainNameNotUniqueException;

    /**
     * Return all organizations of the working domain with the given working domain.
     *
     * @param filterDomain
     *            filter all return organiaztions on this domain.
     * @return Iterator of Organizations
     */
    Iterator getOrganizations(Domain filterDomain);

    /**
     * Return all organizations of a specifiy type with the given working domain.
     *
     * @param filterDomain
     *            filter all return organiaztions on this domain.
     * @param organizationTypecode
     *            filter all return organiaztions on this organizationTypecode.
     * @return Iterator of Organizations
     */
    Iterator getOrganizations(Domain filterDomain, int organizationTypecode);

    /**
     * Return all organizations for specified organizationTypecode
     *
     * @param organizationTypecode
     *            filter all return organiaztions on this organizationTypecode.
     * @return Iterator of Organizations
     */
    Iterator getOrganizations(int organizationTypecode);

    /**
     * Returns the organization that owns the given organization domain. The organization domain
     * does not have to be either the system domain.  
     * 
     * An organization can be found in more than one domain. Where it is found always depends on
     * the current domain context. If the domain context is set to the working domain  
     * the query for the organization will be executed in the current data pipeline. This 
     * will return alwys the organization object from the system domain. Since it should 
     * not be allowed to create the same organization in multiple data domain, the 
     * result should be unique.
     *
     * @param organizationDomain the domain to search
     * @return the related organization, or null if there is no organiation for that domain
     */
    Organization getOrganizationByOrganizationDomain(Domain organizationDomain);

    /**
     * Return all departments for a given organization. The returned Iterator is of instance {@link ResettableIterator}
     * Possible duplicate departments already handled internally.
     *
     * @param organization
     * @return Iterator
     */
    @Deprecated
    Iterator getDepartments(Organization organization);

    /**
     * Return all cost centers for a given organization. The returned Iterator is of instance {@link ResettableIterator}
     * Possible duplicate cost centers already handled internally.
     *
     * @param organization
     * @return Iterator
     */
    @Deprecated
    Iterator getCostCenters(Organization organization);

}
