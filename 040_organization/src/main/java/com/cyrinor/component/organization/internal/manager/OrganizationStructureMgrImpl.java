/*
 * Manages organizations, their departments and cost centers by handing persistence to three
 * injected PO factories and handing domain, locale, profile, group, role and preference work to
 * injected managers. An organization record carries two domains: the owning domain given to the
 * factory, and an organization domain whose UUID is stored on the record. The first two create
 * overloads make a fresh attached domain and then seed it through initializeOrganizationDomain.
 * Lookups by organization domain try the OrganizationLRUCache singleton first and fill it when the
 * database finds a record, and removal evicts the entry. Departments and cost centers live in
 * their organization's domain, must have an ID unique there, and lose their roles before they are
 * removed.
 */
package com.cyrinor.component.organization.internal.manager;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.DomainNameNotUniqueException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.foundation.capi.common.NestedException;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationConstants;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.internal.costcenter.CostCenterPO;
import com.cyrinor.component.organization.internal.costcenter.CostCenterPOFactory;
import com.cyrinor.component.organization.internal.costcenter.CostCenterPOKey;
import com.cyrinor.component.organization.internal.department.DepartmentPO;
import com.cyrinor.component.organization.internal.department.DepartmentPOFactory;
import com.cyrinor.component.organization.internal.department.DepartmentPOKey;
import com.cyrinor.component.organization.internal.organization.OrganizationPO;
import com.cyrinor.component.organization.internal.organization.OrganizationPOFactory;
import com.cyrinor.component.organization.internal.organization.OrganizationPOKey;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * The Class is the implementation of the OrganizationStructureMgr Interface. It
 * provides methods to manage objects in the organizational structure
 * (organizations, departments and cost centers).
 */
public class OrganizationStructureMgrImpl implements OrganizationStructureMgr
{
    /**
     * Collaborators are injected through javax.inject and are read only through the protected
     * getters at the end of the class, so a subclass can swap any of them by overriding its
     * getter.
     */
    @Inject
    private OrganizationPOFactory organizationHome;
    @Inject
    private DepartmentPOFactory departmentHome;
    @Inject
    private CostCenterPOFactory costCenterHome;
    @Inject
    private DomainMgr domainMgr;
    @Inject
    private LocaleMgr localeMgr;
    @Inject
    private ProfileMgr profileMgr;
    @Inject
    private OrganizationRoleMgr orgRoleMgr;
    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;
    
    @Override
    public Organization createOrganization(Domain site, String id, int typeCode) throws DomainNameNotUniqueException
    {
        Domain orgDomain;
        try
        {
            // A new domain is built from the id and attached under the site. A CreateException
            // here is rethrown wrapped in a NestedException, which the signature does not declare.
            orgDomain = getDomainMgr().createAttachedUnit(id, site);
        }
        catch (CreateException ex)
        {
            throw new NestedException(ex);
        }
        OrganizationPO org;
        
        try
        {
            // The factory receives the new domain itself, whereas the overload below passes a
            // separate owner. In both, the new domain's UUID becomes the organization domain ID.
            org = getOrganizationHome().create(orgDomain);
            org.setOrganizationDomainID(orgDomain.getUUID());
            org.setID(id);
            org.setTypeCode(typeCode);
            // Every organization created in this class starts in the offline state, and nothing
            // here switches it to another state.
            org.setState(OrganizationConstants.ORGANIZATION_STATE_OFFLINE);
        }
        catch (CreateException ex)
        {
            throw new NestedException(ex);
        }
        
        // Seeding runs only after the record is fully set up, because it reads the owning domain
        // from org to create the profile.
        initializeOrganizationDomain(org, orgDomain);
        return org;
    }
    
