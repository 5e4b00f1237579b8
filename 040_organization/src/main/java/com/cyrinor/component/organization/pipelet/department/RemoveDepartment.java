package com.cyrinor.component.organization.pipelet.department;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 *
 * This pipelet removes a department.
 */
@Deprecated
public class RemoveDepartment extends Pipelet
{
    /** Input key used to identify the department to be deleted. */
    public static final String IO_DEPARTMENT_NAME = "Department";

    /**
     * RemoveDepartment Constructor.
     */
    public RemoveDepartment()
    {
        super();
    }

    /**
     * Initializes the pipelet during startup of the application server.
     * @exception PipelineInitializationException
     */
    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * Removes a department.
     * @param dict The pipeline dictionary.
     * @return 1 (success)
     * @exception PipeletExecutionException if the input department is not available
     *     or if a required manager cannot be found.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // get input values
        Department department = (Department)dict.get(IO_DEPARTMENT_NAME);
        // Only the dictionary input is checked; whether the department still exists is left to the
        // manager.
        if (department == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_DEPARTMENT_NAME + "' not available in pipeline dictionary.");
        }

        // obtain the OrganizationStructureMgr from the manager registry
        NamingMgr naming = NamingMgr.getInstance();
        if (naming == null)
        {
            throw new PipeletExecutionException("NamingMgr not found.");
        }
        OrganizationStructureMgr orgmgr =
                    (OrganizationStructureMgr)naming.lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        if (orgmgr == null)
        {
            throw new PipeletExecutionException("OrganizationStructureMgr not found.");
        }

        // remove department
        orgmgr.removeDepartment(department);
        Logger.log(LogScope.DEBUG,"organization",this,"organization.Debug","Department successfully deleted!");
        return 1;
    }
}
