package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.defaultshippingmethodselector.DefaultShippingMethodSelector;

/**
 * Pipelet for setting and persisting the default shipping method.
 */
public class SetDefaultShippingMethod extends Pipelet
{
    /**
     * the pipeline parameters
     */
    public static final String DN_BASKET = "Basket";

    /**
     * This action can be used to pre-select the default shipping method.
     * <p/>
     * Input:
     * <ul>
     * <li><code>Basket</code> - the basket is a required parameter (not null)</li>
     * </ul>
     * Return codes:
     * <ul>
     * <li>1 - for success</li>
     * <li>else - for errors</li>
     * </ul>
     * 
     * @param dict the pipeline dictionary
     * @return the return code
     * @throws PipeletExecutionException wrapper exception for execution of pipelet
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Basket basket = (Basket)dict.get(DN_BASKET);

        // The basket is mandatory and is checked before the selector is looked up.
        if (null == basket)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"+DN_BASKET+"' not available in pipeline dictionary.");
        }

        // The selector is resolved by name from the current application, so the choice of default
        // depends on which implementation is registered.
        DefaultShippingMethodSelector defaultShippingMethodSelector = (DefaultShippingMethodSelector) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("defaultShippingMethodSelector");

        // The selector decides and stores the default on the basket itself. This pipelet adds
        // nothing to the dictionary.
        defaultShippingMethodSelector.setDefaultShippingMethod(basket);

        return PIPELET_NEXT;
    }

}
