/*
 * Applies one promotion to the calculation target, trying its rebates in order until an action of
 * one rebate executes successfully. For each rebate, the rebate's condition is evaluated first.
 * Then every action whose descriptor ID is in the context's promotion types is run through an
 * executor. This repeats while an execution asks to apply again, up to 1000 passes. Each
 * successful execution adds computed items to the context handler, replaces the shared line item
 * container, and updates one negative spent-amount item. A rebate that did not apply may be
 * recorded as non-applied with a dynamic message item.
 */
package com.cyrinor.component.marketing.internal.promotion.calculation.compiler;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.PromotionActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculation;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionApplicationContext;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.PromotionCalculationRule;
import com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.PromotionConditionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionContext;
import com.cyrinor.component.marketing.internal.promotion.action.executor.PromotionActionExecutionResult;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDiscountItemImpl;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDynamicMessageDiscountItemImpl;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.PromotionEvaluationHelper;
import com.cyrinor.component.spreadsheet.capi.SpreadSheet;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hard-coded calculation strategy that has high practical usability.
 */
public class AbstractPromotionCalculation implements PromotionCalculation {

    /**
     * Looked up once when the object is created and shared by every call; each phase below opens a
     * sensor with start and closes it with finish.
     */
    private PerformanceMgr performanceMgr = (PerformanceMgr) NamingMgr.getInstance().lookupManager("PerformanceMgr");

