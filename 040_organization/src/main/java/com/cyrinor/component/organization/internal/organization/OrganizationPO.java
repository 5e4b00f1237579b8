/*
 * Persistent organization record. Its scalar accessors read and write ORM attributes through
 * static AttributeDescription fields and call onChange only when setAttributeValue returns true.
 * Localized display name and description go through the inherited localized-string store. Role
 * assignments are stored as OrganizationPORoleAssignmentPO records keyed by group ID, group domain
 * ID, role ID and this organization's UUID, while role membership and the role iterator are
 * delegated to OrganizationRoleMgr. The class keeps two domains apart: the organization domain in
 * its own attribute, which getDomain and the AuthorizationObject setters use, and the owning
 * domain taken from the inherited domain ID.
 */
package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class OrganizationPO extends ExtensibleObjectPO implements Organization, AuthorizationObject
{


/**
 * These static descriptions are shared by every instance. They stay null until assigned from the
 * class description, so every accessor below depends on that assignment having happened first.
 */
public static AttributeDescription IDAttribute;
public static AttributeDescription typeCodeAttribute;
public static AttributeDescription stateAttribute;
public static AttributeDescription organizationDomainIDAttribute;

public static RelationDescription attributeValuePOsRelation;
public static RelationDescription roleAssignmentsRelation;

    /**
    * @param factory the ORMObjectFactory which created this object
    * @param key the primary key of this PersistentObject
    */
   public OrganizationPO(ORMObjectFactory factory, OrganizationPOKey key)
   {
       super(factory,key);
   }


    /**
    * Retrieves the name of the ORMObjectFactory which created
    * this PersistentObject.
    *
    * @return the name of the ORMObjectFactory which created
    * this PersistentObject
    */
public String getFactoryName()
   {
       // Uses the runtime class, so a subclass reports its own name. This matches the class-name
       // convention seen in OrganizationPOAttributeValuePOFactory.FACTORY_NAME.
       return this.getClass().getName();
   }

   /**
    * Loads all data of this object from the persistent storage.
    * All changed which have not been saved yet, are canceled.
    */
   public void load()
   {
       // Delegates to refresh(), which per the contract above reloads stored data and discards
       // unsaved edits.
       refresh();
   }

   /**
    * Notifies the persistence layer that this object has changed.
    */
   @Override
public void onChange()
   {
       super.onChange();
   }


 	public String getID()
	{
      // An unset ID reads as an empty string, so only getIDNull can tell unset from empty.
      String value = (String)getAttributeValue(IDAttribute);

      return (value != null ? value : "");

	}

 	public void setID( String aValue)
	{
       // onChange runs only when setAttributeValue returns true; otherwise the write is not
       // reported to the persistence layer.
       if (setAttributeValue(IDAttribute,aValue))
 		 onChange();

	}

 	 public boolean getIDNull()
 	 {
	  return (getAttributeValue(IDAttribute) == null);

	 }

 	 /**
 	  * The flag is ignored: the attribute is cleared to null whatever value is passed. The other
 	  * *Null setters behave the same way.
 	  */
 	 public void setIDNull(boolean aFlag )
 	 {
      if (setAttributeValue(IDAttribute,null))
        onChange();

	 }


 	public int getTypeCode()
	{
      Integer value = (Integer)getAttributeValue(typeCodeAttribute);

      // A null stored value reads as 0, so 0 and unset look alike here; getTypeCodeNull tells them
      // apart.
      return (value != null ? value.intValue() : 0);

	}

 	public void setTypeCode( int aValue)
	{
       // The int is boxed because attributes are stored as objects, and the getter casts back to
       // Integer.
       if (setAttributeValue(typeCodeAttribute,new Integer(aValue)))
 		 onChange();

	}

 	 public boolean getTypeCodeNull()
 	 {
	  return (getAttributeValue(typeCodeAttribute) == null);

	 }

 	 public void setTypeCodeNull(boolean aFlag )
 	 {
      if (setAttributeValue(typeCodeAttribute,null))
        onChange();

	 }


 	public int getState()
	{
      Integer value = (Integer)getAttributeValue(stateAttribute);

      return (value != null ? value.intValue() : 0);

	}

 	public void setState( int aValue)
	{
       if (setAttributeValue(stateAttribute,new Integer(aValue)))
 		 onChange();

	}

 	 public boolean getStateNull()
 	 {
	  return (getAttributeValue(stateAttribute) == null);

	 }

 	 public void setStateNull(boolean aFlag )
 	 {
      if (setAttributeValue(stateAttribute,null))
        onChange();

	 }


 	public String getOrganizationDomainID()
	{
      String value = (String)getAttributeValue(organizationDomainIDAttribute);

      return (value != null ? value : "");

	}

 	public void setOrganizationDomainID( String aValue)
	{
       if (setAttributeValue(organizationDomainIDAttribute,aValue))
 		 onChange();

	}

 	 public boolean getOrganizationDomainIDNull()
 	 {
	  return (getAttributeValue(organizationDomainIDAttribute) == null);

	 }

 	 public void setOrganizationDomainIDNull(boolean aFlag )
 	 {
      if (setAttributeValue(organizationDomainIDAttribute,null))
        onChange();

	 }


    public String getDisplayName()
    {
        // Reads the "displayName" key without a locale; the overload below resolves it for a given
        // LocaleInformation.
        return getString("displayName");
    }

    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName",aLocale);
    }

    public void setDisplayName(String aDisplayName,LocaleInformation aLocale)
    {
        // Unlike the attribute setters, onChange is called unconditionally, since
        // putLocalizedString returns no change flag.
        putLocalizedString("displayName",aDisplayName,aLocale);
        onChange();
    }

    public String getDescription()
    {
        return getString("description");
    }

    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description",aLocale);
    }

    public void setDescription(String aDescription,LocaleInformation aLocale)
    {
        putLocalizedString("description",aDescription,aLocale);
        onChange();
    }

    /**
     * Idempotent: if an assignment for this role, group and organization already exists it is left
     * as is. Otherwise a new one is created through the role-assignment factory, and the result is
     * not used further.
     */
    public void addRoleAssignment(Role role, UserGroup group)
    {
        OrganizationPORoleAssignmentPO result = findRoleAssignment(role, group);
        if (result == null)
        {
            OrganizationPORoleAssignmentPOFactory factory =
            (OrganizationPORoleAssignmentPOFactory)getFactory().getEngine().getFactory(OrganizationPORoleAssignmentPO.class);
            result = factory.create(group.getID(), group.getDomainID(), role.getID(), this);
        }

    }

    public void removeRoleAssignment(Role role, UserGroup group)
    {
        OrganizationPORoleAssignmentPO result = findRoleAssignment(role, group);
        if (result != null)
        {
            result.remove();
        }
    }

    protected OrganizationPORoleAssignmentPO findRoleAssignment(Role role, UserGroup group)
    {
        OrganizationPORoleAssignmentPOFactory factory =
        (OrganizationPORoleAssignmentPOFactory)getFactory().getEngine().getFactory(OrganizationPORoleAssignmentPO.class);
        // Builds the full composite key in the same order create() receives it (group ID, group
        // domain ID, role ID, organization UUID). A null result means no assignment exists, which
        // addRoleAssignment and removeRoleAssignment both test for.
        return factory.getObjectByPrimaryKey(
        new OrganizationPORoleAssignmentPOKey(group.getID(), group.getDomainID(), role.getID(), getUUID()));
    }

    public Iterator createAssignablePermissionTypesIdIterator()
    {
        Vector types = new Vector();
        // Always returns an iterator over an empty Vector, so isAssignableRole returns at its
        // first check and every role counts as assignable.
        return Iterators.createIterator(types);
    }

    public boolean isAssignableRole(Role role)
    {
        Iterator myTypes = createAssignablePermissionTypesIdIterator();
        // An empty type list means no restriction. Only a non-empty list makes the role's
        // permission type ID have to match one entry.
        if (!myTypes.hasNext())
            return true;

        String roleTypeID = role.getPermissionTypeID();
        while(myTypes.hasNext())
        {
            String nextType = (String)myTypes.next();
            if (nextType.equals(roleTypeID))
                return true;
        }
        return false;
    }

    public Collection<OrganizationPOAttributeValuePO> getAttributeValuePOs()
    {
        // Unchecked cast of the ORM relation result; the elements are expected to be attribute
        // value POs of this class.
        return (Collection<OrganizationPOAttributeValuePO>)getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(OrganizationPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    public Iterator<OrganizationPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Casts to the concrete PO type, so passing any other AttributeValue implementation throws
        // ClassCastException.
        return isInAttributeValuePOs((OrganizationPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast through Iterator<?> reuses the typed iterator as
        // Iterator<AttributeValue> without copying.
        return (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
    }



    public Collection<OrganizationPORoleAssignmentPO> getRoleAssignments()
    {
        return (Collection<OrganizationPORoleAssignmentPO>)getRelatedObjects(roleAssignmentsRelation);
    }

    public boolean isInRoleAssignments(OrganizationPORoleAssignmentPO anElement)
    {
        return getRoleAssignments().contains(anElement);
    }

    public int getRoleAssignmentsCount()
    {
        return getRoleAssignments().size();
    }

    public Iterator<OrganizationPORoleAssignmentPO> createRoleAssignmentsIterator()
    {
        return getRoleAssignments().iterator();
    }


    /**
     * Return the domain which is adapted to this formal organization object.
     * @return Domain - domain which is represented by this formal organizational domain
     */
    public Domain getDomain()
    {
        // Returns the organization domain, not the owning domain; OrganizationFilterCondition
        // relies on this for its site and name checks.
        return getOrganizationDomain();
    }


    /**
     * Return the unique identifier of the domain which is adapted to this formal organizational object.
     * @return String - the unique identifier of the related domain
     */
    public String getDomainID()
    {
        return getOrganizationDomainID();
    }

    /**
     *
     * @see com.cyrinor.beehive.core.capi.security.AuthorizationObject#setDomain(com.cyrinor.beehive.core.capi.domain.Domain)
     */
    public void setDomain(Domain domain)
    {
        // Stores the domain's UUID in the organization domain attribute and marks the object
        // changed through that setter.
        setOrganizationDomainID(domain.getUUID());
    }

    /**
     *
     * @see com.cyrinor.beehive.core.capi.security.AuthorizationObject#setDomainID(java.lang.String)
     */
    public void setDomainID(String domainID)
    {
        setOrganizationDomainID(domainID);
    }

    /*
     * Return the owning domain and not the organization domain.
     */
    public Domain getOwningDomain()
    {
        // super.getDomainID() bypasses this class's override, which returns the organization
        // domain ID, so the owning domain is read from the inherited attribute.
        return getDomainMgr().getDomainByUUID(super.getDomainID());
    }

    public Domain getOrganizationDomain()
    {
        return getDomainMgr().getDomainByUUID(getOrganizationDomainID());
    }

    @Override
    public Profile getProfile()
    {
        // The profile belongs to the organization domain, not to this record.
        return getDomainMgr().getProfile(getOrganizationDomain());
    }

    @Override
    public void setProfile(Profile profile)
    {
        // Writes the profile ID onto the organization domain object, so no onChange is raised for
        // this record.
        getOrganizationDomain().setProfileID(profile.getProfileID());
    }

    /**
     * A static cache shared by all instances, filled on first use by getOrganizationRoleMgr.
     */
    private static OrganizationRoleMgr m_OrganizationRoleMgr = null;

    private static OrganizationRoleMgr getOrganizationRoleMgr() {
        // Looked up by the fully qualified interface name; after the first non-null result, no
        // further lookups happen.
        if (m_OrganizationRoleMgr == null)
            m_OrganizationRoleMgr = (OrganizationRoleMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        return m_OrganizationRoleMgr;
    }

     /**
     * Checks whether this organization has the specified role assigned.
     *
     * @param anElement the role in question
     * @return boolean
     */
    public boolean isInRoles(UserGroup anElement) {
        return (getOrganizationRoleMgr().isInAssignedRoles(getUUID(), anElement));
    }

    // return number of contained elements
    public int getRolesCount() {
        // Counts by walking the whole role iterator, so the cost grows with the number of assigned
        // roles.
        Iterator it = createRolesIterator();
        int count = 0;
        while (it.hasNext()) {
            it.next();
            count++;
        }
        return count;
    }


    /**
     * Creates the iterator of roles assigned to this organization, as provided by the role manager.
     * @return Iterator
     */
    public Iterator createRolesIterator() {
        return getOrganizationRoleMgr().createAssignedRolesIterator(getUUID());
    }

    private DomainMgr getDomainMgr()
    {
        // Looked up on every call, unlike the cached role manager.
        return (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
    }

}