    @Override
    public Organization createOrganization(Domain site, Domain owner, String id, int typeCode) throws DomainNameNotUniqueException
    {
        Domain orgDomain;
        try
        {
            orgDomain = getDomainMgr().createAttachedUnit(id, site);
        }
        catch (CreateException ex)
        {
            throw new NestedException(ex);
        }
        OrganizationPO org;
        
        try
        {
            // Here the record belongs to the caller's owner domain. The attached domain made above
            // serves only as its organization domain, and that domain is the one that gets seeded.
            org = getOrganizationHome().create(owner);
            // set the domain id of the organization domain for this organization
            org.setOrganizationDomainID(orgDomain.getUUID());
            org.setID(id);
            org.setTypeCode(typeCode);
            org.setState(OrganizationConstants.ORGANIZATION_STATE_OFFLINE);
        }
        catch (CreateException ex)
        {
            throw new NestedException(ex);
        }
        
        initializeOrganizationDomain(org, orgDomain);
        return org;
    }
    
    @Override
    public Iterator getOrganizations(Domain owner)
    {
        // Returns the organizations whose owning domain is the given one. The owner must not be
        // null, since its UUID is read directly.
        return getOrganizationHome().getObjectsByDomainID(owner.getUUID()).iterator();
    }
    
    @Override
    public Iterator getOrganizations(Domain owner, int typeCode)
    {
        // Values are bound to the placeholders in the order of the params array: owner UUID first,
        // then the type code.
        String condition = "domainID=? and typecode=?";
        
        Object[] params = new Object[]
                        {
                            owner.getUUID(), typeCode
                        };
        
        return getOrganizationHome().getObjectsBySQLWhere(condition, params).iterator();
    }
    
    @Override
    public Iterator getOrganizations(int typeCode)
    {
        String condition = "typecode=?";
        
        Object[] params = new Object[]
                        {
                            typeCode
                        };
        
        // Unlike the owner-scoped query above, this one passes CacheMode.NO_CACHING to the
        // factory. The iterator is handed to the caller unclosed, unlike the single-result lookups
        // below, which close theirs in a finally block.
        return getOrganizationHome().getObjectsBySQLWhere(condition, params, CacheMode.NO_CACHING).iterator();
    }
    
    @Override
    public Organization getOrganizationByOrganizationDomain(Domain domain)
    {
        // OrganizationLRUCache is asked for the entry stored under this domain's UUID. On a miss
        // the database is queried by organization domain ID.
        OrganizationPO org = OrganizationLRUCache.getInstance().getOrganization(domain);
        if (org == null)
        {
            // Only the first match is taken. The finally block closes the ORM iterator even if the
            // cast throws.
            Iterator it = getOrganizationHome().getObjectsByOrganizationDomainID(domain.getUUID()).iterator();
            try
            {
                if (it.hasNext())
                {
                    org = (OrganizationPO) it.next();
                }
            }
            finally
            {
                ORMHelper.closeIterator(it);
            }
        }
        if (org != null)
        {
            // A found organization is put into the cache on every call, cache hits included. A
            // null result is never cached, so an unknown domain goes to the database each time.
            OrganizationLRUCache.getInstance().putOrganization(org);
        }
        return org;
    }
    
    @Override
    public Iterator getDepartments(Organization organization)
    {
        // Departments are stored in the organization's domain, so every department record with
        // that domain ID is returned. The same holds for cost centers below.
        return getDepartmentHome().getObjectsByDomainID(organization.getDomainID()).iterator();
    }
    
    @Override
    public Iterator getCostCenters(Organization organization)
    {
        return getCostCenterHome().getObjectsByDomainID(organization.getDomainID()).iterator();
    }
    
