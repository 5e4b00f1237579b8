/*
 * Builds a pageable list of an organization's departments and stores it under the key Departments.
 * init reads two settings, the page size and whether to list every department, into fields that
 * execute reads on each call. execute takes the Organization from the dictionary and gets the
 * department iterator from the OrganizationStructureMgr. It then pages that iterator as is, or
 * first keeps only the departments whose getParentIDNull is true. Missing input or a missing
 * manager throws; otherwise the result is always 1.
 */
package com.cyrinor.component.organization.pipelet.department;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.paging.PagingHelper;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.internal.department.DepartmentPO;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This pipelet creates an iterator for the departments
 * in the organization.
 */
@Deprecated
public class GetDepartments extends Pipelet
{

    /** Key to identify the Organization object (mandatory). */
    public static final String IO_ORGANIZATION_NAME = "Organization";
    /** Key to identify the Departments iterator.
     * A {@link PageableIterator} is generated. */
    public static final String IO_DEPARTMENTS_NAME = "Departments";

    /**
     * Page size handed to PagingHelper; stays 0 when Pagesize is absent or not a whole number.
     */
    private int cfg_pagesize;
    /**
     * When false, execute pages only the departments whose getParentIDNull returns true.
     */
    private boolean cfg_listAllDepartments;
    /**
     * GetDepartments Constructor.
     */
    public GetDepartments()
    {
        super();
    }

    /**
     * Reads the page size and the list mode from the pipelet configuration.
     * @exception PipelineInitializationException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        if (getConfiguration().get("Pagesize") != null)
        {
            try
            {
                // Integer.valueOf accepts only an optional sign and digits, so "20" gives 20 while
                // " 20" or "twenty" throws and falls to the catch.
                cfg_pagesize = Integer.valueOf((String)getConfiguration().get("Pagesize")).intValue();
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                // Ends up the same as an unset Pagesize.
                cfg_pagesize = 0;
            }
        }
        if (getConfiguration().get("ListAllDepartments") != null)
        {
            // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1"
            // keeps the root-only filter on.
            cfg_listAllDepartments = Boolean.valueOf((String)getConfiguration().get("ListAllDepartments")).booleanValue();
        }
        else
        {
            cfg_listAllDepartments = false;
        }
    }

    /**
     * Lists pageable iterator of departments of the organization.
     * @param dict The pipeline dictionary.
     * @return 1 (success)
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException,
                com.cyrinor.beehive.core.capi.common.SystemException
    {
        // get input parameters
        Organization organization = (Organization)dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_ORGANIZATION_NAME + "' not available in pipeline dictionary.");
        }

        // get the OrganizationStructureMgr from the manager registry
        OrganizationStructureMgr mgr =
                    (OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        if (mgr == null)
        {
            throw new PipeletExecutionException("OrganizationStructureMgr not found.");
        }

        // get organizational departments
        Iterator departments = mgr.createDepartmentIterator(organization);
        Logger.log(LogScope.DEBUG,"organization",this,"organization.StdInfo1", "Departments Iterator successfully generated!");
        PageableIterator pageable = null;
        if ( cfg_listAllDepartments )
        {
            // The manager's iterator goes straight to PagingHelper without being read here.
            pageable = PagingHelper.createPageable(departments, cfg_pagesize);
        }
        else
        {
            // keep only root departments, i.e. those without a parent
            ArrayList rootDepartments = new ArrayList();
            DepartmentPO current;
            while (departments.hasNext())
            {
                // The cast requires every element of the iterator to be a DepartmentPO; any other
                // type throws ClassCastException.
                current = (DepartmentPO)departments.next();
                if (current.getParentIDNull())
                {
                    rootDepartments.add(current);
                }
            }
            // The filter reads the whole iterator into memory first; for example, five departments
            // of which two are roots give a pageable over those two.
            pageable = PagingHelper.createPageable(rootDepartments, cfg_pagesize);
        }

        dict.put(IO_DEPARTMENTS_NAME, pageable);

        // No path returns 2; an organization with no departments still reaches this line.
        return 1;
    }

}
