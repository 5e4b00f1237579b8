package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This Preparer assigns users to department roles.
 * 
 * mandatory parameter is 'DepartmentUserPropertySpecification'.
 * 
 * example:
 * 		<preparer id="com.cyrinor.component.organization.dbinit.preparer.DepartmentUserPreparer">
 * 			<parameter>resources.OrganizationUser</parameter>
 * 		</preparer>
 * 
 * is using resources/OrganizationUser.properties
 * 
 * example content of the properties file:
 * 		DepartmentRole.1.OrganizationID=A
 *		DepartmentRole.1.DepartmentID=D1
 *		DepartmentRole.1.UserLogin=U1
 *		DepartmentRole.1.RoleID=R1
 * 		DepartmentRole.2.OrganizationID=A
 *		DepartmentRole.2.DepartmentID=D2
 *		DepartmentRole.2.UserLogin=U2
 *		DepartmentRole.2.RoleID=R2
 */
@Deprecated
public class DepartmentUserPreparer extends Preparer
{
	/**
	 * name of the properties file containing the department role assignments.
	 */
	private String deptUserPropertySpec;
	/**
	 * OrganizationRoleMgr
	 */
	private OrganizationRoleMgr roleMgr = null;
	/**
	 * Cyrinor organization structure manager
	 */
	private OrganizationStructureMgr structureMgr = null;
	/**
	 * Cyrinor user manager
	 */
	private UserMgr userMgr = null;

	/** 
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#prepare()
	 */
	@Override
	public boolean prepare()
	{
		// read property file
		ResourceBundle duSpec = null;
		// A missing bundle fails the preparer; getParameterBundle has already logged the error.
		if ((duSpec = getParameterBundle(this.deptUserPropertySpec)) == null)
		{
			return false;
		}

		// Unresolved entries are only logged, so this preparer reports success even when no
		// assignment was made.
		process(duSpec);

		return true;
	}

	/** 
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
	 */
	@Override
	public boolean checkParameters()
	{
		// check parameters how many are declared
		if (getNumberOfParameters() != 1)
		{
			Logger.log(LogScope.ERROR, "organization", this, "organization.Error", "Invalid amount of parameters.");

			return false;
		}
		else
		{	// one parameter means: filename containing the department role assignments
			this.deptUserPropertySpec = getParameter(0);
			Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
					"Parameter for DepartmentUserPreparer found.");
		}