    @Override
    public Organization createOrganization(String aOrgName, Domain parentDomain, int typeCode)
                    throws OrganizationException
    {
        OrganizationPO org;
        
        // Null or empty names are rejected before anything is created.
        if (aOrgName == null || aOrgName.length() == 0)
        {
            throw new OrganizationException("Invalid name for an Organization.");
        }
        
        OrganizationPOFactory orgHome = getOrganizationHome();
        try
        {
            // No new domain is made here: the parent domain is both owner and organization domain,
            // and initializeOrganizationDomain is not run for it.
            org = orgHome.create(parentDomain);
            org.setOrganizationDomainID(parentDomain.getUUID());
        }
        catch (CreateException ce)
        {
            throw new OrganizationException(ce);
        }
        // The name is stored as a display name in the lead locale. No ID is set, unlike the other
        // two overloads.
        LocaleInformation li = getLocaleMgr().getLeadLocale();
        org.setDisplayName(aOrgName, li);
        org.setTypeCode(typeCode);
        org.setState(OrganizationConstants.ORGANIZATION_STATE_OFFLINE);
        return org;
    }
    
    @Override
    public void removeOrganization(Organization organization)
    {
        Domain orgDomain = organization.getOrganizationDomain();
        if (orgDomain != null)
        {
            // The organization domain, when present, gets status 4 before the record is removed.
            // That status stays set even if the removal below fails.
            orgDomain.setStatus(4);
        }
        
        try
        {
            ((OrganizationPO) organization).remove();
            // Eviction uses the organization's domain ID and happens only after a successful
            // remove. A RemoveException is logged as a warning and is not passed on to the caller.
            OrganizationLRUCache.getInstance().remove(organization.getDomainID());
        }
        catch (RemoveException ex)
        {
            Logger.log(LogScope.WARN, "organization", this,
                            "organization.Exception", ex);
        }
    }
    
    @Override
    public Organization getOrganizationByID(String orgName)
    {
        // The name is resolved to a domain first, and a null domain yields null. The first two
        // createOrganization overloads pass their id to createAttachedUnit.
        Domain domain = getDomainMgr().getDomainByName(orgName);
        
        if (domain == null)
        {
            return null;
        }
        
        return getOrganizationByDomain(domain);
    }
    
    @Override
    public Organization getOrganizationByDomain(Domain domain)
    {
        // Delegates to the cached organization-domain lookup, so the argument is treated as an
        // organization domain, not as an owner.
        return getOrganizationByOrganizationDomain(domain);
    }
    
    @Override
    public Organization getOrganizationByUUID(String uuid)
    {
        // Primary-key lookup straight through the factory, without touching OrganizationLRUCache.
        return getOrganizationHome().getObjectByPrimaryKey(new OrganizationPOKey(uuid));
    }
    
    @Override
    public Iterator createOrganizationIterator(int typecode)
    {
        try
        {
            // A FinderException yields an empty iterator, so callers see a failed find and a find
            // with no matches alike.
            return Iterators.createIterator(getOrganizationHome().findByTypeCode(typecode));
        }
        catch (FinderException fe)
        {
            return Iterators.createEmptyIterator();
        }
    }
    
    @Override
    public Iterator createOrganizationIterator()
    {
        try
        {
            // FindMode.CACHE_THEN_DATABASE lets the factory answer from its cache before it
            // queries the database. A failure again ends in an empty iterator.
            return Iterators.createIterator(getOrganizationHome().findAllInstances(
                            FindMode.CACHE_THEN_DATABASE));
        }
        catch (FinderException fe)
        {
            return Iterators.createEmptyIterator();
        }
    }
    
    @Override
    public void createRelationship(Organization organization1, Organization organization2, int type, String name)
                    throws OrganizationException
    {
        try
        {
            // The named, typed relation links the domains returned by getDomain() of both
            // organizations, in the given order. Cardinality and create failures become
            // OrganizationException.
            getDomainMgr().addToRelatedDomains(name, type, organization1.getDomain(),
                            organization2.getDomain());
        }
        catch (CardinalityViolationException cve)
        {
            throw new OrganizationException(cve);
        }
        catch (CreateException ce)
        {
            throw new OrganizationException(ce);
        }
    }
    
