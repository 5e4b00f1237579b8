/*
 * Applies new values to an existing department from the pipeline dictionary. It resolves the cost
 * center and parent IDs through OrganizationStructureMgr within the given organization, and only
 * then writes the changes. Every check that can end in PIPELET_ERROR with an ErrorCode runs before
 * the first setter, so a rejected request leaves the department unchanged. A missing Department or
 * Organization throws PipeletExecutionException instead of returning an error code.
 */
package com.cyrinor.component.organization.pipelet.department;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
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
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

@Deprecated
public class UpdateDepartment extends Pipelet
{
    public static final String IO_DEPARTMENTNAME_NAME = "DepartmentName";

    public static final String IO_DEPARTMENTDESC_NAME = "DepartmentDesc";

    public static final String IO_PARENTDEPARTMENTID_NAME = "ParentDepartmentID";

    public static final String IO_COSTCENTERID_NAME = "CostCenterID";

    public static final String IO_DEPARTMENTPROFILEID_NAME = "DepartmentProfileID";

    public static final String IO_DEPARTMENTADMINGROUP_NAME = "DepartmentAdminGroup";

    public static final String IO_DEPARTMENT_NAME = "Department";

    public static final String IO_ORGANIZATION_NAME = "Organization";

    public static final String DN_ERROR_CODE = "ErrorCode";

    public static final String DN_LOCALE_INFORMATION = "LocaleInformation";

    @SuppressWarnings("unused")
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException

    {
        LocaleInformation localeInformation = (LocaleInformation)dict.get(DN_LOCALE_INFORMATION);
        String departmentName = (String)dict.get(IO_DEPARTMENTNAME_NAME);
        String departmentDesc = (String)dict.get(IO_DEPARTMENTDESC_NAME);
        String parentDepartmentID = (String)dict.get(IO_PARENTDEPARTMENTID_NAME);
        String costCenterID = (String)dict.get(IO_COSTCENTERID_NAME);
        String departmentProfileID = (String)dict.get(IO_DEPARTMENTPROFILEID_NAME);
        UserGroup departmentAdminGroup = (UserGroup)dict.get(IO_DEPARTMENTADMINGROUP_NAME);
        Department department = (Department)dict.get(IO_DEPARTMENT_NAME);
        if(department == null)
        {   
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DEPARTMENT_NAME + "' not available in pipeline dictionary.");
        }
        // Obtain organization
        Organization organization = (Organization)dict.get(IO_ORGANIZATION_NAME);
        if(organization == null)
        {   
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_ORGANIZATION_NAME + "' not available in pipeline dictionary.");
        }
        // Get manager instance
        OrganizationStructureMgr mgr = (OrganizationStructureMgr)NamingMgr.getInstance().lookupManager(OrganizationStructureMgr.class.getName());
        LocaleMgr lmgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");
        // Get and check cost center instance
        CostCenter newCostCenter = null;
        // A null or empty CostCenterID skips the lookup and leaves newCostCenter null. That null
        // is later written to the department, which clears its cost center assignment.
        if((costCenterID != null) && (costCenterID.length()!= 0))
        {
            newCostCenter = mgr.getCostCenterByID(costCenterID, organization);
            if(newCostCenter == null)
            {   
                dict.put(DN_ERROR_CODE, "CostCenterNotFound");
                return PIPELET_ERROR;
            }   
        }
        // Get and check parent department instance
        Department newParent = null;
        // A null or empty ParentDepartmentID likewise leaves newParent null, so the department is
        // later set to have no parent.
        if((parentDepartmentID != null) && (parentDepartmentID.length() != 0))
        {
            newParent = mgr.getDepartmentByID(parentDepartmentID, organization);
            if(newParent == null)
            {
                dict.put(DN_ERROR_CODE, "ParentDepartmentNotFound");
                return PIPELET_ERROR;
            }

            // The two departments are compared by UUID, so the check does not depend on both
            // lookups returning the same instance. A department can never be its own parent.
            if((department.getUUID()).equals(newParent.getUUID()))
            {
                dict.put(DN_ERROR_CODE, "InvalidParentDepartment");
                return PIPELET_ERROR;
            }

            // A parent for which isRecursiveInSubDepartments reports true gets the same error code
            // as the self-parent case, so callers cannot tell the two apart.
            if(department.isRecursiveInSubDepartments(newParent) == true)
            {
                dict.put(DN_ERROR_CODE, "InvalidParentDepartment");
                return PIPELET_ERROR;
            }
        }
        // Update department assignment
        department.setAssignedCostCenter(newCostCenter);

        department.setParent(newParent);
        // Update other department attributes
        LocaleInformation locale = (localeInformation != null) ? localeInformation : lmgr.getLeadLocale();  

        // Name and description are written for the dictionary's LocaleInformation, or for the lead
        // locale from LocaleMgr if none was given. Only null skips them, so an empty string is
        // stored as given.
        if((departmentName != null))
        {
            department.setDisplayName(departmentName, locale);
        }
        if((departmentDesc != null))
        {
            department.setDescription(departmentDesc, locale);
        }
        if((departmentAdminGroup != null))
        {
            department.setAdminUserGroup(departmentAdminGroup);
        }
        // The profile ID is wrapped in a User to look up the profile. If no profile is found, the
        // department keeps its old one and the pipelet still returns PIPELET_NEXT.
        if((departmentProfileID != null))
        {    
            ProfileMgr pmgr = (com.cyrinor.beehive.core.capi.profile.ProfileMgr)NamingMgr.getInstance().lookupManager("ProfileMgr");
            Profile profile = pmgr.getProfile(new User(departmentProfileID));
            if(profile != null)
            {
                department.setProfile(profile);
            }
        }
        return PIPELET_NEXT;
    }
}
