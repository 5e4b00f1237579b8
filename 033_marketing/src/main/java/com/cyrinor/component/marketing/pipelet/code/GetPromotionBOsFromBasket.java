package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;

import javax.inject.Inject;

/**
 * Adds applicable promotion to a dictionary based on a basket.
 */
public class GetPromotionBOsFromBasket extends Pipelet {
    /**
     * InputParameter: Basket
     *
     */
    private static final String DN_BASKET = "Basket";

    /**
     * OutputParameter: ApplicablePromotions
     *
     */
    private static final String DN_APPLICABLE_PROMOTIONS = "ApplicablePromotions";

    /**
     * Injected by the pipelet framework. It supplies the current application business object,
     * which holds the named helper.
     */
    @Inject
    private CurrentApplicationBOProvider appProvider;
    
    /**
     * Executes the Pipelet.
     * <p>
     * A basket is taken as input parameter and all applied promotions based on the basket's content are retrieved 
     * and put into the dictionary as an iterator.
     * </p>
     *
     * @param dict the current dictionary
     * @return PIPELET_NEXT, or PIPELET_ERROR if there is no PromotionCodeBasketHelper
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *  PipelineDictionary) 
     * @throws PipeletExecutionException if an an unexpected error occurs which prevents the pipelet from completing
     */

    public int execute (PipelineDictionary dict) throws PipeletExecutionException {
        // initialize the basket from input parameters
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);

        // look up the basket helper
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper)appProvider.get().getNamedObject("PromotionCodeBasketHelper");
        // A missing helper is reported through the error exit; it is not thrown.
        if ( null == basketHelper ) {
            return PIPELET_ERROR;
        }
        
        // get the promotions from the PromotionCodeBasketHelper service
        Basket basketPO = (Basket)((PersistentObjectBOExtension)basket.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        // The helper works on the persistent basket, so the business object is unwrapped through
        // its persistent-object extension. That extension must be present, or the cast chain
        // fails.
        dict.put(DN_APPLICABLE_PROMOTIONS, basketHelper.getAppliedPromotions(basketPO).iterator());
        return PIPELET_NEXT;
    }
}
