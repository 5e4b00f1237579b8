package com.cyrinor.component.organization.pipelet.department;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 * This pipelet obtains the department object. The method for
 * retrieving the department can be specified in the
 * pipeline configuration.
 */
@Deprecated
public class GetDepartment extends Pipelet
{

    /** Key to identify the DepartmentUUID input. */
    public static final String IO_DEPARTMENTUUID_NAME = "DepartmentUUID";
    /** Key to identify the department in the PipelineDictionary. */
    public static final String IO_DEPARTMENT_NAME = "Department";

    /**
     * Read once in init; execute assumes init has checked that it is non-blank.
     */
    private String cfg_source;
    private SessionMgr sessionMgr;
    private OrganizationStructureMgr mgr;

    /**
     * GetDepartment Constructor.
     */
    public GetDepartment()
    {
        super();
    }

    /**
     * Reads the configuration and retrieves the SessionMgr and the OrganizationStructureMgr.
     *
     * @exception PipelineInitializationException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_source = (String)getConfiguration().get("Source");
        // A blank value fails at initialization rather than on the first request.
        if ((cfg_source == null) || (cfg_source.trim().length() == 0))
        {
            throw new PipelineInitializationException(
                "Mandatory attribute 'Source' was not found in pipelet configuration.");
        }

        NamingMgr namingMgr = NamingMgr.getInstance();
        if (namingMgr == null)
        {
            throw new PipelineInitializationException("NamingMgr not found.");
        }

        // The managers are cached at init time, so execute does no registry lookups.
        sessionMgr = (SessionMgr)namingMgr.lookupManager("SessionMgr");
        if (sessionMgr == null)
        {
            throw new PipelineInitializationException("SessionMgr not found.");
        }

        mgr = (OrganizationStructureMgr)namingMgr.lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        if (mgr == null)
        {
            throw new PipelineInitializationException("OrganizationStructureMgr not found.");
        }
    }

    /**
     * Retrieves the department object.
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
        String departmentUUID = (String)dict.get(IO_DEPARTMENTUUID_NAME);

        // Only "Session" and "session" are matched; any other non-blank value, including other
        // casings, keeps the dictionary input.
        if (cfg_source.equals("Session") || cfg_source.equals("session"))
        {
            Session session = sessionMgr.getCurrentSession();
            if (session == null)
            {
                throw new PipeletExecutionException("Could not get current session.");
            }

            // get the department UUID from session
            departmentUUID = (String)session.getObject("Session_Department_Uuid");
        }
        // A missing UUID is a normal error exit with only a debug log, unlike the exceptions
        // thrown for mandatory inputs in the other pipelets.
        if (departmentUUID == null)
        {
            logDebug("Mandatory input parameter '" + IO_DEPARTMENTUUID_NAME + "' not found.");
            return 2;
        }

        // get department
        Department department = mgr.getDepartmentByUUID(departmentUUID);
        if (department == null)
        {
            logDebug("Department not found with" + " UUID = '" + departmentUUID + "'");
            return 2;
        }

        logDebug("Department successfully retrieved!");
        dict.put(IO_DEPARTMENT_NAME, department);

        return 1;
    }

    /**
     *  Logs to the debug out.
     *  @param msg the message to logged out.
     */
    private void logDebug(String msg)
    {
         Logger.log(LogScope.DEBUG,"organization",this,"organization.Debug",msg);
    }

}
