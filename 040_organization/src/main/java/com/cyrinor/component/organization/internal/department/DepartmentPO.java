package com.cyrinor.component.organization.internal.department;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.security.AuthorizationObject;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.internal.costcenter.CostCenterPO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * DepartmentPO ist die Klasse für das Behavior und den Zustand eines Objektes der Klasse Department.
 *
 */
public class DepartmentPO extends ExtensibleObjectPO implements Department, AuthorizationObject
{
	// beehive-ide-generate-body-start

	public static AttributeDescription IDAttribute = null;
	/**
	 * These descriptors stay null until a DepartmentPOFactory is constructed, which fills them
	 * from the class description; accessors used before that pass null to the ORM layer.
	 */
	public static AttributeDescription costCenterIDAttribute = null;
	public static AttributeDescription parentIDAttribute = null;
	public static AttributeDescription profileIDAttribute = null;
	public static AttributeDescription adminUserGroupIDAttribute = null;
	public static RelationDescription parentPORelation = null;
	public static RelationDescription subDepartmentEBJsRelation = null;
	public static RelationDescription assignedCostCenterPORelation = null;
	public static RelationDescription attributeValuePOsRelation = null;
	public static RelationDescription roleAssignmentsRelation = null;

	/**
	 * Creates an instance of DepartmentPO. An instance of <code>ORMObjectFactory</code> is passed for initialization.
	 */
	public DepartmentPO(ORMObjectFactory factory, DepartmentPOKey key)
	{
		// The key carries only the UUID; the domain and ID attributes are set afterwards by
		// DepartmentPOFactory.create.
		super(factory, key);
	}

	//      beehive-ide-create-full-constructor-start
	/**
	 * Implementation of a {@code getFactoryName} method.
	 */
	public String getFactoryName()
	{
		return getClass().getName();
	}

	/**
	 * Implementation of a {@code load} method.
	 */
	public void load()
	{
		// Loading is the same as a refresh from the persistence layer, so a call discards unsaved
		// in-memory state held by the superclass.
		refresh();
	}

	/**
	 * Implementation of a {@code onChange} method.
	 */
	@Override
	public void onChange()
	{
		super.onChange();
	}
	
	/**
	 * Implementation of a {@code getDisplayName} method.
	 */
	@Override
	public String getDisplayName()
	{
		return getString("displayName");
	}
	
	/**
	 * Implementation of a {@code getDisplayName} method.
	 */
	@Override
	public String getDisplayName(LocaleInformation aLocale)
	{
		return getLocalizedString("displayName", aLocale);
	}
	
	/**
	 * Implementation of a {@code setDisplayName} method.
	 */
	@Override
	public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
	{
		// The localized value is stored through the extensible attribute mechanism, not a mapped
		// column, so onChange is called unconditionally to mark the object dirty.
		putLocalizedString("displayName", aDisplayName, aLocale);
		this.onChange();
	}
	
	/**
	 * Implementation of a {@code getDescription} method.
	 */
	@Override
	public String getDescription()
	{
		return getString("description");
	}
	
	/**
	 * Implementation of a {@code getDescription} method.
	 */
	@Override
	public String getDescription(LocaleInformation aLocale)
	{
		return getLocalizedString("description", aLocale);
	}
	
	/**
	 * Implementation of a {@code setDescription} method.
	 */
	@Override
	public void setDescription(String aDescription, LocaleInformation aLocale)
	{
		putLocalizedString("description", aDescription, aLocale);
		this.onChange();
	}
	
	/**
	 * Implementation of a {@code getID} method.
	 */
	@Override
	public String getID()
	{
		// Null in the store is returned as an empty string; use a Null getter where one exists to
		// tell the two apart.
		String value = (String)getAttributeValue(IDAttribute);
		return value != null ? value : "";
	}

	/**
	 * Implementation of a {@code setID} method.
	 */
	public void setID(String aValue)
	{
		// onChange runs only when setAttributeValue reports that the value actually changed, so
		// setting the same value twice marks the object changed once.
		if (this.setAttributeValue(IDAttribute, aValue))
		{
			this.onChange();
		}
	}

