package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

import java.util.Iterator;

/**
 * This pipelet retrieves the available roles for a given domain.
 * 
 * @input DomainID The id of the domain
 * @output DomainRoles The list of roles of the domain
 * 
 * @pipelet GetRolesByDomain
 * 
 * @pipelet.comment This pipelet retrieves the available roles for a given domain.
 * @pipelet.input DomainID [java.lang.String] The unique ID of the domain to fetch the roles for
 * 
 * @pipelet.output DomainRoles [java.util.Iterator] <b>element:</b> [com.cyrinor.beehive.core.capi.user.UserGroup] The
 *                                                                 list of roles of the domain
 * 
 * @pipelet.type ROLE
 * 
 */
public class GetRolesByDomain extends Pipelet
{
    /** Pipeline key for input parameter 'DomainID'. */
    public static final String IO_DOMAINID_NAME = "DomainID";

    /** Pipeline key for output parameter 'DomainRoles'. */
    public static final String IO_DOMAINROLES_NAME = "DomainRoles";

    public void init() throws PipelineInitializationException, SystemException
    {
    }

    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // DomainID must be given. It is treated as a domain UUID, not as a domain name.
        String domainID = (String) dict.get(IO_DOMAINID_NAME);
        if (domainID == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_DOMAINID_NAME
                            + "' not available in pipeline dictionary.");
        }

        // A missing manager is reported through the error exit and is not thrown, which differs
        // from most pipelets in this package.
        UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        if (userGroupMgr == null)
        {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "[" + this.getClass().getName()
                            + "] userGroupMgr is null - exiting on error...");
            return PIPELET_ERROR;
        }

        DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
        if (domainMgr == null)
        {
            Logger.log(LogScope.ERROR, "core", this, "core.StdInfo1", "[" + this.getClass().getName()
                            + "] domainMgr is null - exiting on error...");
            return PIPELET_ERROR;
        }

        // The result of getDomainByUUID is passed on without a null check, so the result for an
        // unknown UUID depends on how createUserGroupsIterator handles null.
        Iterator userGroupIter = userGroupMgr.createUserGroupsIterator(domainMgr.getDomainByUUID(domainID));

        dict.put(IO_DOMAINROLES_NAME, userGroupIter);
        return PIPELET_NEXT;
    }
}