    @Override
    public void removeRelationship(Organization organization1, Organization organization2, int type,
                    String name)
    {
        try
        {
            // Failures to remove the relation are only logged at debug level, so the method
            // returns normally whether or not a relation was removed.
            getDomainMgr().removeFromRelatedDomains(name, type, organization1.getDomain(),
                            organization2.getDomain());
        }
        catch (CardinalityViolationException cve)
        {
            Logger.debug(this, cve.getMessage(), cve);
        }
        catch (RemoveException re)
        {
            Logger.debug(this, re.getMessage(), re);
            
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Iterator createRelationshipIterator(Organization organization, int type, String name)
    {
        Iterator domains;
        try
        {
            // A cardinality violation while listing related domains is treated as having no
            // related organizations.
            domains = getDomainMgr().createRelatedDomainsIterator(name, type, organization.getDomain());
        }
        catch (CardinalityViolationException cve)
        {
            return Iterators.createEmptyIterator();
        }
        
        // Queue it in an ArrayList
        ArrayList result = new ArrayList();
        // Each related domain is resolved through getOrganizationByDomain, which also fills the
        // cache, and domains without an organization are skipped. For example, three related
        // domains of which one has no organization give an iterator over two organizations.
        while (domains.hasNext())
        {
            Domain domain = (Domain) domains.next();
            Organization org = getOrganizationByDomain(domain);
            if (org != null)
            {
                result.add(org);
            }
        }
        return result.iterator();
    }
    
    @Override
    public Department createDepartment(String id, Organization organization) throws OrganizationException
    {
        // Department IDs are unique per organization: an existing department with this ID aborts
        // the call before anything is created.
        if (getDepartmentByID(id, organization) != null)
        {
            throw new OrganizationException("A department with the provided ID already exist in the actual organization!");
        }
        
        DepartmentPO dept;
        
        try
        {
            // The department is created in the organization's domain with the given ID, and then a
            // profile is created and attached to it.
            dept = getDepartmentHome().create(organization.getDomain(), id);
        }
        catch (CreateException ce)
        {
            throw new OrganizationException(ce);
        }
        
        try
        {
            // A CreateException from the profile step is rethrown as OrganizationException, like
            // the one from the record step above.
            dept.setProfile(createDepartmentProfile(dept));
        }
        catch (CreateException ce)
        {
            throw new OrganizationException(ce);
        }
        
        return dept;
    }
    
    @SuppressWarnings({
                    "unchecked"})
    @Override
    public void removeDepartment(Department aDepartment)
    {
        // remove all roles within that department before removing the department
        Iterator roles = getOrganizationRoleMgr().createDepartmentRoleIterator((Organization) null,
                        aDepartment);
        
        // Roles come from createDepartmentRoleIterator called with a null organization, so the
        // department alone selects them. A role that cannot be removed is logged at debug level
        // and the loop moves on to the next one.
        while (roles.hasNext())
        {
            UserGroup temp = (UserGroup) roles.next();
            
            try
            {
                getOrganizationRoleMgr().removeRole(temp);
            }
            catch (OrganizationException ox)
            {
                Logger.log(LogScope.DEBUG, "organization",
                                this, "organization.Debug",
                                "Could not delete DepartmentRole " + temp.getID());
            }
            
        }
        try
        {
            // The department itself is removed only after its roles. A RemoveException is logged
            // at debug level and swallowed.
            Logger.log(LogScope.DEBUG, "organization", this,
                            "organization.Debug", "Remove Department " + aDepartment.getID());
            ((DepartmentPO) aDepartment).remove();
        }
        catch (RemoveException re)
        {
            Logger.debug(this, re.getMessage(), re);
            
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Department getDepartmentByID(String deptID, Organization organization)
    {
        // Matches on ID within the organization's domain and returns at most the first row. The
        // finally block closes the iterator even on the early return.
        String condition = "ID=? and domainID=?";
        
        String[] params = new String[]
                        {
                            deptID, organization.getDomain().getUUID()
                        };
        
        Iterator result = getDepartmentHome().getObjectsBySQLWhere(condition, params).iterator();
        
        try
        {
            if (result.hasNext())
            {
                return (Department) result.next();
            }
        }
        finally
        {
            ORMHelper.closeIterator(result);
        }
        
        return null;
    }
    
    @Override
    public Department getDepartmentByUUID(String aUUID)
    {
        return getDepartmentHome().getObjectByPrimaryKey(new DepartmentPOKey(aUUID));
    }
    
    @Override
    public Iterator createDepartmentIterator(Organization organization)
    {
        // Alias of getDepartments, returning the same open iterator over the department records.
        return getDepartments(organization);
    }
    
    @Override
    public CostCenter createCostCenter(String id, Organization organization) throws OrganizationException
    {
        // Same per-organization ID uniqueness rule as for departments. Unlike a department, a cost
        // center gets no profile.
        if (getCostCenterByID(id, organization) != null)
        {
            throw new OrganizationException(
                            "A costcenter with the provided ID already exist in the actual organization!");
        }
        
        try
        {
            return getCostCenterHome().create(organization.getDomain(), id);
        }
        catch (CreateException ce)
        {
            throw new OrganizationException(ce);
        }
    }
    
    @SuppressWarnings({
                    "unchecked"})
    @Override
    public void removeCostCenter(CostCenter aCostCenter)
    {
        // remove all roles within that costcenter before removing the costcenter
        Iterator roles = getOrganizationRoleMgr().createCostCenterRoleIterator((Organization) null,
                        aCostCenter);
        
        // Mirrors removeDepartment: roles selected by the cost center alone are removed first, and
        // each failure is logged at debug level without stopping the loop.
        while (roles.hasNext())
        {
            UserGroup temp = (UserGroup) roles.next();
            
            try
            {
                getOrganizationRoleMgr().removeRole(temp);
            }
            catch (OrganizationException ox)
            {
                Logger.log(LogScope.DEBUG, "organization",
                                this, "organization.Debug",
                                "Could not delete CostCenterRole " + temp.getID());
            }
            
        }
        // A failure to remove the cost center itself is only logged at debug level.
        try
        {
            ((CostCenterPO) aCostCenter).remove();
        }
        catch (RemoveException re)
        {
            Logger.debug(this, re.getMessage(), re);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public CostCenter getCostCenterByID(String ccID, Organization organization)
    {
        // Same lookup shape as getDepartmentByID, run against the cost center factory.
        String condition = "ID=? and domainID=?";
        
        String[] params = new String[]
                        {
                            ccID, organization.getDomain().getUUID()
                        };
        
        Iterator result = getCostCenterHome().getObjectsBySQLWhere(condition, params).iterator();
        
        try
        {
            if (result.hasNext())
            {
                return (CostCenter) result.next();
            }
        }
        finally
        {
            ORMHelper.closeIterator(result);
        }
        
        return null;
    }
    
    @Override
    public CostCenter getCostCenterByUUID(String aUUID)
    {
        return getCostCenterHome().getObjectByPrimaryKey(new CostCenterPOKey(aUUID));
    }
    
    @Override
    public Iterator createCostCenterIterator(Organization organization)
    {
        return getCostCenters(organization);
    }
    
    /**
     * Initializes the given domain.
     */
    private void initializeOrganizationDomain(OrganizationPO org, Domain domain)
    {
        // Initialize domain preferences
        LocaleInformation lead = getLocaleMgr().getLeadLocale();
        try
        {
            // The three setup steps each have their own try block, so a failure in one is logged
            // as a warning and the next still runs. This first step stores a fixed JAAS
            // configuration string as a preference of the new domain.
            getDomainPreferenceMgr()
                            .setStringPreference("JAASConfiguration",
                                            "com.cyrinor.beehive.core.internal.security.JAASLoginModule required;",
                                            domain);
        }
        catch (ValueTypeViolationException ex)
        {
            Logger.log(LogScope.WARN, "organization", this,
                            "organization.Exception", ex);
        }
        catch (CreateException ex)
        {
            Logger.log(LogScope.WARN, "organization", this,
                            "organization.Exception", ex);
        }
        
        // create everyone and administrator groups
        try
        {
            // Both groups are created in the new domain: the everyone group with the lead locale,
            // then an Administrators group whose name is also set in that locale. If the everyone
            // group fails, the Administrators group is not attempted.
            getUserGroupMgr().createEveryoneUserGroup(domain, lead);
            UserGroup adminGroup = getUserGroupMgr().createUserGroup("Administrators", domain, true);
            adminGroup.setName("Administrators", lead);
        }
        catch (CreateException ex)
        {
            Logger.log(LogScope.WARN, "organization", this,
                            "organization.Exception", ex);
        }
        
        // create and initialize profile
        try
        {
            // The profile is created in the organization's owning domain, but its ID is stored on
            // the organization domain. The data sheet's company name, first name, last name and
            // business partner number all receive the domain name.
            Profile profile = getProfileMgr().createProfile(org.getOwningDomain());
            domain.setProfileID(profile.getProfileID());
            profile.getDataSheet().setCompanyName(domain.getDomainName());
            profile.getDataSheet().setFirstName(domain.getDomainName());
            profile.getDataSheet().setLastName(domain.getDomainName());
            profile.getDataSheet().setBusinessPartnerNo(domain.getDomainName());
        }
        catch (CreateException ex)
        {
            Logger.log(LogScope.WARN, "organization", this,
                            "organization.Exception", ex);
        }
    }
    
    /**
     * Create a profile for the new department.
     * 
     * @param department
     *            the department for that the profile must be created
     * @return the created profile
     */
    protected Profile createDepartmentProfile(Department department) throws CreateException
    {
        // Creates the profile for a fresh User in the department's domain and marks it with the
        // department profile type code. The cast requires the profile manager to return a
        // BasicProfilePO, and a null profile is returned unchanged.
        Profile profile = getProfileMgr().createProfile(new User(), department.getDomain());
        if (profile != null)
        {
            ((BasicProfilePO) profile).setTypeCode(OrganizationConstants.DEPARTMENT_PROFILE);
        }
        return profile;
    }
    
    /**
     * Returns the value of the organizationHome
     * 
     * @return the organizationHome
     */
    protected OrganizationPOFactory getOrganizationHome()
    {
        return organizationHome;
    }
    
    /**
     * Returns the value of the departmentHome
     * 
     * @return the departmentHome
     */
    protected DepartmentPOFactory getDepartmentHome()
    {
        return departmentHome;
    }
    
    /**
     * Returns the value of the costCenterHome
     * 
     * @return the costCenterHome
     */
    protected CostCenterPOFactory getCostCenterHome()
    {
        return costCenterHome;
    }
    
    /**
     * Returns the value of the domainMgr
     * 
     * @return the domainMgr
     */
    protected DomainMgr getDomainMgr()
    {
        return domainMgr;
    }
    
    /**
     * Returns the value of the localeMgr
     * 
     * @return the localeMgr
     */
    protected LocaleMgr getLocaleMgr()
    {
        return localeMgr;
    }
    
    /**
     * Returns the value of the profileMgr
     * 
     * @return the profileMgr
     */
    protected ProfileMgr getProfileMgr()
    {
        return profileMgr;
    }
    
    /**
     * Returns the value of the organizationRoleMgr
     * 
     * @return the organizationRoleMgr
     */
    protected OrganizationRoleMgr getOrganizationRoleMgr()
    {
        // This getter's name differs from the field name orgRoleMgr. Both role-removal loops above
        // reach the role manager through it.
        return orgRoleMgr;
    }
    
    /**
     * Returns the value of the userGroupMgr
     * 
     * @return the userGroupMgr
     */
    protected UserGroupMgr getUserGroupMgr()
    {
        return userGroupMgr;
    }
    
    /**
     * Returns the value of the domainPreferenceMgr
     * 
     * @return the domainPreferenceMgr
     */
    protected DomainPreferenceMgr getDomainPreferenceMgr()
    {
        return domainPreferenceMgr;
    }
    
}
