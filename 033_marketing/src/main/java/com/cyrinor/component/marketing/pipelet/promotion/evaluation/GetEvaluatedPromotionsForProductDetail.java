package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.evaluation.ApplicablePromotionProvider;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * This pipelet evaluates the input promotions for a product detail, using the
 * "ApplicablePromotionProvider" named object of the current application.
 */
public class GetEvaluatedPromotionsForProductDetail extends Pipelet {
    
    
    // -------------------------------------------------------------------------
    // pipeline dictionary names (input)
    // -------------------------------------------------------------------------
    
    /**
     * The PromotionProduct object for which the promotions are evaluated.
     */
    public static final String
        DN_PROMOTION_PRODUCT = "PromotionProduct";
    
    /**
     * The Promotions which are considered for evaluation.
     */
    public static final String
        DN_PROMOTIONS = "Promotions";
    
    // -------------------------------------------------------------------------
    // pipeline dictionary names (output)
    // -------------------------------------------------------------------------
    
    /**
     * The evaluated promotions, as an Iterator over the result of the
     * ApplicablePromotionProvider.
     */
    public static final String
        DN_EVALUATED_PROMOTIONS = "EvaluatedPromotions";

    /**
     *  Parameter necessary for the check if a promotion is valid right now
     */
    public static final String
        DN_EVALUATION_DATE = "EvaluationDate";

    /**
     * Optional limit passed to the evaluation.
     */
    public static final String
        DN_LIMIT = "Limit";


    /**
     * The UUID of the application, passed on to the evaluation.
     */
    public static final String 
    	DN_APPLICATION_UUID = "ApplicationUUID";    
    
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException {
    	
    	// All inputs except Limit are read with getRequired; Limit may be null and is passed on as
    	// is.
    	String applicationUUID =(String) dict.getRequired(DN_APPLICATION_UUID);

        // Consume and validate the input parameter.
        Integer limit = (Integer) dict.get(DN_LIMIT);
        
        // The date at which the promotions are checked for being valid.
        Date evaluationDate = (Date) dict.getRequired(DN_EVALUATION_DATE);
        
        // The unchecked cast is not verified here; a collection holding other types fails only
        // when the loop below reads an element.
        Collection<PromotionBO> promotions = (Collection<PromotionBO>) dict.getRequired(DN_PROMOTIONS);

        // The product for which the promotions are evaluated.
        PromotionProduct promotionProduct = (PromotionProduct) dict.getRequired(DN_PROMOTION_PRODUCT);

        // Evaluate the promotions for detail product.
        ApplicablePromotionProvider applicablePromotionProvider = 
            (ApplicablePromotionProvider) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("ApplicablePromotionProvider");        
        	
        // The provider is looked up by name on the current application on every call, so an
        // application without this named object always ends in the exception below.
        if (null != applicablePromotionProvider)
        {       
        	// The input collection is copied into a new list, so the provider gets its own list
        	// rather than the caller's collection.
        	Collection<PromotionBO> promotionList = new ArrayList<PromotionBO>();
        	for (PromotionBO promo : promotions) {
        		promotionList.add(promo);
        	}

            // Set the result dictionary entry.
            dict.put(DN_EVALUATED_PROMOTIONS, applicablePromotionProvider.evaluatePromotionForProductDetail(
        			promotionProduct, promotionList, evaluationDate, limit, applicationUUID).iterator());
        }
        else
        {
            // The message names ComponentMgr, but the lookup above goes through the application's
            // named objects.
            throw new PipeletExecutionException("Could not get ApplicablePromotionProvider using ComponentMgr");
        }
        
        // There is no second exit; every failure is reported by an exception.
        return 1;
   }

}
