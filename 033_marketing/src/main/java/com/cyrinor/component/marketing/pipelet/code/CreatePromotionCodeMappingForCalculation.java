package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Creates a mapping of all promotions and codes in the given shopping cart. (Promotion-uuid as key)
 */
public class CreatePromotionCodeMappingForCalculation extends Pipelet
{
    /**
     * The key for the input parameter lineItemCtnr,
     */
    public static final String DN_LINE_ITEM_CTNR = "LineItemCtnr";

    /**
     * The key for the output parameter promotionCodeMapping, the key is the promotion-uuid, the value is the code.
     */
    public static final String DN_PROMOTION_CODE_MAPPING = "PromotionCodeMapping";
    
    /**
     * Creates a mapping of all promotions and codes in the given shopping cart. (Promotion-uuid as key)
     * 
     * @param dict
     *            the arguments of the pipelet: LineItemContainer.
     * @return <ul>
     *         <li>{@link Pipelet#PIPELET_NEXT PIPELET_NEXT} If the mapping was created.</li>
     *         </ul>
     * @throws PipeletExecutionException
     *             if the line item container is missing.
     * @see #DN_LINE_ITEM_CTNR
     * @see #DN_PROMOTION_CODE_MAPPING
     */
    
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // input
        LineItemCtnr lineItemCtnr = (LineItemCtnr)dict.get(DN_LINE_ITEM_CTNR);
        
        // Validated before the helper lookup, so a missing container fails without touching the
        // application.
        if (null == lineItemCtnr)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LINE_ITEM_CTNR + "' not available in pipeline dictionary.");
        }

        // The helper comes from the application's named objects; unlike the deprecated basket
        // pipelet, there is no null check and no exit 2.
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("PromotionCodeBasketHelper");
        @SuppressWarnings("deprecation")
        List<Promotion> promotions = basketHelper.getAppliedPromotions(lineItemCtnr);
        Map<String, String> mapping = new HashMap<String, String>();

        for( Iterator<Promotion> iterator = promotions.iterator(); iterator.hasNext(); )
        {
            Promotion promotion = iterator.next();
            
            // A new service line item iterator is made per promotion, since each lookup uses up
            // the iterator it gets.
            String code = basketHelper.getCodeForAppliedPromotion(lineItemCtnr.createServiceLineItemsIterator(), promotion.getUUID());
            
            // Null and empty codes are skipped, so promotions without a code have no entry.
            if (code != null && code.length() > 0)
            {
                // If two promotions share a UUID the later code replaces the earlier one.
                mapping.put(promotion.getUUID(), code);
            }
        }
        // An empty map, not null, is put out when no code is found.
        dict.put(DN_PROMOTION_CODE_MAPPING, mapping);  

        return PIPELET_NEXT;
    }
}
