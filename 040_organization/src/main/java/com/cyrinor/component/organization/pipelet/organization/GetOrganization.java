/*
 * Resolves an organization by UUID and puts it into the dictionary. The UUID comes from the
 * dictionary or, when the Source configuration is Session, from the current session. init
 * validates Source and looks up SessionMgr and OrganizationStructureMgr once, and execute relies
 * on both.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

public class GetOrganization extends Pipelet
{

    public static final String IO_ORGANIZATIONUUID_NAME = "OrganizationUUID";

    public static final String IO_ORGANIZATION_NAME = "Organization";

    private String cfg_source;

    private SessionMgr sessionMgr = null;

    private OrganizationStructureMgr orgStructureMgr = null;

    public void init()
                    throws PipelineInitializationException, SystemException
    {
        this.cfg_source = (String)getConfiguration()
                        .get("Source");
        // A missing or blank Source fails initialization, so execute can assume it is set. Any
        // value other than Session selects the dictionary.
        if ((this.cfg_source == null) || (this.cfg_source.trim()
                        .length() == 0))
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'Source' was not found in pipelet configuration.");
        }
        this.sessionMgr = ((SessionMgr)NamingMgr.getInstance()
                        .lookupManager("SessionMgr"));

        this.orgStructureMgr = ((OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager(
                                        "com.cyrinor.component.organization.capi.OrganizationStructureMgr"));
    }

    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {
        // OrganizationUUID is required even in Session mode, where its value is then replaced by
        // the session's Session_Organization_Uuid.
        String organizationUUID = (String)dict.getRequired("OrganizationUUID");
        // The match ignores case, so a Source of "session" also reads from the session.
        if ((this.cfg_source != null) && (this.cfg_source.equalsIgnoreCase("Session")))
        {
            Session session = this.sessionMgr.getCurrentSession();
            if (session == null)
            {
                throw new PipeletExecutionException("Could not get current session.");
            }
            organizationUUID = (String)session.getObject("Session_Organization_Uuid");
        }
        Organization org = this.orgStructureMgr.getOrganizationByUUID(organizationUUID);
        if (org == null)
        {
            // The literal codes are 2 for not found and 1 for success, the values documented for
            // PIPELET_ERROR and PIPELET_NEXT in GetOrganizationBOByID.
            return 2;
        }
        dict.put("Organization", org);
        return 1;
    }
}
