/*
 * Looks up an organization by the Name dictionary value, falling back to the configured
 * DefaultName, and outputs both the organization and its domain. The name is passed to
 * getOrganizationByID, so it must match the organization's ID.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

public class GetOrganizationByName extends Pipelet
{

    public static final String IO_NAME_NAME = "Name";

    public static final String IO_ORGANIZATION_NAME = "Organization";

    public static final String IO_ORGANIZATIONDOMAIN_NAME = "OrganizationDomain";

    private String cfg_defaultName;

    public void init()
                    throws PipelineInitializationException, SystemException
    {
        this.cfg_defaultName = (String)getConfiguration()
                        .get("DefaultName");
    }

    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {
        String name = (String)dict.get("Name");
        // A dictionary Name overrides the default even when it is blank, so Name " " throws even
        // if DefaultName is set.
        String id = name != null? name : this.cfg_defaultName;
        if ((id == null) || (id.trim()
                        .length() == 0))
        {
            throw new PipeletExecutionException(
                            "Mandantory parameter name not found in dictionary / configuration.");
        }

        OrganizationStructureMgr orgMgr = (OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager(OrganizationStructureMgr.class.getName());

        Organization org = orgMgr.getOrganizationByID(id);
        // Not finding the organization is a normal PIPELET_ERROR exit, unlike a missing name,
        // which throws.
        if (org == null)
        {
            return PIPELET_ERROR;
        }
        // Both outputs are written together only on success, so later pipelets can use either the
        // organization or its domain.
        dict.put("Organization", org);
        dict.put("OrganizationDomain", org.getDomain());
        return PIPELET_NEXT;
    }
}
