package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBORepository;

/**
 * Gets the affiliate program business object with the given ID. <br>
 * <br>
 * The following parameters are necessary:<br>
 * <ol>
 * <li> AffiliateProgramBORepository
 * <li> AffiliateProgramID
 * </ol>
 * The following parameters are return values:
 * <ol>
 * <li> AffiliateProgramBO
 * </ol>
 */
public class GetAffiliateProgramBO extends Pipelet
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

        // get the AffiliateProgramBORepository
        AffiliateProgramBORepository repository = (AffiliateProgramBORepository)dict.getRequired("AffiliateProgramBORepository");

        // get the ID
        String id = (String)dict.getRequired("AffiliateProgramID");

        // get the AffiliateProgramBO
        AffiliateProgramBO affiliateProgramBO = repository.getAffiliateProgramBOByID(id);

        // getRequired handles missing inputs, so the Error exit here only means that no program
        // business object has that ID.
        if(affiliateProgramBO == null)
        {
            return PIPELET_ERROR;
        }

        // The literal key must match what downstream pipeline nodes read.
        dict.put("AffiliateProgramBO",affiliateProgramBO);

        return PIPELET_NEXT;
    }
}
