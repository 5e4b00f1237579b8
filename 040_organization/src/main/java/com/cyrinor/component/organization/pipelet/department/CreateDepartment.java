package com.cyrinor.component.organization.pipelet.department;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 *
 * This pipelet creates a new department, attached to provided Organization,
 * and returns the created Department.
 *
 */
@Deprecated
public class CreateDepartment extends Pipelet
{

    /** Key to identify the Input DepartmentID (mandatory). */
    public static final String IO_DEPARTMENTID_NAME = "DepartmentID";
    /** Key to identify the optional Input Key DepartmentName. */
    public static final String IO_DEPARTMENTNAME_NAME = "DepartmentName";
    /** Key to identify the optional Input Key DepartmentDescription. */
    public static final String IO_DEPARTMENTDESC_NAME = "DepartmentDesc";
    /** Key to identify the Input ParentDepartmentID, sets the parent of the created department. */
    public static final String IO_PARENTDEPARTMENTID_NAME = "ParentDepartmentID";
    /** Key to identify the optional Input CostCenterID, sets the cost center of the created department. */
    public static final String IO_COSTCENTERID_NAME = "CostCenterID";
    /**
     * Key to identify the optional input Profile ID, whose profile is assigned to the new department.
     */
    public static final String IO_DEPARTMENTPROFILEID_NAME = "DepartmentProfileID";
    /** The administration user group that is assigned to the created department. */
    public static final String IO_DEPARTMENTADMINGROUP_NAME = "DepartmentAdminGroup";
    /** Key to identify the required Input Organization, which the created Department is to be assigned to. */
    public static final String IO_ORGANIZATION_NAME = "Organization";
    /** Key to identify the optional input LocaleInformation. */
    public static final String IO_LOCALEINFORMATION_NAME = "LocaleInformation";
    /** Key to identify the Output Department, which is returned only on success. */
    public static final String IO_DEPARTMENT_NAME = "Department";
    /** Key to define the abort reason of the pipelet = ErrorCode. */
    public static final String DN_ERROR_CODE = "ErrorCode";

    /**
     * CreateDepartment Constructor.
     */
    public CreateDepartment()
    {
        super();
    }

