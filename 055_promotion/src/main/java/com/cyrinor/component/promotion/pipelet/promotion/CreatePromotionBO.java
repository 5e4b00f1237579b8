package com.cyrinor.component.promotion.pipelet.promotion;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;

/**
 * Creates a PromotionBO instance.
 */
public class CreatePromotionBO extends Pipelet
{
    /**
     * Key for the PromotionBORepository instance
     */
    public static final String DN_PROMOTION_BOREPOSITORY = "PromotionBORepository";

    /**
     * Key for a promotion ID
     */
    public static final String DN_ID = "ID";
    
    /**
     * Key for the created PromotionBO instance
     */
    public static final String DN_PROMOTION = "Promotion";
    
    /**
     * Key for the promotion exception
     */
    public static final String DN_ERROR_PROMOTION = "ERROR_Promotion";
    
    /**
     * Error key for existing promotion
     */
    public static final String ER_PROMOTION_EXISTS = "PromotionAlreadyExists";

    /**
     * Error key for promotionID is empty
     */
    public static final String ER_PROMOTIONID_EMPTY = "PromotionIdEmpty";

    /**
     * Key for a currency code
     */
    public static final String DN_CURRENCY_CODE = "CurrencyCode";
    
    /**
     * Pipeline entry point
     */
    public int execute(PipelineDictionary dict)
    {
        // Both inputs are read before the repository, so a missing currency code or ID fails the
        // pipelet before any create is tried.
        String currencyCode = (String) dict.getRequired(DN_CURRENCY_CODE);
        String id = (String) dict.getRequired(DN_ID);

        PromotionBORepository promotionBORepository = (PromotionBORepository) dict.getRequired(DN_PROMOTION_BOREPOSITORY);

        try
        {
            // The two catch blocks map the repository's exceptions to error keys: an
            // IllegalArgumentException is reported as an empty ID and a CreateException as an
            // existing promotion.
            PromotionBO promotion = promotionBORepository.createPromotionBO(id, currencyCode);
            dict.put(DN_PROMOTION, promotion);

            return PIPELET_NEXT;
        }
        catch (IllegalArgumentException argException)
        {
            // Every IllegalArgumentException is reported as an empty ID, so any other argument
            // problem from the repository shows up under this same key.
            dict.put(DN_ERROR_PROMOTION, ER_PROMOTIONID_EMPTY);
            return PIPELET_ERROR;
        }        
        catch (CreateException createException)
        {
            dict.put(DN_ERROR_PROMOTION, ER_PROMOTION_EXISTS);
            return PIPELET_ERROR;
        }
    }
}
