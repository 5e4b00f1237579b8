package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.basket.capi.MergeBasketResult;

import java.util.HashMap;
import java.util.Map;

/**
 * This Pipelet merge the content of two basket business objects. 
 * 
 */
public class MergeBaskets extends Pipelet
{
    /**
     * Input dictionary variable name. The source basket
     */
    public static final String DN_MERGE_SOURCE_BASKET = "MergeSourceBasket";

    /**
     * Input dictionary variable name. The target basket
     */
    public static final String DN_MERGE_TARGET_BASKET = "MergeTargetBasket";

    /**
     * Input dictionary variable name. The basket BO repository to be used
     */
    public static final String DN_BASKET_BOREPOSITORY = "BasketBORepository";

    /**
     * Input dictionary variable name. Optional additional parameter map
     */
    public static final String DN_ADDITIONAL_PARAMETERS = "AdditionalParameters";

    /**
     * Output dictionary variable name. The result of the basket merge operation
     */
    public static final String DN_MERGE_BASKET_RESULT = "MergeBasketResult";


    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Merges the content of the source basket into the target basket through the repository
        // and exposes the MergeBasketResult. Both baskets and the repository are required.
        BasketBO mergeSource = (BasketBO)dict.getRequired(DN_MERGE_SOURCE_BASKET);
        BasketBO mergeTarget = (BasketBO)dict.getRequired(DN_MERGE_TARGET_BASKET);
        BasketBORepository repository = (BasketBORepository)dict.getRequired(DN_BASKET_BOREPOSITORY);
        Map<String, String> additionalParameters = (Map<String, String>)dict.getOptional(DN_ADDITIONAL_PARAMETERS);

        // A missing parameter map is replaced by an empty one, so the repository never receives
        // null. The map passed on is mutable, and a map supplied by the caller is passed on as the
        // same object.
        if (additionalParameters == null)
        {
            additionalParameters = new HashMap<String, String>();
        }

        MergeBasketResult mergeResult = repository.mergeBasketBOs(mergeTarget, mergeSource, additionalParameters);
        dict.put(DN_MERGE_BASKET_RESULT, mergeResult);

        return PIPELET_NEXT;
    }

}
