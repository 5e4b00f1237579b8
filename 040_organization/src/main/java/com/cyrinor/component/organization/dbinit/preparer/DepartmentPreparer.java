package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Creation of departments.
 * Mandatory parameter is 'DepartmentPropertySpecification':
 * - name of the properties file containing the data for creating departments
 * 
 * example:
 * <preparer id="com.cyrinor.component.organization.dbinit.DepartmentPreparer">
 *	  <parameter>resources.Department</parameter>
 *	  <parameter>resources.LocalizableDeptartmentAttributes</parameter>
 * </preparer>
 * 
 * is using resources/Department.properties
 * 
 * example content of a properties file:
 * 		Department.1.ID=A
 * 		Department.1.Organization=Organization1
 *      Department.1.CostCenterID=B
 *      Department.1.ParentTypeID=NULL
 *		Department.1.OwnerID=C
 *		Department.2.ID=D
 *		Department.2.Organization=Organization2
 *		Department.2.CostCenterID=B
 *		Department.2.ParentTypeID=NULL
 *		Department.2.OwnerID=C
 *
 * The second parameter is the name of the file containing the localizable data for the departments (see above)
 * - name of the properties file containing the localizable data for creating departments
 */
@Deprecated
public class DepartmentPreparer extends Preparer
{


	/** name of the properties file containing the data for creating departments */
    private String departmentPropertySpec;
	private String localizableDepartmentPropertySpec;

	/** 
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#prepare()
	 */
	@Override
	public boolean prepare()
	{
		Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "DepartmentPreparer called");

		ResourceBundle deptSpec = null;
		// A missing department bundle aborts the whole preparer before any department is created.
		if ((deptSpec = getResourceBundle(this.departmentPropertySpec)) == null)
		{
			return false;
		}

