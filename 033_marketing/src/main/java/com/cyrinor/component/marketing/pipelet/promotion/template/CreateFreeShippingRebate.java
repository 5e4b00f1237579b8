/*
 * Builds a free shipping rebate for a promotion from pipeline input. It reads the promotion and a
 * minimum order value, and has the injected rebate manager create a rebate in the promotion's
 * domain and currency. A free shipping handler then attaches a minimum order value condition to
 * it, and afterwards a shipping target price action. Unlike the fixed discount variant, no
 * discount amount is read, and either handler call returning null ends the pipelet with an
 * exception.
 */
package com.cyrinor.component.marketing.pipelet.promotion.template;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionRepository;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionRepository;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.ShippingTargetPriceDiscount;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinValueCondition;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.promotion.action.ActionRepositoryImpl;
import com.cyrinor.component.marketing.internal.promotion.condition.ConditionRepositoryImpl;
import com.cyrinor.component.marketing.internal.rebate.FreeShippingRebateHandler;
import com.cyrinor.component.marketing.internal.rebate.FreeShippingRebateHandlerImpl;

import javax.inject.Inject;

/**
 * This pipelet is used to create a rebate with the template FreeShippingRebate. It creates the condition and the
 * action for the rebate.
 * 
 */
public class CreateFreeShippingRebate extends Pipelet {

    /**
     * Supplied by injection; execute relies on it being set before the first call.
     */
    @Inject
    RebateMgr rebateMgr;

    /**
     * This method creates a rebate for the given Promotion and minimum order value.
     * 
     * @param aPipelineDictionary - the PipelineDictionary provides:
     *        {@link com.cyrinor.component.marketing.capi.rebate.Promotion}<br>
     *        {@code Promotion }, <br>
     *        {@link com.cyrinor.beehive.foundation.quantity.Money} {@code MinOrderValue}
     * @return the exit state {@value Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException if the condition or the action could not be created
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {

        Promotion promotion = (Promotion)aPipelineDictionary.getRequired("Promotion");
        Money minOrderValue = (Money)aPipelineDictionary.getRequired("MinOrderValue");
        // Optional: a missing locale is null and goes to both handler calls as is.
        LocaleInformation localeInformation = (LocaleInformation)aPipelineDictionary
                        .get("LocaleInformation");

        // Fresh repositories and descriptors per execution, handed only to the handler below.
        ConditionRepository conditionRepository = new ConditionRepositoryImpl();
        ActionRepository actionRepository = new ActionRepositoryImpl();
        OrderMinValueCondition orderMinValueCondition = new OrderMinValueCondition();
        ShippingTargetPriceDiscount shippingTargetPriceDiscount = new ShippingTargetPriceDiscount();

        // The rebate is created before the handler runs, and this method does not remove it if the
        // condition or action step throws.
        Rebate rebate = rebateMgr.createRebate(promotion.getDomain(), promotion, promotion.getCurrency()
                        .getMnemonic());

        // Descriptor order here is shipping discount first, then minimum value condition, the
        // reverse of the fixed discount handler's constructor.
        FreeShippingRebateHandler freeShippingRebateHandler = new FreeShippingRebateHandlerImpl(conditionRepository,
                        actionRepository, shippingTargetPriceDiscount, orderMinValueCondition);

        Condition condition = freeShippingRebateHandler.createCondition(rebate, promotion, minOrderValue,
                        localeInformation);
        if (condition == null) {
            throw new PipeletExecutionException("Could not create a condition (free shipping) for promotion: "
                            + promotion.getID());
        }

        String mnemonic = promotion.getCurrency().getMnemonic();
        // No money value is passed to the action; the only amount from the dictionary reaches the
        // handler through the condition.
        Action action = freeShippingRebateHandler.createAction(rebate, mnemonic, localeInformation);
        if (action == null) {
            throw new PipeletExecutionException("Could not create an action (free shipping) for promotion: "
                            + promotion.getID());
        }

        // Nothing is put into the dictionary; the created condition and action are only checked
        // for null.
        return PIPELET_NEXT;
    }

}