    /**
     * Returns nothing: results go into pac (success flag, non-applied rebates, dynamic message
     * map), into the context handler's computed items, and into the container held by
     * promotionEvaluationObjects.
     */
    @Override
    public void applyPromotion(PromotionApplicationContext pac) {
            RuntimeSensor sensor = performanceMgr.start("CLASS", "AbstractPromotionCalculation.applyPromotion: processing before rebates loop");

            PromotionCalculationRule.PromotionCalculationContextHandler ctxHandler = pac.getPromotionCalculationContext().getContextHandler();
            PromotionEvaluationObjects promotionEvaluationObjects =	pac.getPromotionEvaluationObjects();
            PromotionEvaluationContext promotionEvaluationContext = pac.getPromotionEvaluationContext();
            PromotionCombinationEvaluator combinationEvaluator = pac.getCombinationEvaluator();

            // forbiddenTypesApplied makes the non-combinable type merge happen at most once per
            // call. applyNewRebate turns false after the first successful execution and stops the
            // rebate loop.
            boolean forbiddenTypesApplied = false;
            boolean applyNewRebate = true;
            boolean applyRebateAgain = true;
            boolean rebateAppliedSuccessful = false;
            // rebateRestricted starts true per rebate and is cleared only when an execution
            // reports isRestricted. Clearing it suppresses the dynamic message for that rebate.
            boolean rebateRestricted = true;

            ComputedMoneyItemImpl computedSpentAmount = null;

            ConditionDescriptorRegistry conditionDescriptorRegistry = pac.getConditionDescriptorRegistry();
            ActionDescriptorRegistry actionDescriptorRegistry = pac.getActionDescriptorRegistry();
            RebateFilterGroupRepository rebateFilterGroupRepository = pac.getRebateFilterGroupRepository();
            Domain productRepositoryDomain = pac.getProductRepositoryDomain();

            Promotion promotion = pac.getPromotion();
            // Passed to condition evaluation and action execution.
            // createDynamicMessageDiscountItem re-reads the same flag to pick the discounted total
            // over the plain total.
            boolean effectDiscountLevel = promotion.isEffectDiscountLevel();

            Iterator<Rebate> rebates = promotion.createRebatesIterator();
            LineItemCtnr target = ctxHandler.getCalculationContext().getCalculationBaseObject();
            SpreadSheet targetSp = ctxHandler.getCalculationContext().getTargetSpreadSheet();

            // If the promotion cannot combine with what the container already holds, no rebate is
            // tried and pac stays unchanged.
            if (combinationEvaluator.checkPromotionCombinable(promotion, promotionEvaluationObjects.getPromotionLineItemContainer())) {

                forbiddenTypesApplied = false;
                applyNewRebate = true;

                performanceMgr.finish(sensor);

                // Later rebates are only tried while no earlier rebate has had a successful action
                // execution.
                while (rebates.hasNext() && applyNewRebate) {
                    sensor = performanceMgr.start("CLASS", "AbstractPromotionCalculation.applyPromotion: rebate applience preprocessing in rebates loop");

                    Rebate rebate = rebates.next();
                    // The evaluation context carries the current rebate so condition evaluation
                    // works against it.
                    promotionEvaluationContext.setRebate(rebate);
                    Condition condition = rebate.getCondition();

                    // Without a condition the descriptor stays null, evaluation is skipped, and a
                    // null result counts as passed when actions are run.
                    PromotionConditionDescriptor conditionDesc = null;
                    if (null != condition) {
                        conditionDesc = (PromotionConditionDescriptor) conditionDescriptorRegistry
                                .getDescriptor(condition.getConditionDescriptorID());
                    }

                    // Per-rebate reset. Passes are counted from 1, and a new pass is requested
                    // only while the count is below 1000, so an executor that always asks again
                    // stops after pass 1000.
                    applyRebateAgain = true;
                    rebateAppliedSuccessful = false;
                    rebateRestricted = true;
                    int applicationCount = 0;
                    int applicationMaxCount = 1000;

                    // succeeding actions should use the same discount to adjust
                    Map<String, ComputedDiscountItem> computedDiscountsAction = new HashMap<>();

                    // same applies for spent amount
                    Map<String, BigDecimal> computedSpentAmountsAction = new HashMap<>();
                    // Reset so each rebate gets its own spent-amount item, created on that
                    // rebate's first successful execution.
                    computedSpentAmount = null;

                    // Filled once per executor from the context's out-param list, where the search
                    // stops at the first entry the executor accepts. It stays set for all later
                    // passes of this rebate.
                    ActionExecutorOutParams outParam = null;
                    
                    // Built lazily for the first matching action and reused by later actions and
                    // passes while applyRebateAgain is true. Once a pass ends an action with
                    // applyRebateAgain false, it is cleared and the next matching action builds
                    // its own.
                    PromotionActionExecutor executor = null;

                    performanceMgr.finish(sensor);
                    // apply the rebate again as long as an action asks for it
                    while (applyRebateAgain) {
                        // The count is passed to evaluation and execution. The first-pass-only
                        // caching further down depends on it being 1.
                        applicationCount++;
                        // Cleared up front so the loop ends unless an execution in this pass asks
                        // to run again.
                        applyRebateAgain = false;
                        PromotionEvaluationResult result = null;
                        // Both the condition and its descriptor are needed to evaluate. Otherwise
                        // result stays null.
                        if (condition != null && conditionDesc != null) {
                            sensor = performanceMgr.start("CLASS", "AbstractPromotionCalculation.applyPromotion: Evaluation of " + conditionDesc.getID());
                            result = PromotionEvaluationHelper.evaluateCondition(conditionDesc, condition,
                                promotionEvaluationObjects,
                                applicationCount,
                                promotionEvaluationContext,
                                null, effectDiscountLevel);
                            performanceMgr.finish(sensor);
                        }

                        for (Iterator<Action> listOfActions = rebate
                            .createActionsIterator(); listOfActions
                                    .hasNext();) {

                            Action action = listOfActions.next();
                            // Actions whose descriptor ID is not among the context's promotion
                            // types are skipped without effect.
                            if (pac.getPromotionCalculationContext().getPromotionTypes().contains(action.getActionDescriptorID())) {

                                if (null == executor) {
                                    PromotionActionDescriptor desc = (PromotionActionDescriptor) actionDescriptorRegistry.getDescriptor(action.getActionDescriptorID());
                                    // The registry's descriptor supplies the executor; the action
                                    // is cast to RebateActionPO for it.
                                    executor = desc.getExecutor((RebateActionPO) action);

                                    Collection<ActionExecutorOutParams> outParams = pac
                                        .getPromotionCalculationContext()
                                        .getOutParams();
                                    Iterator<ActionExecutorOutParams> params = outParams
                                        .iterator();
                                    while(params.hasNext()) {
                                        outParam = params.next();
                                        if(executor.setOutParam(outParam)) {
                                            break;
                                        }
                                    }
                                }

                                // Runs the action when the condition passed or was not evaluated,
                                // and an out param has been found. If the context has no out
                                // params, outParam stays null and no action runs.
                                if ((null == result || result.isSuccessful()) && null != outParam) {
                                    PromotionActionExecutionContext actionContext = new PromotionActionExecutionContext();
                                    actionContext.setRebate(rebate);
                                    actionContext.setRounding(pac.getPromotionCalculationContext().getPrecision(),
                                        pac.getPromotionCalculationContext().getCurrencyBasedPrecision(), pac.getPromotionCalculationContext().getRoundMode());
                                    // The Application object comes from the context handler's
                                    // Application entry.
                                    actionContext.setApplication((Application) pac.getPromotionCalculationContext().getContextHandler().get("Application"));
                                    actionContext.setActionDescriptorRegistry(actionDescriptorRegistry);
                                    actionContext.setRebateFilterGroupRepository(rebateFilterGroupRepository);
                                    // Null on the first pass. On later passes it is the discount
                                    // item stored for this action's UUID, so the executor adjusts
                                    // the same item instead of creating another.
                                    actionContext.setComputedDiscountItem(computedDiscountsAction.get(action.getUUID()));
                                    actionContext.setEffectDiscountLevel(effectDiscountLevel);
                                    actionContext.setProductRepositoryDomain(productRepositoryDomain);

                                    if (null != condition) {
                                        actionContext.setCondition((RebateConditionPO) condition);
                                    }   

                                    // The spent amount is tracked per action UUID. It starts at
                                    // zero and then carries the executor's last returned value
                                    // into the next pass.
                                    BigDecimal spentAmount = computedSpentAmountsAction.get(action.getUUID());
                                    if (null == spentAmount) {
                                        spentAmount = BigDecimal.ZERO;
                                    }

                                    sensor = performanceMgr.start("CLASS", "AbstractPromotionCalculation.applyPromotion: Execution of " + action.getActionDescriptorID());
                                    PromotionActionExecutionResult execResult = executor.execute(
                                        promotionEvaluationObjects,
                                        applicationCount,
                                        spentAmount,
                                        actionContext);
                                    performanceMgr.finish(sensor);

                                    // A failed execution changes nothing here except, when
                                    // restricted, the rebateRestricted flag.
                                    if (execResult.isSuccessful()) {
                                        sensor = performanceMgr.start("CLASS", "AbstractPromotionCalculation.applyPromotion: rebate action result postprocessing");
                                        ComputedDiscountItemImpl cDiscount = (ComputedDiscountItemImpl)execResult.getComputedDiscountItem();
                                        ctxHandler.addComputedItems(execResult.getComputedItems());

                                        // Only the first pass stores the discount item and stamps
                                        // it with the container's code for this promotion's UUID.
                                        // Later passes keep referring to that first item.
                                        if (applicationCount == 1) {
                                            computedDiscountsAction.put(action.getUUID(), cDiscount);

                                            String id = promotionEvaluationObjects.getPromotionLineItemContainer().getCodeForPromotionUUID(promotion.getUUID());
                                            if(cDiscount != null) {
                                                cDiscount.setCode(id);
                                            }
                                        }

                                        // Replaced with the value the executor returns, not added
                                        // to the stored one; the map feeds it into this action's
                                        // next pass.
                                        spentAmount = execResult.getSpentAmount();
                                        computedSpentAmountsAction.put(action.getUUID(),  spentAmount);


                                        // Created once per rebate in the applied-discount-amount
                                        // group, keyed by promotion UUID, starting at zero in the
                                        // purchase currency.
                                        if (null == computedSpentAmount) {
                                            computedSpentAmount = new ComputedMoneyItemImpl(outParam.getAppliedDiscountAmountSelector().getGroup(), promotion
                                                .getUUID());
                                            computedSpentAmount.setMoney(Money.getZeroMoney(target.getPurchaseCurrencyCode()));
                                        }

                                        // Every discount item produced for this rebate becomes a
                                        // dependency of the spent-amount item.
                                        computedSpentAmount.addDependsOn(execResult.getComputedDiscountItem());
                                        // Stored negated, and each execution overwrites it. For
                                        // example, a returned spent amount of 15.00 becomes
                                        // -15.00, which later passes the below-zero check.
                                        computedSpentAmount.setMoney(new Money(target.getPurchaseCurrencyCode(),
                                                        spentAmount.negate()));

                                        PromotionLineItemContainer resultLIC = execResult
                                            .getPromotionLineItemContainer();						
                                        // The action type is recorded on the executor's resulting
                                        // container, which becomes the shared container a few
                                        // lines down.
                                        resultLIC.addAppliedPromotionType(action.getActionDescriptorID());

                                        // On the first success only, the promotion's
                                        // non-combinable type IDs are merged with the types the
                                        // container already forbids, and the merged set is written
                                        // back.
                                        if (!forbiddenTypesApplied) {
                                            Collection<String> forbiddenTypes = combinationEvaluator
                                                .getNonCombinableTypeIDs(promotion);
                                            forbiddenTypes.addAll(resultLIC.getForbiddenPromotionTypes());
                                            resultLIC
                                                .setForbiddenPromotionTypes(forbiddenTypes);
                                            forbiddenTypesApplied = true;
                                        }

                                        // Later passes and rebates evaluate against the state
                                        // after this execution.
                                        promotionEvaluationObjects
                                            .setPromotionLineItemContainer(resultLIC);
                                        // The current rebate still finishes its passes, but no
                                        // further rebate of this promotion is tried.
                                        applyNewRebate = false;

                                        if (execResult.isApplyAgain()
                                            && applicationCount < applicationMaxCount) {
                                            applyRebateAgain = true;
                                        }
                                        rebateAppliedSuccessful = true;
                                        // Marks the whole promotion as applied for the caller,
                                        // even if a later action of the same rebate fails.
                                        pac.setIsPromotionAppliedSuccessful(true);
                                        performanceMgr.finish(sensor);
										
                                    } else if(execResult.isRestricted()) {
                                        rebateRestricted = false;
                                    }
                                }

                                if (!applyRebateAgain){
                                    executor = null;
                                }
                            }
                        }

                        // Per-pass condition bookkeeping is cleared on the container and, below,
                        // on each product line item. This makes the next pass or rebate evaluate
                        // from scratch.
                        promotionEvaluationObjects
                            .getPromotionLineItemContainer()
                            .setConditionIDQuantityMapping(null);

                        Iterator<PromotionProductLineItem> iter = promotionEvaluationObjects.getPromotionLineItemContainer().createPromotionProductLineItemIterator(true);
                        while(iter.hasNext()) {
                            PromotionProductLineItem item = iter.next();
                            item.setConditionIDs(null);
                            item.setConditionIDProductMapping(null);
                            item.setPossibleAffectedProductItems(null);
                        }

                    }	
				
                    // A rebate gets a dynamic message only if it had one pass, never applied, was
                    // not restricted, and an out param was found.
                    if (applicationCount <= 1 && !rebateAppliedSuccessful && rebateRestricted && outParam != null) {
                        createDynamicMessageDiscountItem(promotionEvaluationObjects, promotion, pac.getNonAppliedRebates(), pac.getCdiDynMsgMap(), rebate, target, outParam, targetSp);                 
                    }				

                    // The spent amount itself is a monetary value computed item. If some other computed item was used, then it is a dependant object for
                    // the spent amount's computed item. They all should be gathered for correct discount adjustment, so they will be added to the target.
                    // The source is always a negative value, because it is a particular case reduction of the total discount value. However it is used 
                    // in context of 'spent value', as a value of resources 'spent' in the key object to create a discount.
                    if (null != computedSpentAmount && computedSpentAmount.getMoney().getValue().compareTo(BigDecimal.ZERO) == -1) {
                        // Added only when strictly negative, so a spent amount of zero or less
                        // produces no item.
                        ctxHandler.addComputedItem(computedSpentAmount);
                    }
                }

            }
                 
    }
    