    /**
     * Creates a new department.
     *
     * @param dict The pipeline dictionary.
     * @return 1 (success) or 2 (error)
     * @exception PipeletExecutionException if a problem occurred calling an interface or getting input or output
     *                parameter from the pipeline dictionary.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException,
                com.cyrinor.beehive.core.capi.common.SystemException
    {
        // get input values
        String departmentID = (String)dict.get(IO_DEPARTMENTID_NAME);
        // Only null is rejected here; an empty DepartmentID passes through to the duplicate check
        // and creation.
        if (departmentID == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_DEPARTMENTID_NAME + "' not available in pipeline dictionary.");
        }
        String departmentName = (String)dict.get(IO_DEPARTMENTNAME_NAME);
        String departmentDesc = (String)dict.get(IO_DEPARTMENTDESC_NAME);
        String parentDepartmentID = (String)dict.get(IO_PARENTDEPARTMENTID_NAME);
        String costCenterID = (String)dict.get(IO_COSTCENTERID_NAME);
        String departmentProfileID = (String)dict.get(IO_DEPARTMENTPROFILEID_NAME);
        UserGroup departmentAdminGroup = (UserGroup)dict.get(IO_DEPARTMENTADMINGROUP_NAME);
        Organization organization = (Organization)dict.get(IO_ORGANIZATION_NAME);
        // The organization scopes every ID lookup below, so the same DepartmentID may exist in
        // other organizations.
        if (organization == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_ORGANIZATION_NAME + "' not available in pipeline dictionary.");
        }

        // These debug lines run before validation, so values that are rejected later are still
        // logged.
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "departmentID : " + departmentID);
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "departmentName : " + departmentName);
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "departmentDesc : " + departmentDesc);
        Logger.log(
            LogScope.DEBUG,
            "organization",
            this,
            "organization.StdInfo1",
            "parentDepartmentID : " + parentDepartmentID);
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "costCenterID : " + costCenterID);

        // get NamingMgr instance from the manager registry
        NamingMgr naming = NamingMgr.getInstance();
        if (naming == null)
        {
            throw new PipeletExecutionException("NamingMgr not found.");
        }

        // get the OrganizationStructureMgr from the manager registry
        OrganizationStructureMgr mgr =
                    (OrganizationStructureMgr)naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        if (mgr == null)
        {
            throw new PipeletExecutionException("OrganizationStructureMgr not found.");
        }

        // See if a department with same ID already exists, if so
        // return with error node.
        Department department = mgr.getDepartmentByID(departmentID, organization);
        // A duplicate is a normal error exit (return 2 with ErrorCode), not an exception, so the
        // pipeline can branch on it.
        if (department != null)
        {
            dict.put(DN_ERROR_CODE, "DuplicateDepartmentID");
            return 2;
        }

        // See if the ParentDepartmentID is provided and resolves to
        // a valid department.
        Department parent = null;
        // A null or empty ParentDepartmentID means the new department becomes a root department.
        if ((parentDepartmentID != null) && (parentDepartmentID.length() != 0))
        {
            // The new department does not exist yet, so a parent with its own ID would have to be
            // the department itself; this case is rejected before the lookup.
            if (parentDepartmentID.equals(departmentID))
            {
                dict.put(DN_ERROR_CODE, "InvalidParentDepartment");
                Logger.log(LogScope.WARN, "organization", this, "organization.StdInfo1",
                  "Try to set a new dept as ParentDepartment!");
                return 2;
            }
            // The parent and the cost center are both resolved before createDepartment, so a bad
            // reference returns 2 without leaving a half-built department behind.
            parent = mgr.getDepartmentByID(parentDepartmentID, organization);
            if (parent == null)
            {
                dict.put(DN_ERROR_CODE, "ParentDepartmentNotFound");
                Logger.log(
                    LogScope.WARN,
                    "organization",
                    this,
                    "organization.StdInfo1",
                    "Provided ParentDepartmentID does not specify a valid Department");
                return 2;
            }
        }

        // See if the CostCenterID is provided and resolves to
        // a valid cost center.
        CostCenter cc = null;
        // A null or empty CostCenterID means no cost center is assigned; any other value must
        // resolve within the organization.
        if ((costCenterID != null) && (costCenterID.length() != 0))
        {
            cc = mgr.getCostCenterByID(costCenterID, organization);
            if (cc == null)
            {
                dict.put(DN_ERROR_CODE, "CostCenterNotFound");
                Logger.log(
                    LogScope.WARN,
                    "organization",
                    this,
                    "organization.StdInfo1",
                    "Provided CostCenterID does not specify a valid CostCenter");
                return 2;
            }
        }

        // create the department
        try
        {
            // Past this point only a missing ProfileMgr or LocaleMgr can still fail, by throwing;
            // the department has already been created by then and is not removed here.
            department = mgr.createDepartment(departmentID, organization);
            Logger.log(LogScope.DEBUG,"organization",this,"organization.StdInfo1","Department successfully created!");
        }
        catch (OrganizationException oe)
        {
            // The exception detail is discarded; callers see only the ErrorCode value.
            dict.put(DN_ERROR_CODE, "ErrorCreatingDepartment");
            return 2;
        }

        // set localized DisplayName and description
        if ((departmentName != null) && (departmentName.length() != 0))
        {
            // getLocale is called once for the name and once for the description, so without a
            // LocaleInformation input the lead locale is looked up twice.
            department.setDisplayName(departmentName, getLocale(dict));
        }
        if ((departmentDesc != null) && (departmentDesc.length() != 0))
        {
            department.setDescription(departmentDesc, getLocale(dict));
        }

        // set profile
        if(departmentProfileID != null && departmentProfileID.length() != 0)
        {
            Profile profile = null;
            // The ProfileMgr is looked up only when a profile ID is given, so a missing ProfileMgr
            // matters only in that case.
            ProfileMgr pmgr = (ProfileMgr)NamingMgr.getInstance().lookupManager("ProfileMgr");
            if(pmgr == null)
            {
                throw new PipeletExecutionException("ProfileMgr not found.");
            }
            // The profile is looked up through a User built from the given ID.
            profile = pmgr.getProfile(new User(departmentProfileID) );
            // A missing profile is logged but not treated as an error, and null is still passed to
            // setProfile.
            if (profile == null)
            {
                Logger.log(LogScope.ERROR,"organization",this,"organization.MissingValue","Profile");
            }
            department.setProfile(profile);
        }

        // set parent
        if (parent != null)
        {
            // The parent is set after creation because createDepartment takes only the ID and the
            // organization.
            department.setParent(parent);
        }

        // assign cost center
        if (cc != null)
        {
            department.setAssignedCostCenter(cc);
        }

        //set admin user group
        if(departmentAdminGroup != null)
        {
            // departmentAdminGroup is known to be non-null here, so getID() is safe to call for
            // the debug message.
            Logger.log(LogScope.DEBUG,"organization",this,"organization.StdInfo1", "AdminUserGroup: " + departmentAdminGroup.getID());
            department.setAdminUserGroup(departmentAdminGroup);
        }

        // set output parameters
        dict.put(IO_DEPARTMENT_NAME, department);

        // The Department output is set only on this path; every error exit leaves it unset.
        return 1;
    }

    /**
     * Extract the locale from pipeline dictionary and if not found, the lead locale is retrieved.
     * @param dict the pipeline dictionary
     * @return the locale which was found
     * @throws SystemException
     * @throws PipeletExecutionException in case the LocaleMgr cannot be found
     */
    protected LocaleInformation getLocale(PipelineDictionary dict)
                    throws SystemException, PipeletExecutionException
    {
        // A LocaleInformation in the dictionary takes precedence; the lead locale is only a
        // fallback.
        LocaleInformation locale = (LocaleInformation)dict.get(IO_LOCALEINFORMATION_NAME);
        if (locale == null)
        {
            LocaleMgr lmgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");
            if (lmgr == null)
            {
                throw new PipeletExecutionException("LocaleMgr not found.");
            }
            locale = lmgr.getLeadLocale();
            // A missing lead locale is only logged, so the caller may receive null and pass it on
            // to the setters.
            if (locale == null)
            {
                Logger.log(LogScope.ERROR,"organization",this,"organization.MissingValue","LocaleInformation");
            }
        }
        return locale;
    }

}
