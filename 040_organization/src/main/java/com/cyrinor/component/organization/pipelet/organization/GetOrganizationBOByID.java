package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.organization.capi.OrganizationBO;
import com.cyrinor.component.organization.capi.OrganizationBORepository;

/**
 * This Pipelet returns an organization business object for the given ID.
 *
 */
public class GetOrganizationBOByID extends Pipelet
{
    /**
     * This dictionary parameter contains the ID of the organization BO which
     * should be returned.
     *
     */
    public static final String DN_ID = "ID";

    /**
     * This dictionary parameter contains the OrganizationBORepository which should be
     * used for retrieving the organization BO.
     *
     */
    public static final String DN_ORGANIZATION_BOREPOSITORY = "OrganizationBORepository";

    /**
     * This dictionary parameter contains the organization BO which matches
     * the given ID.
     *
     */
    public static final String DN_ORGANIZATION_BO = "OrganizationBO";


    /**
     *
     * This pipelet returns an organization business object for the given ID.
     *
     *
     * @param dict the pipeline dictionary
     * @return  1/PIPELET_NEXT, or 2/PIPELET_ERROR if no organization BO was found.
     */
    public int execute(PipelineDictionary dict)
    {
        // Both inputs are required, so a missing repository or ID stops the pipelet before any
        // lookup.
        OrganizationBORepository organizationBORepository = (OrganizationBORepository)dict.getRequired(DN_ORGANIZATION_BOREPOSITORY);
        String id = (String)dict.getRequired(DN_ID);
        OrganizationBO organizationBO = organizationBORepository.getOrganizationBOByID(id);

        // An unknown ID is not an exception; it selects the error exit so the pipeline can branch.
        if (organizationBO == null)
        {
            return 2;
        }
        dict.put(DN_ORGANIZATION_BO, organizationBO);
        return 1;
    }
}
