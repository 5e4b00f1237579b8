package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;

import java.util.Iterator;

/**
 * This pipelet is used to get permission groups for a given organization that should be used to set
 * up organization roles.
 */
public class GetAccessPermissionGroups extends Pipelet
{

    /**
     * Name of the pipeline context hash table input parameter: The organization.
     */
    public static final String IO_ORGANIZATION              = "Organization";

    /**
     * Name of the pipeline context hash table output parameter: The permission groups.
     */
    public static final String IO_PERMISSIONGROUPS          = "PermissionGroups";
    /**
     * Name of the pipeline context hash table input parameter: The organization type code.
     */
    public static final String IO_ORGANIZATIONTYPECODE      = "OrganizationTypeCode";

    /**
     * The lookup result is not checked, so a missing manager only shows up when execute runs.
     */
    private OrganizationRoleMgr mgr;

    /**
     * Constructor
     */
    public GetAccessPermissionGroups()
    {
    }

    /**
     * Initializes the pipelet by looking up the organization role manager.
     * 
     * @throws PipelineInitializationException
     *             pipelet exception
     */
    public void init()
                    throws PipelineInitializationException, SystemException
    {
        mgr = (OrganizationRoleMgr) NamingMgr.getInstance().lookupManager(
                        OrganizationRoleMgr.class.getName());
    }

    /**
     * @param dict PipelineDictionary
     * @return int Returncode
     * @exception PipeletExecutionException
     * @exception SystemException
     */
    public int execute(PipelineDictionary dict)
                                               throws PipeletExecutionException, SystemException
    {
        // get organization
        Organization organization = (Organization) dict.get(IO_ORGANIZATION);
        String typeCode = (String) dict.get(IO_ORGANIZATIONTYPECODE);
        // At least one input is required; a type code of only whitespace counts as missing.
        if (organization == null && (typeCode == null || typeCode.trim().length() == 0))
        {
            throw new PipeletExecutionException("Neither an '" + IO_ORGANIZATION + "' nor '"
                            + IO_ORGANIZATIONTYPECODE + "' is available in pipeline dictionary.");
        }

        Iterator accessPermissionGroups;
        // The organization takes precedence; the type code is used only when no organization is
        // given.
        if (organization != null)
        {
            // create iterator
            accessPermissionGroups = mgr.createAccessPermissionGroupIterator(organization);
        }
        else
        {
            // create iterator
            accessPermissionGroups = mgr.createAccessPermissionGroupIterator(typeCode);
        }

        // return value
        dict.put(IO_PERMISSIONGROUPS, accessPermissionGroups);
        return PIPELET_NEXT;
    }

}