		return createDepartments(deptSpec);
	}

	/** 
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
	 */
	@Override
	public boolean checkParameters()
	{
		// Exactly two parameters are required: the department data bundle first, then the
		// localizable attribute bundle; any other count fails the check.
		if (getNumberOfParameters() != 2)
		{
			Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Invalid amount of parameters.");

			return false;
		}
		else
		{	// two parameters: department data file and localizable department data file
			this.departmentPropertySpec = getParameter(0);
			this.localizableDepartmentPropertySpec = getParameter(1);
			Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
					"Parameter for DepartmentPreparer found.");
		}

		return true;
	}

	/** Creates the departments and assigns the department master roles
	 * and assigns the Organization administrator group to the department owner role
	 * 
	 * @param deptSpec the properties file containing the department definitions
	 * @return true = success, false = failure
	 */
	private boolean createDepartments(ResourceBundle deptSpec)
			throws SystemException
	{
		final String sDepartment     = "Department";
		final String sOrganization   = "Organization";
		final String sID             = "ID";
		final String sParentTypeID   = "ParentTypeID";
		final String sCostCenterID   = "CostCenterID";
		final String sOwnerID        = "OwnerID";

		// Entries are numbered from 1 and read in sequence, so the first missing index ends the
		// run; with entries 1, 2 and 4, entry 4 is never read.
		int i = 1;

		Department department;
		String departmentName;
		String orgName;
		Organization organization;

        NamingMgr naming = NamingMgr.getInstance();
        OrganizationStructureMgr mgr = (OrganizationStructureMgr)naming.lookupManager(OrganizationStructureMgr.class.getName());
        OrganizationRoleMgr rolemgr = (OrganizationRoleMgr)naming.lookupManager(OrganizationRoleMgr.class.getName());
		// This lookup uses the simple class name while the two above use the fully qualified name,
		// so the two forms must stay as they are for each manager.
		UserGroupMgr ugmgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager(UserGroupMgr.class.getSimpleName());

		while (true)
		{
			Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "Processing Department " + i);
			departmentName = null;
			orgName = null;
			try
			{
				// Both ID and Organization must be present; if either key is missing for index i,
				// the loop treats the list as finished and returns success.
				departmentName = deptSpec.getString(sDepartment + '.' + i + '.' + sID);
				orgName = deptSpec.getString(sDepartment + '.' + i + '.' + sOrganization);
			}
			catch (MissingResourceException mre)
			{
				// no department exists anymore
				return true;
			}
			
			// An empty ID or organization value is not treated as the end of the list; it fails
			// the whole preparer, and departments stored before it stay stored.
			if ((departmentName == null) || (departmentName.length() == 0)
				|| (orgName == null) || (orgName.length() == 0))
			{
				// something is wrong in the properties file and we assume there is a serious parsing problem
				return false;
			}
			
			organization = mgr.getOrganizationByID(orgName);
			// An unknown organization only logs an error; the entry is skipped and processing
			// continues with the next index.
			if (organization == null)
			{
				Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
						"Stated Organization " + orgName + " doesn't exist!");
			}
			else
			{
				// create department without nullable attributes
				department = null;
				try
				{
					department = mgr.createDepartment(departmentName, organization);
				}
				catch (OrganizationException oe)
				{	// exception means that no Department was created!
					// A failed creation skips every later step for this entry, so i is increased
					// here because the continue bypasses the increment at the end of the loop.
					Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
							"Could not create Department " + i + ": " + oe.toString());
					i++;

					continue;
				}

				String parentDepartment = null;
				String costCenterID = null;
				String ownerID = null;

				// get values of nullable attributes
				try
				{
					// ParentTypeID, CostCenterID and OwnerID are optional; a missing key leaves
					// the value null and an empty value is ignored by the checks below.
					parentDepartment = deptSpec.getString(sDepartment + '.' + i + '.' + sParentTypeID);
				}
				catch (MissingResourceException mre)
				{
					// value not set or param missing ..
					Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
							"Department " + departmentName + " has no parent Department");
				}

				try
				{
					costCenterID = deptSpec.getString(sDepartment + '.' + i + '.' + sCostCenterID);
				}
				catch (MissingResourceException mre)
				{	// value not set or param missing ..
					Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
							"Department " + departmentName + " has no default CostCenter");
				}

				try
				{
					ownerID = deptSpec.getString(sDepartment + '.' + i + '.' + sOwnerID);
				}
				catch (MissingResourceException mre)
				{	// value not set or param missing ..
					Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
							"Department " + departmentName + " has no Owner");
				}

				// nullable attributes set
				if ((parentDepartment != null) && (parentDepartment.length() > 0))
				{
					// The parent is looked up only within the same organization, so it must be
					// defined at a lower index or already exist before this entry is processed.
					Department parent = mgr.getDepartmentByID(parentDepartment, organization);
					if (parent != null)
					{
						// Setting a department's own subdepartment as its parent would create a
						// cycle in the hierarchy, so that parent is refused with a warning.
						if (department.isRecursiveInSubDepartments(parent))
						{
							Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
									"Try to set a SubDepartment as ParentDepartment!");
						}
						else
						{
							department.setParent(parent);

							Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
									parentDepartment + " succesfully set as ParentDepartment!");

						}
					}
					else
					{
						Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
								"Parent Department " + parentDepartment + " does not exist!");
					}
				}

				if ((costCenterID != null) && (costCenterID.length() > 0))
				{
					CostCenter cc = mgr.getCostCenterByID(costCenterID, organization);
					if (cc != null)
					{
						department.setAssignedCostCenter(cc);
						Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
								costCenterID + " succesfully set as AssignedCostCenter!");
					}
					else
					{
						Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
								"CostCenter " + costCenterID + " does not exist!");
					}
				}

				if ((ownerID != null) && (ownerID.length() > 0))
				{
					// The owner group is looked up in the organization's domain, not globally.
					UserGroup ug = ugmgr.getUserGroup(ownerID, organization.getDomain());
					if (ug != null)
					{
						department.setAdminUserGroup(ug);
						Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
								ownerID + " succesfully set as AdminUserGroup!");
					}
					else
					{
						Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
								"UserGroup " + ownerID + " does not exist!");
					}
				}
		
				// Localized attributes are keyed by the same index i as this entry, not by the
				// department ID.
				this.setLocalizableDepartmentAttributes(department, i);
						
				// assign department master roles to the department
				Iterator masterroles = rolemgr.createDepartmentMasterRoleIterator(organization);
				while (masterroles.hasNext())
				{
					UserGroup masterrole = (UserGroup) masterroles.next();

					try
					{
						// A failure for one master role is logged and the remaining roles are
						// still created.
						rolemgr.createDepartmentRoleFromDMR(department, masterrole);
					}
					catch (OrganizationException ex)
					{
						Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
								"Could not create department role at department" + department.getID() + "' :"
									+ ex.toString());
					}
				}
				
				// assign the admin usergroup to the department owner master role
				UserGroup admin = ugmgr.getUserGroup("PRC_AR_" + organization.getTypeCode() + "_ORGANIZATION_ADMINISTRATOR", organization.getDomain());
				// The owner role exists only if the master role loop above created it, so this
				// lookup has to follow that loop.
				UserGroup owner = rolemgr.getDepartmentRoleByID("DMR_OWNER", department);
				if ((admin != null) && (owner != null))
				{
					try
					{
						// The admin group becomes a member of the owner role group, which gives
						// organization administrators owner rights on the department.
						ugmgr.addUserGroupToUserGroup(admin, owner);
						Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
								"Set organization administrator group as owner of department.");
					}
					catch (Exception x)
					{
						Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
								"Could not assign department owner for " + department.getID() + "' :"
								+ x.toString());
					}
				}
				else
				{
					Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
							"Skipped assignment of department owner for " + department.getID() + ".");
				}
                
				// Each department is committed on its own, so a later failure does not undo
				// departments already stored.
				super.storeTransaction();

				Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
						"Department " + departmentName + " successfully created!");
			}
			
			// Reached both after success and after an unknown organization, so every path except a
			// failed creation moves to the next index.
			i++;
		}
	}
	
	private void setLocalizableDepartmentAttributes(Department department, int i)
			throws SystemException
	{
		final String sDepartment = "Department";
		final String sDisplayName = "DisplayName";
		final String sDescription = "Description";
		
		// get all locales to set display name and description
		LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager(LocaleMgr.class.getSimpleName());

		// iterate over the locales
		for (Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator(); locales.hasNext();)
		{
			// set the values for every locale
			LocaleInformation locale = locales.next();

			// read properties file for this specific locale
			ResourceBundle locDeptSpec = this.getResourceBundle(localizableDepartmentPropertySpec, locale.getJavaLocale());

			// no properties file for this locale
			if (locDeptSpec == null)
			{
				// Locales without a bundle are skipped; the department keeps no display name or
				// description for them.
				continue;
			}

			Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
					"Locale " + locale.getLocaleID());
			
			String displayName = null;
			String description = null;
			
			try
			{
				displayName = locDeptSpec.getString(sDepartment + '.' + i + '.' + sDisplayName);
			}
			catch (MissingResourceException mre)
			{
				Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
						"Department " + i + " has no display name in locale '" + locale.getLocaleID() + "'");
			}
			try
			{
				description = locDeptSpec.getString(sDepartment + '.' + i + '.' + sDescription);
			}
			catch (MissingResourceException mre)
			{
				Logger.log(LogScope.WARN, "organization", this, "organization.Warning",
						"Department " + i + " has no description in locale '" + locale.getLocaleID() + "'");
			}

			// A missing display name or description leaves the existing localized value unchanged
			// instead of clearing it.
			if(displayName != null)
			{
				department.setDisplayName(displayName, locale);
			}
			if(description != null)
			{
				department.setDescription(description, locale);
			}
		}
	}

}
