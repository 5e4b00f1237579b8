/*
 * Decides whether one promotion applies to one product at a given date, and reports the answer
 * through the pipelet's exit connection instead of a dictionary value. init fetches the component
 * manager once. execute validates its four inputs, looks up the applicable-promotion provider
 * component and converts the Promotion input to its business-object form through the current
 * application's repository. It passes that object as a single-element list to the provider's
 * evaluation: a non-empty result takes the next connection, an empty one the error connection.
 */
package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.marketing.capi.promotion.evaluation.ApplicablePromotionProvider;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

/**
 * This pipelet finds out whether a specific promotion can be applied on a certain product.
 * 
 */
public class EvaluatePromotionForProduct extends Pipelet
{    
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Filled by init and read by each execute call to resolve the provider component; init throws
     * when the manager is unavailable, so a pipelet whose init succeeded does not see null here.
     */
    private ComponentMgr mgr;

    /** Date. */
    public static final String DN_DATE = "Date";

    /** application UUID. */
    public static final String DN_APPLICATION_UUID = "ApplicationUUID";

    /** promotion product. */
    public static final String DN_PROMOTION_PRODUCT = "PromotionProduct";

    /** promotion to apply. */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Initialize this Pipelet.
     */
    @Override
    public void init()
        throws PipelineInitializationException
    {
        mgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
        if (mgr == null)
        {
            throw new PipelineInitializationException("unable to get component manager from NamingMgr");
        }
    }

    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // The application UUID is not used by this pipelet itself; it is only passed through to
        // the provider's evaluation.
        String applicationUUID = (String) dict.getRequired(DN_APPLICATION_UUID);
        PromotionBO promotionBO = null;
        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        if (null == promotion)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION
                                                + "' not available in pipeline dictionary.");
        }

        PromotionProduct promotionProduct = (PromotionProduct)dict.get(DN_PROMOTION_PRODUCT);
        if (null == promotionProduct)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION_PRODUCT
                                                + "' not available in pipeline dictionary.");
        }

        Date date = (Date)dict.get(DN_DATE);
        if (null == date)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DATE
                                                + "' not available in pipeline dictionary.");
        }
        
        // The provider is looked up by name on every execution rather than cached in init, and a
        // missing component is reported by the exception in the else branch, not by the error
        // connection.
        ApplicablePromotionProvider applicablePromotionProvider = (ApplicablePromotionProvider)mgr.getComponent("ApplicablePromotionProvider");

        if (null != applicablePromotionProvider)
        {
            Collection<PromotionBO> promotionList  = new ArrayList<PromotionBO>();
            // The provider works on business objects, so the Promotion input is re-read by its ID
            // from the repository; the list holds only this one promotion.
            promotionBO = getPromotionBO(promotion);
            promotionList.add(promotionBO);                        

            // Only whether the returned collection is empty matters here; its contents are not
            // used.
            Collection<PromotionBO> evaluatedPromotions = applicablePromotionProvider.evaluatePromotionForProductDetail(promotionProduct, promotionList, date, 1, applicationUUID);
            
            if(evaluatedPromotions.size() > 0)
            {
                return PIPELET_NEXT;
            }
            else
            {
                // Here the error connection means the promotion is not applicable; missing inputs
                // or a missing provider surface as exceptions instead.
                return PIPELET_ERROR;
            }          
        }
        else
        {
            throw new PipeletExecutionException("Could not get ApplicablePromotionProvider using ComponentMgr");
        }
    }
    
    /**
     * Requires a current application whose context carries the business-object repository context
     * variable; the promotion repository is taken from that context and queried by the promotion's
     * ID.
     */
    private PromotionBO getPromotionBO(Promotion promotion)
    {
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)applicationBOProvider.get()
                        .getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        PromotionBORepository promotionRepository = (PromotionBORepository)boRepositoryContext.getRepository("PromotionBORepository");
        return promotionRepository.getPromotionBOByID(promotion.getID());
    }
}