	/**
	 * Implementation of a {@code getCostCenterID} method.
	 */
	public String getCostCenterID()
	{
		String value = (String)getAttributeValue(costCenterIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * Implementation of a {@code getCostCenterIDNull} method.
	 */		
	public boolean getCostCenterIDNull()
	{
		// Needed because getCostCenterID maps null to "", so an empty ID and a missing one look
		// the same there.
		return getAttributeValue(costCenterIDAttribute) == null;
	}
	 
	/**
	 * Implementation of a {@code getParentID} method.
	 */
	public String getParentID()
	{
		String value = (String)getAttributeValue(parentIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * Implementation of a {@code getParentIDNull} method.
	 */		
	public boolean getParentIDNull()
	{
		return getAttributeValue(parentIDAttribute) == null;
	}
	
	/**
	 * Implementation of a {@code getProfileID} method.
	 */
	public String getProfileID()
	{
		String value = (String)getAttributeValue(profileIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * Implementation of a {@code setProfileID} method.
	 */
	public void setProfileID(String aValue)
	{
		if (this.setAttributeValue(profileIDAttribute, aValue))
		{
			this.onChange();
		}
	}

	/**
	 * Implementation of a {@code getProfileIDNull} method.
	 */		
	public boolean getProfileIDNull()
	{
		return getAttributeValue(profileIDAttribute) == null;
	}

	/**
	 * Implementation of a {@code setProfileIDNull} method.
	 */		
	public void setProfileIDNull(boolean aFlag)
	{
		// The flag argument is ignored: any call clears the profile ID, even with false.
		if (this.setAttributeValue(profileIDAttribute, null))
		{
			this.onChange();
		}
	}
	
	/**
	 * Implementation of a {@code getAdminUserGroupID} method.
	 */
	public String getAdminUserGroupID()
	{
		String value = (String)getAttributeValue(adminUserGroupIDAttribute);
		return value != null ? value : "";
	}

	/**
	 * Implementation of a {@code setAdminUserGroupID} method.
	 */
	public void setAdminUserGroupID(String aValue)
	{
		if (this.setAttributeValue(adminUserGroupIDAttribute, aValue))
		{
			this.onChange();
		}
	}

	/**
	 * Implementation of a {@code getAdminUserGroupIDNull} method.
	 */		
	public boolean getAdminUserGroupIDNull()
	{
		return getAttributeValue(adminUserGroupIDAttribute) == null;
	}

	/**
	 * Implementation of a {@code setAdminUserGroupIDNull} method.
	 */		
	public void setAdminUserGroupIDNull(boolean aFlag)
	{
		// As with setProfileIDNull, the flag is ignored and the admin group ID is always cleared.
		if (this.setAttributeValue(adminUserGroupIDAttribute, null))
		{
			this.onChange();
		}
	}
	
	/**
	 * Assigns a role for a specific group of users. Roles aware of a permissionType
	 * could only be assigned to an AuthorizationObject if the object supports the same
	 * permissionType.
	 */	
	public void addRoleAssignment(Role role,UserGroup group) {
		// Assignments are keyed by group ID, group domain, role ID and this department's UUID, so
		// an existing one is reused and no duplicate is created.
		DepartmentPORoleAssignmentPO result=findRoleAssignment(role, group);
		if (result == null) {
			DepartmentPORoleAssignmentPOFactory factory =  (DepartmentPORoleAssignmentPOFactory)getFactory().getEngine().getFactory(DepartmentPORoleAssignmentPO.class);
			// The new assignment is persisted by the factory; the local result is not used
			// further.
			result = factory.create(group.getID(), group.getDomainID(),role.getID(), this);
		}
	}
	
	/**
	 * remove a role for a specific group.
	 */	
	public void removeRoleAssignment(Role role,UserGroup group) {
		DepartmentPORoleAssignmentPO result=findRoleAssignment(role, group);
		if (result != null) {
			// Removing a pair that is not assigned does nothing.
			result.remove();
		}

	}
	
	/**
	 * Looks up without throwing: returns null when the group/role pair is not assigned to this
	 * department.
	 */
	protected DepartmentPORoleAssignmentPO findRoleAssignment(Role role,UserGroup group) {
		DepartmentPORoleAssignmentPOFactory factory =  (DepartmentPORoleAssignmentPOFactory)getFactory().getEngine().getFactory(DepartmentPORoleAssignmentPO.class);
		return factory.getObjectByPrimaryKey(new DepartmentPORoleAssignmentPOKey(group.getID(), group.getDomainID(),role.getID(), this.getUUID()));
	}
	/**
	 * Creates a Iterator over the ID's of all assignable permissionType ID's
	 * for the object. By default each object is able to consume roles
	 * aware of a specific permissionType. All abstract roles will be consumed
	 * too.
	 */
	public Iterator createAssignablePermissionTypesIdIterator() {
		// The list is always empty, so isAssignableRole accepts every role unless a subclass
		// overrides this method.
		Vector types=new Vector();
		return Iterators.createIterator(types);
	}
	
	/**
	 * Returns true if a role can be assigned according to its permissionTypeID
	 */
	public boolean isAssignableRole(Role role) {		
		Iterator myTypes=createAssignablePermissionTypesIdIterator();
		// An empty type list means no restriction, so any role is assignable.
		if (!myTypes.hasNext()) {
			return true;
		}
		String roleTypeID=role.getPermissionTypeID();
		while(myTypes.hasNext()) {
			String nextType=(String)myTypes.next();
			// Comparison is case-sensitive; a role with a null permission type never matches a
			// non-empty list.
			if (nextType.equals(roleTypeID)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Implementation of a {@code getParentPO} method.
	 */
	public DepartmentPO getParentPO()
	{
		return (DepartmentPO)getRelatedObject(parentPORelation);
	}

	/**
	 * Implementation of a {@code setParentPO} method.
	 */
	public void setParentPO(DepartmentPO instance)
	{
		setRelatedObject(parentPORelation, instance);
	}	
	
	/**
	 * Implementation of a {@code getParent} method.
	 */
	@Override
	public Department getParent()
	{
		return (Department)getParentPO();
	}

	/**
	 * Implementation of a {@code setParent} method.
	 */
	@Override
	public void setParent(Department instance)
	{
		// Only DepartmentPO instances are accepted; another Department implementation causes a
		// ClassCastException.
		setParentPO((DepartmentPO)instance);
	}	
	
	/**
	 * Implementation of a {@code getSubDepartmentEBJs} method.
	 */
	public Collection<DepartmentPO> getSubDepartmentEBJs()
	{
		return getRelatedObjects(subDepartmentEBJsRelation);
	}

	/**
	 * Implementation of a {@code isInSubDepartmentEBJs} method.
	 */
	public boolean isInSubDepartmentEBJs(DepartmentPO anElement)
	{
		return getSubDepartmentEBJs().contains(anElement);
	}

	/**
	 * Implementation of a {@code getSubDepartmentEBJsCount} method.
	 */	
	public int getSubDepartmentEBJsCount()
	{
		return getSubDepartmentEBJs().size();
	}
	
	/**
	 * Implementation of a {@code createSubDepartmentEBJsIterator} method.
	 */
	public Iterator<DepartmentPO> createSubDepartmentEBJsIterator()
	{
		return getSubDepartmentEBJs().iterator();
	}

	/**
	 * Implementation of a {@code addToSubDepartmentEBJs} method.
	 */
	public void addToSubDepartmentEBJs(DepartmentPO instance)
	{
		if (instance == null)
		{
			// Rejected up front so the relation layer never receives a null member.
			throw new NullPointerException("DepartmentPO parameter is null.");
		}
		addToRelatedObjects(subDepartmentEBJsRelation, instance);
	}

	/**
	 * Implementation of a {@code removeFromSubDepartmentEBJs} method.
	 */
	public void removeFromSubDepartmentEBJs(DepartmentPO instance)
	{
		if (instance == null)
		{
			throw new NullPointerException("DepartmentPO parameter is null.");
		}
		removeFromRelatedObjects(subDepartmentEBJsRelation, instance);
	}

	/**
	 * Implementation of a {@code isInSubDepartments} method.
	 */
	@Override
	public boolean isInSubDepartments(Department anElement)
	{
		return isInSubDepartmentEBJs((DepartmentPO)anElement);
	}

	/**
	 * Implementation of a {@code getSubDepartmentsCount} method.
	 */	
	@Override
	public int getSubDepartmentsCount()
	{
		return getSubDepartmentEBJsCount();
	}
	
	/**
	 * Implementation of a {@code createSubDepartmentsIterator} method.
	 */
	@Override
	public Iterator<Department> createSubDepartmentsIterator()
	{
		// The double cast reuses the PO iterator without copying; it holds because every
		// DepartmentPO is a Department.
		return (Iterator<Department>)(Iterator)createSubDepartmentEBJsIterator();
	}

	/**
	 * Implementation of a {@code addToSubDepartments} method.
	 */
	public void addToSubDepartments(Department instance)
	{
		addToSubDepartmentEBJs((DepartmentPO)instance);
	}

	/**
	 * Implementation of a {@code removeFromSubDepartments} method.
	 */
	public void removeFromSubDepartments(Department instance)
	{
		removeFromSubDepartmentEBJs((DepartmentPO)instance);
	}
	
	/**
	 * Implementation of a {@code getAssignedCostCenterPO} method.
	 */
	public CostCenterPO getAssignedCostCenterPO()
	{
		return (CostCenterPO)getRelatedObject(assignedCostCenterPORelation);
	}

	/**
	 * Implementation of a {@code setAssignedCostCenterPO} method.
	 */
	public void setAssignedCostCenterPO(CostCenterPO instance)
	{
		setRelatedObject(assignedCostCenterPORelation, instance);
	}	
	
	/**
	 * Implementation of a {@code getAssignedCostCenter} method.
	 */
	@Override
	public CostCenter getAssignedCostCenter()
	{
		return (CostCenter)getAssignedCostCenterPO();
	}

	/**
	 * Implementation of a {@code setAssignedCostCenter} method.
	 */
	@Override
	public void setAssignedCostCenter(CostCenter instance)
	{
		setAssignedCostCenterPO((CostCenterPO)instance);
	}	
	
	/**
	 * Implementation of a {@code getAttributeValuePOs} method.
	 */
	public Collection<DepartmentPOAttributeValuePO> getAttributeValuePOs()
	{
		return getRelatedObjects(attributeValuePOsRelation);
	}

	/**
	 * Implementation of a {@code isInAttributeValuePOs} method.
	 */
	public boolean isInAttributeValuePOs(DepartmentPOAttributeValuePO anElement)
	{
		return getAttributeValuePOs().contains(anElement);
	}

	/**
	 * Implementation of a {@code getAttributeValuePOsCount} method.
	 */	
	public int getAttributeValuePOsCount()
	{
		return getAttributeValuePOs().size();
	}
	
	/**
	 * Implementation of a {@code createAttributeValuePOsIterator} method.
	 */
	public Iterator<DepartmentPOAttributeValuePO> createAttributeValuePOsIterator()
	{
		return getAttributeValuePOs().iterator();
	}

	/**
	 * Implementation of a {@code isInAttributeValues} method.
	 */
	public boolean isInAttributeValues(AttributeValue anElement)
	{
		return isInAttributeValuePOs((DepartmentPOAttributeValuePO)anElement);
	}

	/**
	 * Implementation of a {@code getAttributeValuesCount} method.
	 */	
	public int getAttributeValuesCount()
	{
		return getAttributeValuePOsCount();
	}
	
	/**
	 * Implementation of a {@code createAttributeValuesIterator} method.
	 */
	public Iterator<AttributeValue> createAttributeValuesIterator()
	{
		return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
	}
	
	/**
	 * Implementation of a {@code getRoleAssignments} method.
	 */
	public Collection<DepartmentPORoleAssignmentPO> getRoleAssignments()
	{
		return getRelatedObjects(roleAssignmentsRelation);
	}

	/**
	 * Implementation of a {@code isInRoleAssignments} method.
	 */
	public boolean isInRoleAssignments(DepartmentPORoleAssignmentPO anElement)
	{
		return getRoleAssignments().contains(anElement);
	}

	/**
	 * Implementation of a {@code getRoleAssignmentsCount} method.
	 */	
	public int getRoleAssignmentsCount()
	{
		return getRoleAssignments().size();
	}
	
	/**
	 * Implementation of a {@code createRoleAssignmentsIterator} method.
	 */
	@Override
	public Iterator<DepartmentPORoleAssignmentPO> createRoleAssignmentsIterator()
	{
		return getRoleAssignments().iterator();
	}

	/**
	 * Checks if the given Department is recursively contained in the department's subdepartments.
	 */	
	@Override
	public boolean isRecursiveInSubDepartments(Department aDepartment)
	{
		// Direct children are checked before descending, so a match one level down returns without
		// recursing.
		if (isInSubDepartments(aDepartment))
		{
			return true;
		}
		else
		{
			Iterator childs = createSubDepartmentsIterator();
			while (childs.hasNext())
			{
				Department child = (Department)childs.next();
				// Recursion has no cycle guard; a parent chain that loops back on itself would
				// recurse until the stack overflows.
				if (child.isRecursiveInSubDepartments(aDepartment))
				{
					return true;
				}
			}
		}	
		return false;
	}

	/**
	 * Returns the admin user group of the department.
	 */	
	@Override
	public UserGroup getAdminUserGroup()
	{
		// A missing ID becomes "" here and is passed to the user group manager as is.
		String ugid = getAdminUserGroupID();
		// The manager is looked up by its simple class name on every call, unlike the cached role
		// manager below, which uses the full name.
		UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager(UserGroupMgr.class.getSimpleName());
		UserGroup ug = userGroupMgr.getUserGroup(ugid, getDomainID());
		return ug;
	}

	@Override
	public void setAdminUserGroup(UserGroup adminUserGroup)
	{
		// Only the ID is stored; a null group causes a NullPointerException.
		setAdminUserGroupID(adminUserGroup.getID());
	}

	/**
	 * Returns the profile of the department.
	 */	
	@Override
	public Profile getProfile()
	{
		String pid = getProfileID();
        ProfileMgr profileMgr = (ProfileMgr) NamingMgr.getInstance().lookupManager(ProfileMgr.class.getSimpleName());
        // The profile is resolved by wrapping the stored profile ID in a User, so the ID is
        // treated as a user ID.
        Profile profile = profileMgr.getProfile(new User(pid));
		return profile;
	}

	/**
	 * Sets the profile of the department.
	 */	
	@Override
	public void setProfile(Profile profile)
	{
		setProfileID(profile.getProfileID());
	}
	
	/**
	 *	Cached reference to the organization role manager.
	 */
	private static OrganizationRoleMgr m_OrganizationRoleMgr = null;
	/**
	 * Lazy static cache without synchronization; concurrent first calls may each do the lookup,
	 * which is harmless since they store the same manager.
	 */
	private static OrganizationRoleMgr getOrganizationRoleMgr() {
		if (m_OrganizationRoleMgr == null) {
			m_OrganizationRoleMgr = (OrganizationRoleMgr)NamingMgr.getInstance().lookupManager(OrganizationRoleMgr.class.getName());
		}
		return m_OrganizationRoleMgr;
	}
	
	/**
	 * Checks if the given UserGroup is assigned to the organization.
	 *  
	 * @param anElement the UserGroup
	 * @return true if the organization has the role assignment
	 */
	@Override
	public boolean isInRoles(UserGroup anElement) {
		return getOrganizationRoleMgr().isInAssignedRoles(getUUID(), anElement);
	}
	
	/**
	 * Returns the count of roles.
	 * 
	 * @return the count of roles.
	 */
	@Override
	public int getRolesCount() {
		// The count walks the whole iterator, so the cost grows with the number of assigned roles.
		Iterator it = createRolesIterator();
		int count=0;
		while (it.hasNext()) {
			it.next();
			count++;
		}
		return count;
	}
	
	/**
	 * Creates an iterator of assigned roles.
	 * 
	 * @return  the iterator of roles.
	 */
	@Override
	public Iterator createRolesIterator() {
		// Roles come from the organization role manager keyed by this UUID, not from the
		// roleAssignments relation.
		return getOrganizationRoleMgr().createAssignedRolesIterator(getUUID());
	}

	//      beehive-ide-create-full-constructor-end

	//      beehive-ide-create-special-methods-start

	//      beehive-ide-create-special-methods-end

	// beehive-ide-generate-body-end


}
