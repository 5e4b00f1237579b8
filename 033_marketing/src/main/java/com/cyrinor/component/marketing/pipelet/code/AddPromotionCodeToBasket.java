package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeBasketHelper;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

import java.util.Iterator;

/**
 * Adds a promotion code to the basket. A unique service line item will be created for each
 * promotion uuid into the promotion uuids iterator.
 * 
 * @deprecated
 */
@Deprecated
public class AddPromotionCodeToBasket extends Pipelet
{
    /**
     * The key for the input parameter Requisition.
     */
    public static final String DN_REQUISITION = "Requisition";

    /**
     * The key for the input parameter Code.
     */
    public static final String DN_CODE = "Code";

    /**
     * The key for the input parameter promotionUUIDs.
     */
    public static final String DN_PROMOTION_UUIDS = "PromotionUUIDs";

    /**
     * The key for the input parameter promotionCodeGroup.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";
    
    
    /**
     * Assigns a promotion code to the basket.
     * <p>
     * Input parameters:
     * <ul>
     * <li><b>Requisition</b> - requisition to add the promotion to.</li>
     * <li><b>Code</b> - the promotion code to add.</li>
     * <li><b>PromotionUUIDs</b> - the uuids of the promotions.</li>
     * <li><b>PromotionCodeGroup</b> - the code group.</li>
     * </ul>
     * 
     * @param dict
     *            the arguments of the pipelet.
     * @return <ul>
     *         <li>1 - if the promotion code was successfully assigned to the basket.</li>
     *         <li>2 - if the PromotionCodeBasketHelper component is not found.</li>
     *         </ul>
     *         .
     * @throws PipeletExecutionException
     *             if a mandatory parameter is missing
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The group is optional and is passed through as null when absent.
        PromotionCodeGroup promotionCodeGroup = (PromotionCodeGroup)dict.getOptional(DN_PROMOTION_CODE_GROUP);
        
        // The iterator is handed to the helper unread; one service line item is created per UUID
        // it yields.
        Iterator<String> promotionUUIDs = (Iterator<String>)dict.getRequired(DN_PROMOTION_UUIDS);
        
        String code = (String)dict.getRequired(DN_CODE);

        LineItemCtnr requisition = (LineItemCtnr)dict.getRequired(DN_REQUISITION);

        // The helper is looked up at every call instead of being cached in init, so a component
        // registered later is picked up.
        ComponentMgr compMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
        PromotionCodeBasketHelper basketHelper = (PromotionCodeBasketHelper)compMgr
                        .getComponent("PromotionCodeBasketHelper");
        // If the helper component does not exist simply return
        if (basketHelper == null)
        {
            // A missing helper is not an error here: exit 2 lets the pipeline go on without
            // creating a line item.
            return 2;
        }
        
        // add code to basket
        basketHelper.createPromotionCodeServiceLineItem(requisition, code, promotionCodeGroup, promotionUUIDs);

        return 1;
    }
}