		return true;
	}
	
	/**
	 * Assigns the users to the department roles listed in the given configuration.
	 * 
	 * @param config
	 * @throws SystemException
	 */
	private void process(ResourceBundle config)
		throws SystemException
	{
		final String sDepartmentRole = "DepartmentRole";
		final String sOrganizationID = "OrganizationID";
		final String sDepartmentID   = "DepartmentID";
		final String sUserLogin      = "UserLogin";
		final String sRoleID         = "RoleID";

		int i = 1;
		
		String orgID;
		String deptID;
		String userID;
		String roleID;

		while (true)
		{
			orgID = null;
			deptID = null;
			userID = null;
			roleID = null;
			try
			{
				// All four keys are required; if any is missing for index i the list is considered
				// finished, so one incomplete entry hides every later entry.
				orgID = config.getString(sDepartmentRole + '.' + i + '.' + sOrganizationID);
				deptID = config.getString(sDepartmentRole + '.' + i + '.' + sDepartmentID);
				userID = config.getString(sDepartmentRole + '.' + i + '.' + sUserLogin);
				roleID = config.getString(sDepartmentRole + '.' + i + '.' + sRoleID);
			}
			catch (MissingResourceException mre)
			{	// no more department role entries
				break;
			}

			Organization org = null;
			User user = null;
			Department dept = null;
			UserGroup role = null;

			// The lookups run in order organization, user, department, role; the first one that
			// fails is logged and the rest are skipped.
			org = determineOrganization(orgID);
			if (org == null)
			{
				Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
						"Organization " + orgID + " doesn't exist.");
			}
			else
			{
				// Users are resolved by login within the organization's domain, so the same login
				// in another organization does not match.
				user = determineUser(userID, org);
				
				if (user == null)
				{
					Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
							"User " + userID + " doesn't exist.");
				}
				else
				{
					dept = determineDepartment(deptID, org);
					
					if (dept == null)
					{
						Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
								"Department " + deptID + " doesn't exist.");
					}
					else
					{
						// The role is looked up on the department itself, so it must already exist
						// there, for example as a role created from a department master role.
						role = determineRole(roleID, dept);
						
						if (role == null)
						{
							Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
									"Role " + roleID + " doesn't exist.");
						}
						else
						{
							assignUserToRole(user, role);
							
							Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug",
							"User " + userID + " has now the role " + roleID + " in department " + deptID + " of organization " + orgID + ".");
						}
					}
				}
			}

			// The index grows on every path, so an entry that cannot be resolved never stops the
			// loop.
			i++;
		}
	}


	/** 
	 * @param aLoginName
	 * @param aOrganization
	 * @return User
	 * @throws SystemException
	 */
	private User determineUser(String aLoginName, Organization aOrganization) throws SystemException
	{
		return (getUserMgr().getUserByLogin(aLoginName, aOrganization.getDomain()));
	}

	/** 
	 * @param aDepartmentID
	 * @param aOrganization
	 * @return Department
	 * @throws SystemException
	 */
	private Department determineDepartment(String aDepartmentID, Organization aOrganization) throws SystemException
	{
		return (getStructureMgr().getDepartmentByID(aDepartmentID, aOrganization));
	}

	/** 
	 * @param aOrganizationID
	 * @return Organization
	 * @throws SystemException
	 */
	private Organization determineOrganization(String aOrganizationID) throws SystemException
	{
		return getStructureMgr().getOrganizationByID(aOrganizationID);
	}


	/** 
	 * @param aMasterRoleID
	 * @param aDepartment
	 * @return UserGroup
	 * @throws SystemException
	 */
	private UserGroup determineRole(String aMasterRoleID, Department aDepartment) throws SystemException
	{
		return getRoleMgr().getDepartmentRoleByID(aMasterRoleID, aDepartment);
	}

	/** 
	 * @param aUser
	 * @param aUserGroup
	 * @throws SystemException
	 */
	private void assignUserToRole(User aUser, UserGroup aUserGroup) throws SystemException
	{
		getRoleMgr().assignUserToRole(aUser, aUserGroup);
	}
	
	/** 
	 * @return OrganizationStructureMgr
	 * @throws SystemException
	 */
	private OrganizationStructureMgr getStructureMgr() throws SystemException
	{
		// Managers are looked up once and cached in fields for the lifetime of this preparer.
		if (structureMgr == null)
		{
	        NamingMgr naming = NamingMgr.getInstance();
	        structureMgr = (OrganizationStructureMgr)naming.lookupManager(OrganizationStructureMgr.class.getName());
		}

		return structureMgr;
	}

	/** 
	 * @return OrganizationRoleMgr
	 * @throws SystemException
	 */
	private OrganizationRoleMgr getRoleMgr() throws SystemException
	{
		if (roleMgr == null)
		{
	        NamingMgr naming = NamingMgr.getInstance();
	        roleMgr = (OrganizationRoleMgr)naming.lookupManager(OrganizationRoleMgr.class.getName());
		}

		return roleMgr;
	}

	/** 
	 * @return UserMgr
	 * @throws SystemException
	 */
	private UserMgr getUserMgr() throws SystemException
	{
		if (userMgr == null)
		{
	        NamingMgr naming = NamingMgr.getInstance();
	        // UserMgr is looked up by its simple class name, unlike the other two managers.
	        userMgr = (UserMgr)naming.lookupManager(UserMgr.class.getSimpleName());
		}

		return userMgr;
	}

	/** 
	 * @param propertyFile
	 * @return the resource bundle, or null if it was not found
	 */
	private ResourceBundle getParameterBundle(String propertyFile)
	{
		ResourceBundle bundle = null;

		try
		{
			// The bundle is loaded with the default locale; a missing bundle is logged and turned
			// into null so the caller can fail.
			bundle = ResourceBundle.getBundle(propertyFile);
		}
		catch (MissingResourceException misEx)
		{
			Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
				"Resource file " + propertyFile + " not found.");

			return null;
		}

		return bundle;
	}
}