    /**
     * Records the rebate as non-applied and builds a dynamic message item for it. This happens
     * only when the rebate has a non-empty DynamicMessage text and the container reaches the
     * rebate's Money or Items threshold.
     */
    private void createDynamicMessageDiscountItem(PromotionEvaluationObjects promotionEvaluationObjectsLocal, Promotion promotionLocal, Map<String, Map<Rebate, ActionExecutorOutParams>> nonAppliedRebatesLoc, Map<String, ComputedDynamicMessageDiscountItem> cdiDynMsgMapLoc, Rebate rebateLoc, LineItemCtnr targetLoc, ActionExecutorOutParams outParamLoc, SpreadSheet targetSpLoc) {
        // Passed to the total and quantity lookups to choose which line items count.
        boolean restrict = rebateLoc.isConditionOverrideApplicationExclusion();
        String dyncMessage = rebateLoc.getText("DynamicMessage");
        if(null != dyncMessage && !dyncMessage.isEmpty()) {
            Integer items = rebateLoc.getInteger("Items");
            Money money = rebateLoc.getMoney("Money");
            Money totalAmountMoney = null;
            // Matches the effect-discount-level setting used during evaluation: the discounted
            // total is used when it is set.
            if(promotionLocal.isEffectDiscountLevel()) {
                totalAmountMoney = promotionEvaluationObjectsLocal.getPromotionLineItemContainer().getDiscountedTotalAmount(restrict);
            } else {
                totalAmountMoney = promotionEvaluationObjectsLocal.getPromotionLineItemContainer().getTotalAmount(restrict);
            }
            // A missing total counts as zero, so only the Items threshold can then qualify.
            BigDecimal totalAmount = BigDecimal.ZERO;
            if (null != totalAmountMoney) {
                totalAmount = totalAmountMoney.getValue();
            }
            Integer totalItems = promotionEvaluationObjectsLocal.getPromotionLineItemContainer().getTotalQuantity( restrict );
            // Each threshold is inclusive. With Money 50.00, totals of 50.00 and 60.00 qualify but
            // 40.00 does not; Items 3 qualifies at a quantity of 3 or more.
            if(	(null != money && totalAmount.compareTo(money.getValue()) != -1 )
                ||	(null != items && totalItems.compareTo(items) != -1 )) {
                // Non-applied rebates are grouped per promotion UUID, with a LinkedHashMap keeping
                // their insertion order. Repeating a rebate overwrites its out param.
                if(nonAppliedRebatesLoc.get(promotionLocal.getUUID()) == null) {
                    Map<Rebate, ActionExecutorOutParams> nonAppliedRebate = new LinkedHashMap<>(1);
                    nonAppliedRebate.put(rebateLoc, outParamLoc);
                    nonAppliedRebatesLoc.put(promotionLocal.getUUID(), nonAppliedRebate);
                } else {
                    nonAppliedRebatesLoc.get(promotionLocal.getUUID()).put(rebateLoc, outParamLoc);
                }

                // A new item is made only if the selector group has no computed item under the
                // plain promotion UUID.
                if (null == targetSpLoc.getComputedItem(outParamLoc.getDynamicMessageDiscountSelector().getGroup(), promotionLocal
                        .getUUID())) {
                    // The key suffix is one more than the items already in the selector. With two
                    // existing items the key ends in "_3".
                    int dynamicCount = targetSpLoc.getComputedItems(outParamLoc.getDynamicMessageDiscountSelector()).size() + 1;
                    ComputedDynamicMessageDiscountItemImpl cdi = new ComputedDynamicMessageDiscountItemImpl(outParamLoc.getDynamicMessageDiscountSelector()
                        .getGroup(), promotionLocal.getUUID() + "_" + dynamicCount);
                    cdi.setDiscountDescription(promotionLocal.getDescription());
                    cdi.setRebateUUID(rebateLoc.getUUID());
                    cdi.setPromotionID(promotionLocal.getID());

                    // Falls back to the target's lead currency when no total was available.
                    String currency = targetLoc.getLeadCurrencyCode();
                    if (null != totalAmountMoney) {
                        currency = totalAmountMoney.getCurrencyMnemonic();
                    }

                    cdi.setMoney(new Money(currency, totalAmount));
                    cdi.setTotalQuantity(totalItems);
                    // Keyed by promotion UUID, so a later item for the same promotion replaces the
                    // earlier one in this map.
                    cdiDynMsgMapLoc.put(promotionLocal.getUUID(), cdi);
                }
            }			
        }
    }
	
}
