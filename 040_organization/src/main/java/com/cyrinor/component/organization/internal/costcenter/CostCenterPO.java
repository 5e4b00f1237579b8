package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.internal.department.DepartmentPO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/** Represents a costCenter persistent object. */
public class CostCenterPO extends ExtensibleObjectPO implements CostCenter, AuthorizationObject
{

    /**
     * Attribute descriptions of the costcenterPO.
     */
    public static AttributeDescription IDAttribute = null;
    /**
     * These descriptions stay null until CostCenterPOFactory runs its constructor; any accessor
     * used before that works with a null description.
     */
    public static AttributeDescription ERPIDAttribute = null;
    public static AttributeDescription adminUserGroupIDAttribute = null;

    public static RelationDescription departmentPORelation = null;
    public static RelationDescription attributeValuePOsRelation = null;
    public static RelationDescription roleAssignmentsRelation = null;

    /**
     * This is the default constructor of the class.
     *
     * @param factory the factory this object was created from
     * @param ID      the ID of this object instance
     */
    public CostCenterPO(ORMObjectFactory factory, CostCenterPOKey ID)
    {
        super(factory, ID);
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        // Loading is done by refreshing the object's state from the persistence layer.
        this.refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    @Override
    public String getDisplayName()
    {
        return (getString("displayName"));
    }

    @Override
    public String getDisplayName(LocaleInformation aLocale)
    {
        return (getLocalizedString("displayName", aLocale));
    }

    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        // onChange runs after every localized write, whether or not the value actually changed.
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    @Override
    public String getDescription()
    {
        return (getString("description"));
    }

    @Override
    public String getDescription(LocaleInformation aLocale)
    {
        return (getLocalizedString("description", aLocale));
    }

    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    // ID

    /**
     * Getter for the ID attribute.
     *
     * @return ID
     */
    @Override
    public String getID()
    {
        String value = ((String)getAttributeValue(IDAttribute));
        // A null ID reads as an empty string, so callers cannot tell an unset ID from an empty one
        // here; for ERPID use getERPIDNull.
        return (value != null) ? value : "";
    }

    /**
     * Setter for the ID attribute.
     *
     * @param aValue new ID
     */
    @Override
    public void setID(String aValue)
    {
        // onChange fires only when setAttributeValue reports a change, so writing the same value
        // again causes no change notification.
        if(setAttributeValue(IDAttribute, aValue))
        {
            onChange();
        }
    }

    // ERPID

    /**
     * Getter for the ERPID attribute.
     *
     * @return ERPID
     */
    @Override
    public String getERPID()
    {
        String value = ((String)getAttributeValue(ERPIDAttribute));
        return (value != null) ? value : "";
    }

    /**
     * Setter for the ERPID attribute.
     *
     * @param aValue new ERPID
     */
    @Override
    public void setERPID(String aValue)
    {
        if(setAttributeValue(ERPIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the ERP ID is NULL.
     *
     * @return the ERP ID NULL status
     */
    public boolean getERPIDNull()
    {
        // This checks the raw attribute, unlike getERPID, which maps null to an empty string.
        return (getAttributeValue(ERPIDAttribute) == null);
    }

    /**
     * Sets the attribute value for ERPID to NULL.
     *
     * @param aFlag not evaluated; the attribute is always set to NULL
     */
    public void setERPIDNull(boolean aFlag)
    {
        // The flag is ignored; even passing false clears the value.
        if(setAttributeValue(ERPIDAttribute, null))
        {
            onChange();
        }
    }

    // AdminUserGroupID

    /**
     * Getter for the AdminUserGroupID attribute.
     *
     * @return AdminUserGroupID
     */
    public String getAdminUserGroupID()
    {
        String value = ((String)getAttributeValue(adminUserGroupIDAttribute));
        return (value != null) ? value : "";
    }

    /**
     * Setter for the AdminUserGroupID attribute.
     *
     * @param aValue new AdminUserGroupID
     */
    public void setAdminUserGroupID(String aValue)
    {
        if(setAttributeValue(adminUserGroupIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true if the Admin user group ID is NULL.
     *
     * @return the Admin user group ID status
     */
    public boolean getAdminUserGroupIDNull()
    {
        return (getAttributeValue(adminUserGroupIDAttribute) == null);
    }

    /**
     * Sets the attribute value for AdminUserGroupID to NULL.
     *
     * @param aFlag not evaluated; the attribute is always set to NULL
     */
    public void setAdminUserGroupIDNull(boolean aFlag)
    {
        // The flag is ignored; even passing false clears the value.
        if(setAttributeValue(adminUserGroupIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Adds a new RoleAssignment object for the given role and the given userGroup to this object and
     * the persistent storage.
     *
     * @param role the role of the new role system user group assignment
     * @param ug   the system user group of the assignment
     */
    public void addRoleAssignment(Role role, UserGroup ug)
    {
        // Looking up first keeps a role and user group pair from being assigned twice; a repeated
        // call does nothing.
        CostCenterPORoleAssignmentPO result = findRoleAssignment(role, ug);
        if(result == null)
        {
            CostCenterPORoleAssignmentPOFactory factory = (CostCenterPORoleAssignmentPOFactory)getFactory().getEngine().getFactory(CostCenterPORoleAssignmentPO.class);
            // The assignment is keyed by user group ID, user group domain, role ID and this cost
            // center.
            result = factory.create(ug.getID(), ug.getDomainID(), role.getID(), this);
        }
    }

    /**
     * Removes a existing RoleAssignment object for the given role and the given userGroup from this
     * object and the persistent storage.
     *
     * @param role the role of the new role system user group assignment
     * @param ug   the system user group of the assignment
     */
    public void removeRoleAssignment(Role role, UserGroup ug)
    {
        CostCenterPORoleAssignmentPO result = findRoleAssignment(role, ug);
        if(result != null)
        {
            result.remove();
        }
    }

    /**
     * Search the requested role system user group assignment object.
     *
     * @param role the role of the new role system user group assignment
     * @param ug   the system user group of the assignment
     * @return the found assignment object
     */
    protected CostCenterPORoleAssignmentPO findRoleAssignment(Role role, UserGroup ug)
    {
        CostCenterPORoleAssignmentPOFactory factory = (CostCenterPORoleAssignmentPOFactory)getFactory().getEngine().getFactory(CostCenterPORoleAssignmentPO.class);

        // The key uses the same four parts as create in addRoleAssignment, so lookups find exactly
        // what addRoleAssignment stored.
        return factory.getObjectByPrimaryKey(new CostCenterPORoleAssignmentPOKey(ug.getID(), ug.getDomainID(), role.getID(), getUUID()));
    }

    /**
     * Return a iterator for all assignable permission types. If the iterator has no entries all
     * permission types are allowed. If any permission type id is in the list, then only the added
     * permission types are allowed.
     *
     * @return the iterator over all assignable permission types
     */
    public Iterator createAssignablePermissionTypesIdIterator()
    {
        // The list is always empty, so every role counts as assignable through isAssignableRole.
        Vector types = new Vector();
        return Iterators.createIterator(types);
    }

    /**
     * Returns true, if the given role is a member of the assignable permission types
     *
     * @param role the requested role
     * @return true, if the role is assignble to this object
     */
    public boolean isAssignableRole(Role role)
    {
        Iterator myTypes = createAssignablePermissionTypesIdIterator();

        // An empty type list means no restriction, so true is returned without reading the role's
        // permission type.
        if(!myTypes.hasNext())
        {
            return true;
        }

        String roleTypeID = role.getPermissionTypeID();

        while(myTypes.hasNext())
        {
            String nextType = (String)myTypes.next();
            // The comparison is case sensitive, and a null type entry here would throw.
            if(nextType.equals(roleTypeID))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Return the value of the relation 'departmentPO'.
     *
     * @return the related objects of the relation departmentPO
     */
    public Collection<DepartmentPO> getDepartmentPO()
    {
        return getRelatedObjects(departmentPORelation);
    }

    /**
     * Checks if a departmentPO object is in the collection of the related objects of the relation
     * departmentPO.
     *
     * @param anElement the object that will be checked
     * @return true, if the object is contained in the collection of the related objects in the
     * relation departmentPO, otherwise false
     */
    public boolean isInDepartmentPO(DepartmentPO anElement)
    {
        return getDepartmentPO().contains(anElement);
    }

    /**
     * Return the number of objects in the relation 'departmentPO'.
     *
     * @return the number of the related objects of the relation departmentPO
     */
    public int getDepartmentPOCount()
    {
        return getDepartmentPO().size();
    }

    /**
     * Return an iterator on all departmentPO objects in the to-many relation.
     *
     * @return an iterator over the related objects of the association departmentPO
     */
    public Iterator<DepartmentPO> createDepartmentPOIterator()
    {
        return getDepartmentPO().iterator();
    }

    /**
     * Add a DepartmentPO to the relation 'departmentPO'.
     *
     * @param instance the element that will be added to the relation
     */
    public void addToDepartmentPO(DepartmentPO instance)
    {
        // A null is rejected before the relation is touched, so the relation never holds a null
        // element.
        if(instance == null)
        {
            throw new NullPointerException("DepartmentPO parameter is null.");
        }

        addToRelatedObjects(departmentPORelation, instance);
    }

    /**
     * Remove a DepartmentPO from the relation 'departmentPO'.
     *
     * @param instance the element that will be removed from the relation
     */
    public void removeFromDepartmentPO(DepartmentPO instance)
    {
        if(instance == null)
        {
            throw new NullPointerException("DepartmentPO parameter is null.");
        }

        removeFromRelatedObjects(departmentPORelation, instance);
    }

    // AttributeValuePO

    /**
     * Get the related objects of the relation "AttributeValuePO".
     *
     * @return the set of related objects
     */
    @SuppressWarnings("unchecked")
    public Collection<CostCenterPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Return true if object is in relation "AttributeValuePO".
     *
     * @param anElement the object to be tested
     * @return true if the specified object is contained in the relation; otherwise false.
     */
    public boolean isInAttributeValuePOs(CostCenterPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Get the number of objects contained in the to-many relation 'AttributeValuePO".
     *
     * @return the number of related objects in the relation attributeValuePOs
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Get an iterator of objects contained in the relation "AttributeValuePO".
     *
     * @return an iterator of the related objects in the relation attributeValuePOs
     */
    @SuppressWarnings("unchecked")
    public Iterator<CostCenterPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Return true if object is in relation "AttributeValues".
     *
     * @param anElement the object to be tested
     * @return true if the specified object is contained in the relation; otherwise false.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException if an attribute value of another owner type is
        // passed.
        return isInAttributeValuePOs((CostCenterPOAttributeValuePO)anElement);
    }

    /**
     * Get the number of objects contained in the to-many relation 'AttributeValues".
     *
     * @return the number of related objects in the relation attributeValuePOs
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Get an iterator of objects contained in the relation "AttributeValues".
     *
     * @return an iterator of the related objects in the relation attributeValuePOs
     */
    @SuppressWarnings("unchecked")
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast is safe in practice because every CostCenterPOAttributeValuePO is an
        // AttributeValue.
        return (Iterator)createAttributeValuePOsIterator();
    }

    /**
     * Get the related objects of the relation "RoleAssignment".
     *
     * @return the set of related objects
     */
    public Collection<CostCenterPORoleAssignmentPO> getRoleAssignments()
    {
        return getRelatedObjects(roleAssignmentsRelation);
    }

    /**
     * Return true if object is in relation "RoleAssignment".
     *
     * @param anElement the object to be tested
     * @return true if the specified object is contained in the relation; otherwise false.
     */
    public boolean isInRoleAssignments(CostCenterPORoleAssignmentPO anElement)
    {
        return getRoleAssignments().contains(anElement);
    }

    /**
     * Get the number of objects contained in the relation "RoleAssignment".
     *
     * @return the number of related objects in the relation roleAssignments
     */
    public int getRoleAssignmentsCount()
    {
        return getRoleAssignments().size();
    }

    /**
     * Get an iterator of objects contained in the relation "RoleAssignment".
     *
     * @return an iterator of the related objects in the relation roleAssignments
     */
    @SuppressWarnings("unchecked")
    @Override
    public Iterator<CostCenterPORoleAssignmentPO> createRoleAssignmentsIterator()
    {
        return getRoleAssignments().iterator();
    }

    /**
     * The manager is looked up lazily and cached for all instances; concurrent first calls may
     * each perform the lookup, which only repeats the same lookup.
     */
    private static OrganizationRoleMgr m_OrganizationRoleMgr = null;

    private static OrganizationRoleMgr getOrganizationRoleMgr()
    {
        if(m_OrganizationRoleMgr == null)
        {
            m_OrganizationRoleMgr = (OrganizationRoleMgr)NamingMgr.getInstance().lookupManager(OrganizationRoleMgr.class.getName());
        }
        return m_OrganizationRoleMgr;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.security.AuthorizationObject#isInRoles(com.cyrinor.beehive.core.capi.user.UserGroup)
     */
    @Override
    public boolean isInRoles(UserGroup anElement)
    {
        return getOrganizationRoleMgr().isInAssignedRoles(getUUID(), anElement);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.security.AuthorizationObject#getRolesCount()
     */
    @Override
    public int getRolesCount()
    {
        // The count walks the whole iterator, so its cost grows with the number of assigned roles.
        Iterator it = createRolesIterator();
        int count = 0;
        while(it.hasNext())
        {
            it.next();
            count++;
        }
        return count;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.security.AuthorizationObject#createRolesIterator()
     */
    @Override
    public Iterator createRolesIterator()
    {
        return getOrganizationRoleMgr().createAssignedRolesIterator(getUUID());
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.organization.capi.CostCenter#getAdminUserGroup()
     */
    @Override
    public UserGroup getAdminUserGroup()
    {
        // An unset admin group ID becomes an empty string and is looked up as such in this cost
        // center's domain.
        String ugid = getAdminUserGroupID();
        // Get Usergroup Manager (ORM Layer)
        UserGroupMgr userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
        // Get UserGroup
        UserGroup ug = userGroupMgr.getUserGroup(ugid, getDomainID());
        return ug;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.organization.capi.CostCenter#setAdminUserGroup(com.cyrinor.beehive.core.capi.user.UserGroup)
     */
    @Override
    public void setAdminUserGroup(UserGroup adminUserGroup)
    {
        // Only the ID is stored, and the group is later resolved in this cost center's domain, not
        // the group's own domain.
        this.setAdminUserGroupID(adminUserGroup.getID());
    }
}
