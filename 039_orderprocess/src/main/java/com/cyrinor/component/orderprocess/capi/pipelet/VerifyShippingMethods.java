/*
 * Checks the shipping methods of a BasketBO through its verifyShippingMethods call and maps the
 * outcome to a pipelet result: true continues with PIPELET_NEXT, false ends with PIPELET_ERROR.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;

@Deprecated
public class VerifyShippingMethods extends Pipelet
{
    /** {@value} BasketBO, In */
    public static final String DN_BASKET_BO = "BasketBO";
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The basket is read with getRequired, so it must be supplied under "BasketBO" before this
        // pipelet runs.
        BasketBO basketBO = (BasketBO) dict.getRequired(DN_BASKET_BO);
        
        if (basketBO.verifyShippingMethods())
        {
            return PIPELET_NEXT;
        }
        
        return PIPELET_ERROR;
    }
}
