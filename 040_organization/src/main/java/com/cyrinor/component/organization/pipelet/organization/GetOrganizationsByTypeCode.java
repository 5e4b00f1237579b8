/*
 * Returns every organization of one numeric type, given as the TypeCode string, without
 * restricting by owner.
 */
package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.Iterator;

public class GetOrganizationsByTypeCode extends Pipelet
{
    @Override
    public int execute(PipelineDictionary aPipelineDictionary)
                    throws PipeletExecutionException
    {
        String organizationType = (String)aPipelineDictionary.getRequired("TypeCode");

        OrganizationStructureMgr orgMgr = (OrganizationStructureMgr)NamingMgr.getInstance()
                        .lookupManager(OrganizationStructureMgr.class.getName());

        // TypeCode must parse as a decimal int. "3" queries type 3, while a non-numeric value
        // throws NumberFormatException, which is not wrapped in PipeletExecutionException.
        @SuppressWarnings("rawtypes")
        Iterator<Organization> organizations = orgMgr.getOrganizations(Integer.parseInt(organizationType));

        aPipelineDictionary.put("Organizations", organizations);

        return PIPELET_NEXT;
    }
}
