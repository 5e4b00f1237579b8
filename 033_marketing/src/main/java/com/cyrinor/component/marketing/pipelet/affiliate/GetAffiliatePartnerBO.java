package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliatePartnerBORepository;

/**
 * Gets the affiliate partner business object with the given ID. <br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> AffiliatePartnerBORepository
 * <li> AffiliatePartnerID
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> AffiliatePartnerBO
 * </ol>
 */
public class GetAffiliatePartnerBO extends Pipelet
{
    /**
     * Executes the pipelet.
     * 
     * @param dict The dictionary to request all necessary information for the pipelet.
     * @return Returns the pipelet key "Next" in case of success and "Error" in case of an error.
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // get the AffiliatePartnerBORepository
        AffiliatePartnerBORepository repository = (AffiliatePartnerBORepository)dict.getRequired("AffiliatePartnerBORepository");

        // get the ID
        String id = (String)dict.getRequired("AffiliatePartnerID");

        // get the AffiliatePartnerBO
        AffiliatePartnerBO affiliatePartnerBO = repository.getAffiliatePartnerBOByID(id);

        // getRequired is expected to fail on a missing repository or ID, so the Error exit here
        // only means that no business object has that ID.
        if(affiliatePartnerBO == null)
        {
            return PIPELET_ERROR;
        }

        // The output key is a literal rather than a constant and must match what later pipeline
        // nodes read.
        dict.put("AffiliatePartnerBO",affiliatePartnerBO);

        return PIPELET_NEXT;
    }
}
