/*
 * Builds a fixed-amount discount rebate for a promotion from pipeline input. It reads the
 * promotion and two money amounts, then asks the injected rebate manager for a new rebate in the
 * promotion's domain and currency. A fix discount handler, given repositories and fresh descriptor
 * objects, adds to that rebate first a minimum order value condition and then a discount action. A
 * null result from either handler call stops the pipelet with an exception; on success nothing is
 * written back to the dictionary.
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
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.OrderValueOffDiscount;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.OrderMinValueCondition;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.promotion.action.ActionRepositoryImpl;
import com.cyrinor.component.marketing.internal.promotion.condition.ConditionRepositoryImpl;
import com.cyrinor.component.marketing.internal.rebate.FixDiscountRebateHandler;
import com.cyrinor.component.marketing.internal.rebate.FixDiscountRebateHandlerImpl;

import javax.inject.Inject;

/**
 * This pipelet is used to create a rebate with the template FixDiscountRebate.
 * 
 */
public class CreateFixDiscountRebate extends Pipelet {

    /**
     * Supplied by injection; execute relies on it being set before the first call.
     */
    @Inject
    RebateMgr rebateMgr;

    /**
     * This method creates a rebate for the given Promotion, minimum order value and discount value.
     * 
     * @param aPipelineDictionary - the PipelineDictionary provides:
     *        {@link com.cyrinor.component.marketing.capi.rebate.Promotion}<br>
     *        {@code Promotion }, <br>
     *        {@link com.cyrinor.beehive.foundation.quantity.Money} {@code MinOrderValue}, <br>
     *        {@link com.cyrinor.beehive.foundation.quantity.Money} {@code GrantedDiscountValue}
     * @return the exit state {@value Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException if the condition or the action could not be created
     */
    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {

        Promotion promotion = (Promotion)aPipelineDictionary.getRequired("Promotion");
        Money minOrderValue = (Money)aPipelineDictionary.getRequired("MinOrderValue");
        Money grantedDiscountValue = (Money)aPipelineDictionary.getRequired("GrantedDiscountValue");
        // Read with plain get, so a missing locale arrives as null and is passed to both handler
        // calls unchanged.
        LocaleInformation localeInformation = (LocaleInformation)aPipelineDictionary.get("LocaleInformation");

        // New repository and descriptor instances are made on every execution and are shared only
        // with the handler built below.
        ConditionRepository conditionRepository = new ConditionRepositoryImpl();
        ActionRepository actionRepository = new ActionRepositoryImpl();
        OrderValueOffDiscount orderValueOffDiscount = new OrderValueOffDiscount();
        OrderMinValueCondition orderMinValueCondition = new OrderMinValueCondition();

        // The rebate exists before the condition and action are built, and this method does
        // nothing to undo it if either later step throws.
        Rebate rebate = rebateMgr.createRebate(promotion.getDomain(), promotion, promotion.getCurrency()
                        .getMnemonic());

        // This handler takes the minimum value condition before the discount descriptor; the free
        // shipping handler takes its two descriptors in the opposite order.
        FixDiscountRebateHandler fixDiscountRebateHandler = new FixDiscountRebateHandlerImpl(conditionRepository,
                        actionRepository, orderMinValueCondition, orderValueOffDiscount);

        Condition condition = fixDiscountRebateHandler.createCondition(rebate, promotion, minOrderValue,
                        localeInformation);
        if (condition == null) {
            throw new PipeletExecutionException("Could not create a condition (fix discount) for promotion: "
                            + promotion.getID());
        }

        String mnemonic = promotion.getCurrency().getMnemonic();
        // The action gets the same currency mnemonic the rebate was created with, together with
        // the granted discount amount.
        Action action = fixDiscountRebateHandler.createAction(rebate, mnemonic, grantedDiscountValue, localeInformation);
        if (action == null) {
            throw new PipeletExecutionException("Could not create an action (fix discount) for promotion: "
                            + promotion.getID());
        }

        // Condition and action are only checked for null, never stored in the dictionary.
        return PIPELET_NEXT;
    }

}
