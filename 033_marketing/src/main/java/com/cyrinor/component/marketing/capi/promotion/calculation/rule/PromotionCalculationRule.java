package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.google.inject.Injector;
import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.orderprocess.ServiceLineItemPO;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.performance.PerformanceMgr;
import com.cyrinor.beehive.core.capi.performance.RuntimeSensor;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.action.ActionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.marketing.capi.cache.UserGroupPromotionCacheHelper;
import com.cyrinor.component.marketing.capi.promotion.PromotionUserGroupProvider;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.SingleBasePricesOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr;
import com.cyrinor.component.marketing.capi.promotion.combination.PromotionCombinationEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConsumer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionPaymentLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProductLineItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionShippingLineItem;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketHelperImpl;
import com.cyrinor.component.marketing.internal.promotion.calculation.rule.ComputedDynamicMessageDiscountItemImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionConsumerImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionLineItemContainerImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionPaymentLineItemImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionProductImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionProductLineItemImpl;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionShippingLineItemImpl;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;
import com.cyrinor.component.spreadsheet.capi.CalculationContext;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;
import com.cyrinor.component.spreadsheet.capi.SpreadSheet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Calculation rule that applies the possible promotions to the line item container of the spreadsheet and creates
 * the related computed items (discounts, dynamic messages and single base prices).
 */
public class PromotionCalculationRule extends CalculationRule<ComputedItem, ComputedItem, LineItemCtnr>
{
    /**
     * Keys of Context Parameters.
     */
    public static final String CONTEXT_APPLICATION_ID = "AppID";

    /**
     * Application typed usergroups
     */
    public static final String CONTEXT_USERGROUPS = "UserGroups";

    /**
     * Usergroups mapped per their type.
     */
    public static final String CONTEXT_USERGROUPS_BY_TYPE = "UserGroupsByType";

    public static final String CONTEXT_CURRENCY_CODE = "CurrencyCode";

    public static final String CONTEXT_CUSTOM_PROMOTION_PARAMETERS = "CustomPromotionParameters";

    public static final String CONTEXT_PRODUCT_REPOSITORY_DOMAIN = "ProductRepositoryDomain";

    /**
     * Current date / time to be used as reference for the promotion validation.
     */
    public static final String CONTEXT_PROMOTION_VALIDATON_DATE = "CurrentDate";

    /**
     * Promotion code mapping that can be initially defined on the context.
     */
    private static final String CONTEXT_PROMOTION_CODE_MAPPING = "PromotionCodeMapping";

    /**
     * Promotion user groups. If you specify user groups entry in the calculation context, no additional for user groups
     * determination having been executed.
     */
    public static final String CONTEXT_PROMOTION_USERGROUPS = "PromotionUserGroups";

    /**
     * The separator used in the IDs of the created dynamic message discount items.
     */
    public static final String SEPARATOR = "_";

    @Inject
    private PromotionCalculationMgr promotionCalculationMgr;

    @Inject
    private PerformanceMgr performanceMgr;

    @Inject
    private ApplicationMgr applicationMgr;

    @Inject
    private Injector injector;

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    private final List<ActionExecutorOutParams> outParams;

    private final PromotionCalculationParameters[] calculationParameters;

    private final CellSelector.Group<ComputedProductLineItem> sourceProductLineItemsSelector;
    private final CellSelector.Group<ComputedMoneyItem> sourcePLITotalPricesSelector;
    private final CellSelector.Group<ComputedMoneyItem> sourcePLISinglePricesSelector;
    private final CellSelector.Cell<ComputedMoneyItem> sourceOrderSubTotalSelector;
    private final CellSelector.Group<ComputedMoneyItem> sourceShippingPLICostSelector;
    private final CellSelector.Group<ComputedMoneyItem> sourceShippingBucketCostSelector;
    private final CellSelector.Group<ComputedShippingBucketItem> sourceShippingBucketSelector;
    private final CellSelector.Cell<ComputedMoneyItem> sourceShippingSubTotalSelector;
    private final Collection<String> promotionTypes;

    private RoundingMode roundMode = RoundingMode.HALF_UP;
    private boolean currencyBasedPrecision = true;
    private int precision = 0;

    public static final String CONTEXT_SHOW_AVAILABLE_PROMOTIONS_ONLY = "ShowAvailablePromotionsOnly";

    private final PromotionEvaluationObjectsCreator promotionEvaluationObjectsCreator = new PromotionEvaluationObjectsCreator();

    @Inject
    private PromotionUserGroupProvider userGroupProvider;

    /**
     * Helper class to access the context of the promotion rule without having a rule reference itself. It gives direct
     * access to {@link Output}, {@link Input}, {@link CalculationRule.Context}, {@link PromotionCalculationRule}.
     *
     */
    public static class PromotionCalculationContextHandler
    {

        private CalculationRule.Context context;
        private CalculationRule.Input input;
        private Output output;
        private PromotionCalculationRule rule;

        /**
         *
         * Constructor.
         *
         * @param rule
         * @param context
         * @param input
         * @param output
         */
        public PromotionCalculationContextHandler(PromotionCalculationRule rule, CalculationRule.Context context,
                        CalculationRule.Input input, Output output)
        {
            this.context = context;
            this.input = input;
            this.output = output;
            this.rule = rule;
        }

        /**
         * Returns the {@link CalculationContext} of the current rule execution. It contains the referenced
         * {@link SpreadSheet} as well as the object on which the {@link SpreadSheet} is based on.
         * 
         * @return {@link CalculationContext} of the current rule execution.
         */
        public CalculationContext<LineItemCtnr> getCalculationContext()
        {
            return (CalculationContext)context;
        }

        /**
         * Returns the source {@link ComputedItem} of the order sub total at the time of the calculation of the current
         * promotion.
         * 
         * @return source {@link ComputedItem} of the order sub total at the time of the calculation of the current
         *         promotion.
         */
        public CellSelector.Cell<ComputedMoneyItem> getSourceOrderSubTotalSelector()
        {
            return rule.sourceOrderSubTotalSelector;
        }

        /**
         * Returns the source {@link ComputedItem} of the product line item at the time of the calculation of the
         * current promotion.
         * 
         * @return source {@link ComputedItem} of the product line item at the time of the calculation of the current
         *         promotion.
         */
        @SuppressWarnings("unchecked")
        public CellSelector.Group<ComputedProductLineItem> getSourceProductLineItemsSelector()
        {
            return rule.sourceProductLineItemsSelector;
        }

        /**
         * Returns the source {@link ComputedItem} of the product line item single prices at the time of the
         * calculation of the current promotion.
         * 
         * @return source {@link ComputedItem} of the product line item single prices at the time of the calculation of
         *         the current promotion.
         */
        public CellSelector.Group<ComputedMoneyItem> getSourcePLISinglePricesSelector()
        {
            return rule.sourcePLISinglePricesSelector;
        }

        /**
         * Returns the source {@link ComputedItem} of the product line item total prices at the time of the calculation
         * of the current promotion.
         * 
         * @return source {@link ComputedItem} of the product line item total prices at the time of the calculation of
         *         the current promotion.
         */
        public CellSelector.Group<ComputedMoneyItem> getSourcePLITotalPricesSelector()
        {
            return rule.sourcePLITotalPricesSelector;
        }

        /**
         * Returns the source {@link ComputedItem} of the product line item's costs for shipping at the time of the
         * calculation of the current promotion.
         * 
         * @return source {@link ComputedItem} of the product line item's costs for shipping at the time of the
         *         calculation of the current promotion.
         */
        public CellSelector.Group<ComputedMoneyItem> getSourceShippingPLICostSelector()
        {
            return rule.sourceShippingPLICostSelector;
        }

        /**
         * Returns the source {@link ComputedItem} of the given cell selector.
         * 
         * @return source {@link ComputedItem} of the current {@link SpreadSheet}.
         */
        @SuppressWarnings("unchecked")
        public <T extends ComputedItem> T getInputItem(CellSelector.Cell<T> selector)
        {
            return (T)input.getItem(selector);
        }

        /**
         * Returns the source {@link ComputedItem} of the current {@link SpreadSheet} .
         * 
         * @param group
         *            SpreadSheet Group
         * @param id
         *            SpreadSheet cell
         * @param <T>
         *            expected item type
         * @return source items of the current {@link SpreadSheet}.
         */
        @SuppressWarnings("unchecked")
        public <T extends ComputedItem> T getInputItem(String group, String id)
        {
            return (T)input.getItem(new CellSelector.Cell(group, id));
        }

        /**
         * Returns source {@link ComputedItem}s of the current {@link SpreadSheet} matching {@link CellSelector}s. Default method of
         * the {@link CalculationRule} implementation.
         * 
         * @param selector
         *            {@link CellSelector} to retrieve {@link ComputedItem}s from. This can also be a group.
         * @return source {@link ComputedItem}s of the current {@link SpreadSheet}.
         */
        public <T extends ComputedItem> Collection<T> getInputItems(CellSelector<T> selector)
        {
            return input.getItems(selector);
        }

        /**
         * Returns the value related with the specified name or <code>null</code> if the name is unknown. This is a
         * direct access method to {@link CalculationRule.Context#get(String)}.
         * 
         * @param key
         *            Name of the parameter to retrieve
         * @param <T>
         *            expected value object type
         * @return value related with the specified name or <code>null</code> if the name is unknown.
         */
        @SuppressWarnings("unchecked")
        public <T> T get(String key)
        {
            return (T)context.get(key);
        }

        /**
         *
         * Add additional computed items to the promotion calculation context that are freed of any cell structure of
         * the applied {@link SpreadSheet}.
         * 
         * @param computedItems
         *            computed items freed of any cell structure of the applied {@link SpreadSheet}.
         */
        public void addComputedItems(Collection<ComputedItem> computedItems)
        {
            output.addComputedItems(computedItems);
        }

        /**
         * Add additional computed item to the promotion calculation context that are freed of any cell structure of the
         * applied {@link SpreadSheet}.
         * 
         * @param computedItem
         *            computed items freed of any cell structure of the applied {@link SpreadSheet}.
         */
        public void addComputedItem(ComputedItem computedItem)
        {
            output.addComputedItem(computedItem);
        }
    }

    /**
     * Constructor
     * 
     * @param sourceProductLineItems
     *            calculation selector for product line item
     * @param sourcePLITotalPrices
     *            calculation selector for product line item total price
     * @param sourcePLISinglePrices
     *            calculation selector for product line item single price
     * @param sourceOrderSubTotal
     *            calculation selector for order SubTotal
     * @param sourceShippingPLICost
     *            calculation selector for product line item's costs for shipping
     * @param sourceShippingBucketCost
     *            calculation selector for shipping bucket costs
     * @param sourceShippingBucket
     *            calculation selector for shipping bucket
     * @param sourceShippingSubTotal
     *            calculation selector for order shipping sub total
     * @param param
     *            any number of requested out-parameters
     */
    public PromotionCalculationRule(GroupIn<ComputedProductLineItem> sourceProductLineItems,
                    GroupIn<ComputedMoneyItem> sourcePLITotalPrices, GroupIn<ComputedMoneyItem> sourcePLISinglePrices,
                    CellIn<ComputedMoneyItem> sourceOrderSubTotal,
                    GroupIn<ComputedMoneyItem> sourceShippingPLICost, GroupIn<ComputedMoneyItem> sourceShippingBucketCost,
                    GroupIn<ComputedShippingBucketItem> sourceShippingBucket, CellIn<ComputedMoneyItem> sourceShippingSubTotal,
                    PromotionCalculationParameters... param)
    {
        super(sourceProductLineItems, sourcePLITotalPrices, sourcePLISinglePrices, sourceOrderSubTotal,
                        sourceShippingPLICost, sourceShippingBucketCost, sourceShippingBucket, sourceShippingSubTotal);

        sourceProductLineItemsSelector = nullSafeGetSelector(sourceProductLineItems);
        sourcePLITotalPricesSelector = nullSafeGetSelector(sourcePLITotalPrices);
        sourcePLISinglePricesSelector = nullSafeGetSelector(sourcePLISinglePrices);
        sourceOrderSubTotalSelector = nullSafeGetSelector(sourceOrderSubTotal);
        sourceShippingPLICostSelector = nullSafeGetSelector(sourceShippingPLICost);
        sourceShippingBucketCostSelector = nullSafeGetSelector(sourceShippingBucketCost);
        sourceShippingBucketSelector = nullSafeGetSelector(sourceShippingBucket);
        sourceShippingSubTotalSelector = nullSafeGetSelector(sourceShippingSubTotal);

        calculationParameters = param;

        outParams = new ArrayList<>(param.length);
        promotionTypes = new HashSet<>(param.length);

        // Only ActionExecutorOutParams contribute out parameters and promotion types. Duplicate
        // action descriptor IDs collapse into one entry in the set. Every parameter set still
        // registers all of its specs with the rule.
        for (PromotionCalculationParameters pcParams : calculationParameters)
        {
            if (pcParams instanceof ActionExecutorOutParams)
            {
                ActionExecutorOutParams aeoParams = (ActionExecutorOutParams)pcParams;
                outParams.add(aeoParams);

                promotionTypes.add(aeoParams.getRelatedActionDescriptorID());
            }

            for (CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>> p : pcParams.getParams())
            {
                addParameter(p);
            }
        }

        /*
         * inject members to make services available (for strategies)
         */
        NamingMgr.injectMembers(this);

    }

    /**
     * Method returns a {@link CellSelector} for the specified {@link CalculationRule.In}. If a {@link CellSelector} could not be
     * determined, the method returns null.
     * 
     * @param paramSpec
     *            CalculationRule spec
     * @param <T>
     *            cell type to be retrieved from the {@link CellSelector}
     * @return
     *         {@link CellSelector} for the specified {@link CalculationRule.In}
     */
    @SuppressWarnings("unchecked")
    protected <T extends CellSelector<? extends ComputedItem>> T nullSafeGetSelector(
                    CalculationRule.In<T> paramSpec)
    {
        // A null spec gives a null selector. Methods that call getGroup on that selector then fail
        // if the related input was not configured.
        return paramSpec == null ? null : paramSpec.getSelector();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.spreadsheet.capi.CalculationRule#execute(com.cyrinor.component.spreadsheet.capi.Output, com.cyrinor.component.spreadsheet.capi.CalculationRule.Input,
     * com.cyrinor.component.spreadsheet.capi.CalculationRule.Context)
     */
    @Override
    public void execute(Output output, CalculationRule.Input input, CalculationRule.Context context)
    {
        AtomicBoolean removeUnusedPromotionCodesFromBasket = new AtomicBoolean(false);
        // Possible promotions are resolved before the sensor starts, so the time measured below
        // excludes this lookup. That lookup also sets the code cleanup flag, which is needed
        // further down.
        Iterator<Promotion> promotions = getPossiblePromotions(context, removeUnusedPromotionCodesFromBasket).iterator();
        try (RuntimeSensor sensor = performanceMgr.start("CLASS",
                        "PromotionCalculationRule.execute() without getPossiblePromotions()"))
        {
            if (promotions.hasNext())
            {
                App currentApp = AppContextUtil.getCurrentAppContext().getApp();
                ActionDescriptorRegistry actionDescriptorRegistry = (ActionDescriptorRegistry)currentApp
                                .getNamedObject("promotionActionDescriptorRegistry");
                ConditionDescriptorRegistry conditionDescriptorRegistry = (ConditionDescriptorRegistry)currentApp
                                .getNamedObject("promotionConditionDescriptorRegistry");
                RebateFilterGroupRepository rebateFilterGroupRepository = (RebateFilterGroupRepository)currentApp
                                .getNamedObject("rebateFilterGroupRepository");
                PromotionCombinationEvaluator combinationEvaluator = (PromotionCombinationEvaluator)currentApp
                                .getNamedObject("promotionCombinationEvaluator");
                PromotionCalculationContextHandler contextHandler = new PromotionCalculationContextHandler(this, context,
                                input, output);
                PromotionEvaluationObjects promotionEvaluationObjects = createPromotionMappingObjects(input, output,
                                context, rebateFilterGroupRepository);
                PromotionEvaluationContext promotionEvaluationContext = createPromotionEvaluationContext();

                // todo: should this be set just in case the productRepository context parameter is part
                // of the context?
                Domain productRepositoryDomain = null;
                // Without an explicit product repository domain in the context, the site of the
                // application named by the AppID entry is used. That application must then exist.
                if (context.get(CONTEXT_PRODUCT_REPOSITORY_DOMAIN) == null)
                {
                    productRepositoryDomain = applicationMgr.getApplicationByUUID((String)context.get(CONTEXT_APPLICATION_ID)).getSite();
                }
                else
                {
                    productRepositoryDomain = (Domain)context.get(CONTEXT_PRODUCT_REPOSITORY_DOMAIN); 
                }

                /*
                 * Initialize transformators (use values defined in calculationParameters)
                 */
                for (PromotionCalculationParameters param : calculationParameters)
                {
                    Map<CellSelector<? extends ComputedItem>, Collection<? extends ComputedItem>> items = new HashMap<>();
                    for (CalculationRule.ParameterSpec<? extends CellSelector<? extends ComputedItem>> p : param
                                    .getParams())
                    {
                        if (p instanceof CalculationRule.In)
                        {
                            items.put(p.getSelector(), input.getItems(p.getSelector()));
                        }
                    }
                    param.transformParameters(promotionEvaluationObjects, items);
                }

                PromotionCalculationContext promotionCalculationContext = new PromotionCalculationContext(
                                promotionTypes, contextHandler, outParams, sourceProductLineItemsSelector,
                                precision, currencyBasedPrecision, roundMode);

                // The combination evaluator is pointed at the action descriptor registry name
                // before any promotion is applied.
                combinationEvaluator.setApplicationContext("promotionActionDescriptorRegistry");
                List<String> appliedPromotionUUIDList = new ArrayList<>();
                Map<String, Map<Rebate, ActionExecutorOutParams>> nonAppliedRebates = new LinkedHashMap<>();
                Map<String, ComputedDynamicMessageDiscountItem> cdiDynMsgMap = new HashMap<>();
                // Promotions are applied one at a time in iterator order, and every application
                // shares the same evaluation objects and dynamic message map. Because of this, the
                // effects of earlier promotions are visible to later ones.
                while (promotions.hasNext())
                {

                    Promotion promotion = promotions.next();
                    PromotionApplicationContext pac = new PromotionApplicationContext(cdiDynMsgMap,
                                    promotion, promotionEvaluationObjects, promotionEvaluationContext,
                                    combinationEvaluator, conditionDescriptorRegistry, productRepositoryDomain,
                                    actionDescriptorRegistry, rebateFilterGroupRepository,
                                    promotionEvaluationObjects.getPromotionLineItemContainer()
                                                    .getComputedOrderSubTotal(),
                                    promotionCalculationContext);
                    pac.setNonAppliedRebates(nonAppliedRebates);
                    promotionCalculationMgr.applyPromotion(pac);
                    // Only promotions that report a successful application are counted. This list
                    // decides which promotion codes stay in the basket.
                    if (pac.isPromotionAppliedSuccessful())
                    {
                        appliedPromotionUUIDList.add(promotion.getUUID());
                    }
                }

                // Promotion codes are cleaned up only when the basket actually holds promotion
                // code service line items. getPromotionUUIDsFromBasket sets this flag while the
                // possible promotions are collected.
                if (removeUnusedPromotionCodesFromBasket.get())
                {
                    removeUnusedPromotionCodesFromBasket(context, appliedPromotionUUIDList);
                }

                // DynamicMessage.. create Computed Items for the Non Applied Rebates
                for (Map<Rebate, ActionExecutorOutParams> value : nonAppliedRebates.values())
                {
                    // Each map of rebates is walked from its last entry back to its first, so
                    // dynamic message items are created in the reverse of the order in which the
                    // rebates were recorded. A copy of the key set is used because
                    // listIterator(size) needs a list to start from the end.
                    ListIterator<Rebate> rebateListIterator = new ArrayList<>((value.keySet())).listIterator(value.size());
                    while (rebateListIterator.hasPrevious())
                    {
                        Rebate key = rebateListIterator.previous();
                        createDynamicMessageDiscountItem(promotionEvaluationObjects,
                                        (LineItemCtnr)context.getCalculationBaseObject(), key, value.get(key), output,
                                        context.getTargetSpreadSheet());
                    }
                }

                SingleBasePricesOutParams singleBasePricesOutParam = null;

                // If more than one SingleBasePricesOutParams is passed, the last one in parameter
                // order wins.
                for (int i = 0; i < calculationParameters.length; i++)
                {
                    PromotionCalculationParameters promotionCalculationParameters = calculationParameters[i];
                    if (promotionCalculationParameters instanceof SingleBasePricesOutParams)
                    {
                        singleBasePricesOutParam = (SingleBasePricesOutParams)promotionCalculationParameters;
                    }
                }

                if (singleBasePricesOutParam != null)
                {
                    PromotionLineItemContainer promotionLineItemContainer = promotionEvaluationObjects
                                    .getPromotionLineItemContainer();
                    Iterator<PromotionProductLineItem> promoProductLineItems = promotionLineItemContainer
                                    .createPromotionProductLineItemIterator(true);
                    while (promoProductLineItems.hasNext())
                    {
                        PromotionProductLineItem promoPLI = promoProductLineItems.next();
                        Money discountedSingleBasePrice;
                        Money discountedSingleBasePriceRemainder;
                        Money discountedSingleBasePriceWithoutOrderDiscounts;
                        Money discountedSingleBasePriceWithoutOrderDiscountsRemainder;
                        Money discountedBasePrice = promoPLI.getRoundedDiscountedPurchaseAmount();
                        Money discountedBasePriceWithoutOrderDiscounts = promoPLI.getRoundedDiscountedPurchaseAmountWithoutOrderDiscounts();
                        String currency = discountedBasePrice.getCurrencyMnemonic();

                        MoneyCalculator calc = MoneyCalculator.createLowPrecisionCalculator();
                        // A precision of zero keeps the default precision of the low precision
                        // calculator. Only a positive value set through setRoundingPrecision
                        // overrides it.
                        if (precision > 0)
                        {
                            calc.setPrecision(precision);
                        }

                        Quantity quantity = promoPLI.getProductLineItem().getQuantity();
                        // split into single prices only for quantities greater than one
                        BigDecimal quantityValue;
                        // Single prices are split out only when the quantity is known and strictly
                        // greater than one. For a quantity of exactly one, for a fraction below
                        // one, or for an unavailable quantity, the whole discounted amount is
                        // taken as the single price and the remainder is zero.
                        if (quantity.isAvailable() && (quantityValue = quantity.getValue()).compareTo(BigDecimal.ONE) == 1)
                        {
                            // The divided single price is rounded by the calculator, so single
                            // price times quantity can differ from the total. For example, 10.00
                            // divided by 3 gives 3.33, and 10.00 minus 3 times 3.33 leaves a
                            // remainder of 0.01. The remainder item keeps that difference so that
                            // single price times quantity plus remainder equals the discounted
                            // total.
                            discountedSingleBasePrice = calc.divide(discountedBasePrice, quantityValue);
                            try
                            {
                                // If the subtraction fails on a currency mismatch, the remainder
                                // is recorded as zero in the line item's currency and an error is
                                // logged. The calculation is not aborted.
                                discountedSingleBasePriceRemainder = calc.subtract(discountedBasePrice,
                                                calc.multiply(discountedSingleBasePrice, quantityValue));
                            }
                            catch (CurrencyException currEx)
                            {
                                discountedSingleBasePriceRemainder = new Money(currency, BigDecimal.ZERO);
                                Logger.error(this, "Error while calculating discountedSingleBasePriceRemainder" + currEx);
                            }

                            // This is the same split as above, applied to the amount that excludes
                            // order level discounts. It has its own remainder, so both pairs of
                            // values add up to their own totals.
                            discountedSingleBasePriceWithoutOrderDiscounts = calc.divide(discountedBasePriceWithoutOrderDiscounts, quantityValue);
                            try
                            {
                                discountedSingleBasePriceWithoutOrderDiscountsRemainder = calc.subtract(discountedBasePriceWithoutOrderDiscounts,
                                                calc.multiply(discountedSingleBasePriceWithoutOrderDiscounts, quantityValue));
                            }
                            catch (CurrencyException currEx)
                            {
                                discountedSingleBasePriceWithoutOrderDiscountsRemainder = new Money(currency, BigDecimal.ZERO);
                                Logger.error(this, "Error while calculating discountedSingleBasePriceWithoutOrderDiscountsRemainder" + currEx);
                            }
                        }
                        else
                        {
                            discountedSingleBasePrice = discountedBasePrice;
                            discountedSingleBasePriceRemainder = new Money(currency, BigDecimal.ZERO);
                            discountedSingleBasePriceWithoutOrderDiscounts = discountedBasePriceWithoutOrderDiscounts;
                            discountedSingleBasePriceWithoutOrderDiscountsRemainder = new Money(currency, BigDecimal.ZERO);
                        }

                        // selector.id=plit_single_price.uuid
                        // selector.group=PSBP.group
                        // dependsOnSelector.group=PSBP.selector.group
                        // dependsOnSelector.id=plit_single_price.uuid
                        String pliID = promoPLI.getComputedPLISinglePrice().getID();
                        // The single price pair is written only when both the price selector and
                        // the remainder selector are configured. If only one of them is set,
                        // neither item is produced.
                        if ((singleBasePricesOutParam.getSingleBasePricesSelector() != null)
                                        && (singleBasePricesOutParam.getSingleBasePricesRemainderSelector() != null))
                        {
                            ComputedMoneyItemImpl discountedSingleBasePriceCMI = new ComputedMoneyItemImpl(
                                            singleBasePricesOutParam.getSingleBasePricesSelector().getGroup(), pliID);
                            discountedSingleBasePriceCMI.setMoney(discountedSingleBasePrice);
                            discountedSingleBasePriceCMI.addDependsOn(promoPLI.getComputedPLISinglePrice());
                            ComputedMoneyItemImpl discountedSingleBasePriceRemainderCMI = new ComputedMoneyItemImpl(
                                            singleBasePricesOutParam.getSingleBasePricesRemainderSelector().getGroup(),
                                            pliID);
                            discountedSingleBasePriceRemainderCMI.setMoney(discountedSingleBasePriceRemainder);
                            discountedSingleBasePriceRemainderCMI.addDependsOn(promoPLI.getComputedPLISinglePrice());
                            // The remainder depends on the discounted single price item as well as
                            // on the source single price. This keeps the pair linked in the
                            // spreadsheet dependency graph.
                            discountedSingleBasePriceRemainderCMI.addDependsOn(discountedSingleBasePriceCMI);
                            output.addComputedItem(discountedSingleBasePriceCMI);
                            output.addComputedItem(discountedSingleBasePriceRemainderCMI);
                        }

                        // The pair without order discounts is written independently of the pair
                        // above. It also requires both of its selectors to be configured.
                        if ((singleBasePricesOutParam.getSingleBasePricesWithoutOrderDiscountsSelector() != null)
                                        && (singleBasePricesOutParam.getSingleBasePricesWithoutOrderDiscountsRemainderSelector() != null))
                        {
                            ComputedMoneyItemImpl discountedSingleBasePriceWithoutOrderDiscountsCMI = new ComputedMoneyItemImpl(
                                            singleBasePricesOutParam.getSingleBasePricesWithoutOrderDiscountsSelector().getGroup(), pliID);
                            discountedSingleBasePriceWithoutOrderDiscountsCMI.setMoney(discountedSingleBasePriceWithoutOrderDiscounts);
                            discountedSingleBasePriceWithoutOrderDiscountsCMI.addDependsOn(promoPLI.getComputedPLISinglePrice());
                            ComputedMoneyItemImpl discountedSingleBasePriceWithoutOrderDiscountsRemainderCMI = new ComputedMoneyItemImpl(
                                            singleBasePricesOutParam.getSingleBasePricesWithoutOrderDiscountsRemainderSelector().getGroup(), pliID);
                            discountedSingleBasePriceWithoutOrderDiscountsRemainderCMI.setMoney(discountedSingleBasePriceWithoutOrderDiscountsRemainder);
                            discountedSingleBasePriceWithoutOrderDiscountsRemainderCMI.addDependsOn(promoPLI.getComputedPLISinglePrice());
                            discountedSingleBasePriceWithoutOrderDiscountsRemainderCMI.addDependsOn(discountedSingleBasePriceWithoutOrderDiscountsCMI);
                            output.addComputedItem(discountedSingleBasePriceWithoutOrderDiscountsCMI);
                            output.addComputedItem(discountedSingleBasePriceWithoutOrderDiscountsRemainderCMI);
                        }
                    }
                }
            }
            else
            {
                // If no promotion is possible, every code line item is checked against an empty
                // applied list. That can remove every code whose promotions were not applied.
                if (removeUnusedPromotionCodesFromBasket.get())
                {
                    removeUnusedPromotionCodesFromBasket(context, Collections.emptyList());
                }
            }
        }
    }

    /**
     * Getter Possible Promotions. <br>
     * 
     * @param context
     *            {@link CalculationRule.Context} of the current calculation
     * @param removeUnusedPromotionCodesFromBasket
     *            set to <code>true</code> if the basket contains promotion codes
     * @return the possible promotions
     * @throws IllegalStateException
     *             if the possible promotions could not be determined
     */
    protected Collection<Promotion> getPossiblePromotions(CalculationRule.Context context,
                    AtomicBoolean removeUnusedPromotionCodesFromBasket)
    {
        try (RuntimeSensor sensor = performanceMgr.start("CLASS",
                        "PromotionCalculationRule.getPossiblePromotions()"))
        {
            Application application = applicationMgr
                            .getApplicationByUUID((String)context.get(CONTEXT_APPLICATION_ID));
            Date filterDate = (Date)context.get(CONTEXT_PROMOTION_VALIDATON_DATE);
            // A validation date is required. Its absence is reported as an
            // IllegalArgumentException, which the catch below wraps into an IllegalStateException.
            if (filterDate == null)
            {
                throw new IllegalArgumentException(
                                "CurrentDate cannot be null. CurrentDate needs to be passed in the calculationContext.");
            }
            Boolean showAvailablePromotionsOnly = (Boolean)context
                            .get(CONTEXT_SHOW_AVAILABLE_PROMOTIONS_ONLY);
            String currencyCode = (String)context.get(CONTEXT_CURRENCY_CODE);
            Collection<UserGroup> userGroups = (Collection<UserGroup>)context
                            .get(CONTEXT_PROMOTION_USERGROUPS);

            // User groups taken from the context replace the provider lookup entirely. An empty
            // collection there counts as given and is not looked up again.
            if (userGroups == null)
            {
                userGroups = userGroupProvider.getUserGroups(application);
            }

            UserGroupPromotionCacheHelper ugpcHelper = new UserGroupPromotionCacheHelper(
                            application.getUUID(), currencyCode, userGroups, filterDate);
            ugpcHelper.setShowAvailablePromotionsOnly(showAvailablePromotionsOnly);
            // Promotions referenced by promotion codes in the basket are added to the candidates.
            // Collecting them also sets the cleanup flag used by execute.
            ugpcHelper.addPromotionUUIDs(
                            getPromotionUUIDsFromBasket(context, removeUnusedPromotionCodesFromBasket));
            return ugpcHelper.getApplicablePromotions();
        }
        catch (Exception e)
        {
            Logger.error(this, "PromotionCalculationRule.getPossiblePromotions() failed!", e);
            throw new IllegalStateException(e);
        }

    }

    /**
     * This method allows to make the rounding mode of the final effect calculation of the promotion bigger than .00
     * possible.
     * 
     * @param roundingMode
     *            the rounding mode to use
     * @return rule instance
     */
    public PromotionCalculationRule setRoundingMode(RoundingMode roundingMode)
    {
        this.roundMode = roundingMode;
        return this;
    }

    /**
     * This method allows to set the rounding precision for the final effect calculation of the promotion. It must be
     * used in combination with setRoundingMode() to get effect.
     * 
     * @param roundingPrecision
     * @see #setRoundingMode(RoundingMode)
     * @return rule instance
     */
    public PromotionCalculationRule setRoundingPrecision(int roundingPrecision)
    {
        this.precision = roundingPrecision;
        return this;
    }

    /**
     * Activates/Deactivates custom per-item rounding precision for per-item calculations (e.g. ComputedShipping).
     * Overrides any custom precision set by setRoundingPrecision().
     * 
     * @param isCurrencyBasedPrecision
     * @return rule instance
     */
    public PromotionCalculationRule setRoundingCurrencyBasedPrecision(boolean isCurrencyBasedPrecision)
    {
        this.currencyBasedPrecision = isCurrencyBasedPrecision;
        return this;
    }

    /**
     * Retrieve basket data and map it to the PromotionLineItemContainer.
     *
     * @param orderSubTotal
     * @param shippingSubTotal
     * @return PromotionLineItemContainerImpl
     */
    public PromotionLineItemContainerImpl mapBasketData(ComputedMoneyItem orderSubTotal, ComputedMoneyItem shippingSubTotal)
    {

        PromotionLineItemContainerImpl promoLIC = new PromotionLineItemContainerImpl();

        promoLIC.setComputedOrderSubTotal(orderSubTotal);
        promoLIC.setComputedShippingSubTotal(shippingSubTotal);
        return promoLIC;
    }

    /**
     * Reads payment instrument infos form the {@link CalculationRule.Context}.
     *
     * @param context
     *            {@link CalculationRule.Context} of the current {@link SpreadSheet} and the calculation that
     *            happens ultimately.
     * @param promoLIC
     *            The container for the data of the promotion.
     */
    public void mapPaymentData(CalculationRule.Context context, PromotionLineItemContainer promoLIC)
    {
        Iterator<PaymentInstrumentInfo> payments = ((LineItemCtnr)context.getCalculationBaseObject())
                        .createPaymentInstrumentInfoIterator();
        PaymentInstrumentInfo paymentInstrumentInfo;
        PromotionPaymentLineItem promoPaymentLI;

        while (payments.hasNext())
        {
            paymentInstrumentInfo = payments.next();

            // ignore PaymentInstruments without origin or with an available tender balance
            try
            {
                // A payment without an origin, or one whose tender balance is available,
                // contributes no payment line item. An IllegalStateException raised while reading
                // a payment skips only that payment.
                if (paymentInstrumentInfo.getOriginUUIDNull()
                                || ((paymentInstrumentInfo.getTenderBalance() != null)
                                                && paymentInstrumentInfo.getTenderBalance().isAvailable()))
                {
                    continue;
                }

                promoPaymentLI = new PromotionPaymentLineItemImpl(paymentInstrumentInfo
                                .getPaymentService().getConfiguration().getID());

                promoLIC.addToPromotionPaymentLineItem(promoPaymentLI);
            }
            catch (IllegalStateException e)
            {
                Logger.warn(this, e.getMessage());
            }
        }
    }

    /**
     * Reads shipping buckets and the related product line items from the {@link CalculationRule.Input}.
     *
     * @param input
     *            {@link CalculationRule.Input} of the current {@link SpreadSheet} with all relevant items.
     * @param promoLIC
     *            The container for the data of the promotion.
     * @param productIDBucketMap
     *            Internal map which relates a computed product line item ID with a shipping bucket.
     * @param productIDShippingCostMap
     *            Internal map which relates a computed product line item ID with its shipping costs.
     * @param context
     */
    public void mapShippingData(CalculationRule.Input input,
                    PromotionLineItemContainer promoLIC,
                    HashMap<String, ComputedShippingBucketItem> productIDBucketMap,
                    HashMap<String, ComputedMoneyItem> productIDShippingCostMap, CalculationRule.Context context)
    {

        // Now we need to query the product line item information
        // 1st - read the shipping bucket information
        Collection<ComputedShippingBucketItem> shippingBuckets = input
                        .getItems(sourceShippingBucketSelector);
        Iterator<ComputedShippingBucketItem> buckets = shippingBuckets.iterator();

        while (buckets.hasNext())
        {
            ComputedShippingBucketItem bucket = buckets.next();
            ComputedMoneyItem computedBucketCost = (ComputedMoneyItem)input.getItem(
                            sourceShippingBucketCostSelector.getGroup(), bucket.getID());

            PromotionShippingLineItem promoShippingLI = new PromotionShippingLineItemImpl(
                            bucket.getShippingMethodID(), bucket.getRegionID());
            promoShippingLI.setComputedShippingBucket(bucket);
            promoShippingLI.setComputedShippingBucketCost(computedBucketCost);

            promoLIC.addToPromotionShippingLineItem(promoShippingLI);

            // Every product line item that this bucket depends on is mapped to the bucket. If a
            // line item appears in several buckets, the last bucket visited wins.
            Iterator<ComputedItem> cplis = bucket
                            .getDependsOn(sourceProductLineItemsSelector.getGroup()).iterator();

            while (cplis.hasNext())
            {
                String itemID = cplis.next().getID();
                productIDBucketMap.put(itemID, bucket);
                ComputedMoneyItem shippingPLICost = (ComputedMoneyItem)input
                                .getItem(sourceShippingPLICostSelector.getGroup(), itemID);
                // Line items without a shipping cost cell get no entry in the cost map.
                if (null != shippingPLICost)
                {
                    productIDShippingCostMap.put(itemID, shippingPLICost);
                }
            }
        }
    }

    /**
     * Reads all product line items from the {@link CalculationRule.Input} and map it to the PromotionLineItemContainer.
     *
     * @param input
     *            {@link CalculationRule.Input} of the current {@link SpreadSheet} with all relevant items.
     * @param context
     *            {@link CalculationRule.Context} of the current {@link SpreadSheet} and the calculation that
     *            happens ultimately.
     * @param promoLIC
     * @param productIDBucketMap
     * @param productIDShippingCostMap
     * @param rebateFilterGroupRepository
     */
    public void mapProductLineItem(CalculationRule.Input input, CalculationRule.Context context,
                    PromotionLineItemContainer promoLIC,
                    HashMap<String, ComputedShippingBucketItem> productIDBucketMap,
                    HashMap<String, ComputedMoneyItem> productIDShippingCostMap,
                    RebateFilterGroupRepository rebateFilterGroupRepository)
    {

        // query product line item information
        Collection<ComputedProductLineItem> cpli = input.getItems(sourceProductLineItemsSelector);

        // application excluded categories uuids
        Collection<String> excludedCategories = new ArrayList<>();
        // application excluded product uuids
        Collection<String> excludedProducts = new ArrayList<>();

        String applicationID = (String)context.get("AppID");

        // Application exclusion groups are loaded only when there is at least one product line
        // item. For an empty basket both exclusion lists stay empty.
        if (cpli.size() > 0)
        {

            RebateFilterGroup applicationExcludedCategoryRFG = rebateFilterGroupRepository
                            .getApplicationExclusionGroup(
                                            RebateFilterGroup.FilterObjectType.CATEGORY.toString(),
                                            applicationID);

            RebateFilterGroup applicationExcludedProductRFG = rebateFilterGroupRepository
                            .getApplicationExclusionGroup(
                                            RebateFilterGroup.FilterObjectType.PRODUCT.toString(),
                                            applicationID);

            if (null != applicationExcludedCategoryRFG)
            {
                Iterator<CatalogCategory> iterator = (Iterator<CatalogCategory>)(Iterator)rebateFilterGroupRepository
                                .createObjectsIteratorForRebateFilterGroup(
                                                applicationExcludedCategoryRFG);

                while (iterator.hasNext())
                {
                    excludedCategories.add(iterator.next().getUUID());
                }
            }

            if (null != applicationExcludedProductRFG)
            {
                Iterator<Product> iterator = (Iterator<Product>)(Iterator)rebateFilterGroupRepository
                                .createObjectsIteratorForRebateFilterGroup(
                                                applicationExcludedProductRFG);

                while (iterator.hasNext())
                {
                    excludedProducts.add(iterator.next().getUUID());
                }
            }
        }

        ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);
        Product product;
        PromotionProductLineItem promoPLI;
        String cpliID;
        Money singlePrice;
        Money totalPrice;
        ComputedMoneyItem singlePriceMoney;
        ComputedMoneyItem totalPriceMoney;
        String sourcePLISinglePricesSelectorGroup = sourcePLISinglePricesSelector.getGroup();
        String sourcePLITotalPricesSelectorGroup = sourcePLITotalPricesSelector.getGroup();

        String shippingMethodID;
        Set<String> shippingRegionIDs;
        ComputedShippingBucketItem computedShippingBucketItem;
        PromotionShippingLineItem psli;
        Iterator<ComputedProductLineItem> iterator = cpli.iterator();
        
        while (iterator.hasNext())
        {
            ComputedProductLineItem computedProductLineItem = iterator.next();
            cpliID = computedProductLineItem.getID();
            product = productMgr.getProductByProductRef(computedProductLineItem.getProductRef());

            // skip line items without an available product
            if (product != null && !ProductRef.NOT_AVAILABLE.equals(product.getProductRef()))
            {

                singlePriceMoney = (ComputedMoneyItem)input.getItem(sourcePLISinglePricesSelectorGroup, cpliID);
                totalPriceMoney = (ComputedMoneyItem)input.getItem(sourcePLITotalPricesSelectorGroup, cpliID);

                // Both price cells are expected for every available product line item. A missing
                // cell makes this line throw a NullPointerException.
                singlePrice = singlePriceMoney.getMoney();
                totalPrice = totalPriceMoney.getMoney();

                // Now create our product line item and add it to the list
                shippingMethodID = null;
                shippingRegionIDs = null;

                computedShippingBucketItem = productIDBucketMap.get(cpliID);

                if (null != computedShippingBucketItem)
                {
                    shippingMethodID = computedShippingBucketItem.getShippingMethodID();
                    shippingRegionIDs = computedShippingBucketItem.getRegionID();
                }

                promoPLI = createPromotionProductLineItem(computedProductLineItem.getProductLineItem(),
                                createPromotionProduct(product, singlePrice), totalPrice, shippingMethodID,
                                shippingRegionIDs, false);
                promoPLI.setComputedPLI(computedProductLineItem);

                // The shipping cost is attached only if mapShippingData found a cost cell for this
                // line item. For that reason shipping must be mapped before product line items.
                if (productIDShippingCostMap.containsKey(cpliID))
                {
                    promoPLI.setComputedShippingCostItem(productIDShippingCostMap.get(cpliID));
                }
                promoPLI.setComputedPLISinglePrice(singlePriceMoney);
                promoPLI.setComputedPLITotalPrice(totalPriceMoney);

                // determine if product line item is in application excluded categories or products?
                promoLIC.addToPromotionProductLineItem(promoPLI,
                                promoPLI.isInApplicationExclusion(excludedProducts, excludedCategories));

                if (null != computedShippingBucketItem)
                {
                    // The line item is added to the bucket only if the shipping line item for that
                    // bucket ID was registered earlier by mapShippingData.
                    psli = promoLIC.getPromotionShippingLineItemByID(computedShippingBucketItem.getID());
                    if (null != psli)
                    {
                        psli.addBucketItem(promoPLI,
                                        promoPLI.isInApplicationExclusion(excludedProducts, excludedCategories));
                    }
                }
            }
        } // end cpli iteration
    }

    /**
     * Create instance of PromotionProductLineItem or clones of PromotionProductLineItem. The created PromotionProductLineItem has the
     * related shipping information.
     * 
     * @param pli
     * @param promoProd
     * @param totalPrice
     * @param shippingMethodID
     * @param shippingRegionIDs
     * @param discountedProduct
     *            <code>true</code>if the product is discounted or is a clone of it
     * @return a new PromotionProductLineItem instance
     */
    public PromotionProductLineItem createPromotionProductLineItem(ProductLineItem pli,
                    PromotionProduct promoProd, Money totalPrice, String shippingMethodID,
                    Set<String> shippingRegionIDs, Boolean discountedProduct)
    {
        return new PromotionProductLineItemImpl(pli, promoProd, totalPrice, shippingMethodID,
                        shippingRegionIDs, discountedProduct);
    }

    /**
     * Create an instance of {@link PromotionProduct}.
     *
     * @param product
     * @param price
     * @return new PromotionProductImpl instance
     */
    public PromotionProduct createPromotionProduct(Product product, Money price)
    {
        PromotionProductImpl promoProduct = new PromotionProductImpl(product, price);
        // Members are injected so that the product wrapper has the services it needs during
        // evaluation.
        injector.injectMembers(promoProduct);
        return promoProduct;

    }

    /**
     * Reads basket's customer user group.
     *
     * @param context
     *            {@link CalculationRule.Context} of the current {@link SpreadSheet} and the calculation that
     *            happens ultimately.
     * @param userGroups
     *            Iterator of user groups of a customer.
     * @return the consumer of the basket with its user groups
     */
    public PromotionConsumer mapConsumerData(CalculationRule.Context context,
                    ResettableIterator<UserGroup> userGroups)
    {

        // reset userGroups.
        userGroups.reset();

        Collection<UserGroup> userGroupList = new ArrayList<>();
        while (userGroups.hasNext())
        {
            userGroupList.add(userGroups.next());
        }

        return new PromotionConsumerImpl(((LineItemCtnr)context.getCalculationBaseObject()).getUser(), userGroupList);
    }

    /**
     * @return the PromotionEvaluationContext created in method.
     */
    public PromotionEvaluationContext createPromotionEvaluationContext()
    {
        ConditionDescriptorRegistry conditionDescriptorRegistry = (ConditionDescriptorRegistry)AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("promotionConditionDescriptorRegistry");

        RebateFilterGroupRepositoryImpl rebateFilterGroupRepository = (RebateFilterGroupRepositoryImpl)AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("rebateFilterGroupRepository");

        PromotionEvaluationContext promotionEvaluationContext = new PromotionEvaluationContext();

        promotionEvaluationContext.setConditionDescriptorRegistry(conditionDescriptorRegistry);
        promotionEvaluationContext.setRebateFilterGroupRepository(rebateFilterGroupRepository);

        promotionEvaluationContext
                        .setType(PromotionEvaluationContext.ContextType.BASKET);
        return promotionEvaluationContext;
    }

    /**
     * Retrieve the list of promotions uuid from the {@link CalculationRule.Context} using given {@link CalculationRule.Context}
     * .
     *
     * @param context
     *            {@link CalculationRule.Context} of the current {@link SpreadSheet} and the calculation that
     *            happens ultimately.
     * @param removeUnusedPromotionCodesFromBasket
     *            set to <code>true</code> if the basket contains promotion codes
     * @return list of promotion uuids
     */
    public Collection<String> getPromotionUUIDsFromBasket(CalculationRule.Context context, AtomicBoolean removeUnusedPromotionCodesFromBasket)
    {
        Iterator<ServiceLineItem> serviceLineItems = ((LineItemCtnr)context.getCalculationBaseObject())
                        .createServiceLineItemsIterator();
        Set<String> codePromotionUUIDs = new HashSet<>();
        Date validationDate = (Date)context.get(CONTEXT_PROMOTION_VALIDATON_DATE);
        
        while (serviceLineItems.hasNext())
        {
            ServiceLineItem serviceLineItem = serviceLineItems.next();
            if (!serviceLineItem.getNameNull()
                            && serviceLineItem.getName().startsWith(PromotionCodeBasketHelperImpl.SERVICE_LINE_ITEM_NAME))
            {
                removeUnusedPromotionCodesFromBasket.set(true);
                Date pcgEndDate = null;

                Iterator<String> ids = serviceLineItem
                                .getMultipleStrings(PromotionCodeBasketHelperImpl.PROMOTION_UUID_ITERATOR);

                // The end date of the code group is checked only when the line item carries at
                // least one promotion UUID. When the validation date is past that end date, none
                // of the item's UUIDs are collected, although the item still raises the cleanup
                // flag.
                if (ids.hasNext() && (pcgEndDate = serviceLineItem
                                .getDate(PromotionCodeBasketHelperImpl.PROMOTION_CODE_GROUP_END_DATE)) != null)
                {
                    if (validationDate.after(pcgEndDate))
                    {
                        continue;
                    }
                }

                while (ids.hasNext())
                {
                    String id = ids.next();
                    // Null and blank UUIDs are skipped. The set also removes duplicates across
                    // several code line items.
                    if (null != id && !id.trim().isEmpty())
                    {
                        codePromotionUUIDs.add(id);
                    }
                }
            }
        }

        return codePromotionUUIDs;
    }

    /**
     * Remove the promotion code from basket if no valid promotions identified.
     *
     * @param context
     *            {@link CalculationRule.Context} of the current {@link SpreadSheet} and the calculation that
     *            happens ultimately.
     * @param appliedPromotionUUIDList
     */
    protected void removeUnusedPromotionCodesFromBasket(CalculationRule.Context context,
                    List<String> appliedPromotionUUIDList)
    {
        List<String> appliedPromotionUUIDsByCodes = new ArrayList<>();
        // Code line items are processed in order of last modification, as sorted by the helper
        // with the flag true. Which of two codes sharing a promotion gets removed depends on this
        // order.
        List<ServiceLineItem> serviceLineItems = PromotionCalculationHelper
                        .getServiceLineItemsSortedByLastModifiedDate(((LineItemCtnr)context.getCalculationBaseObject())
                                        .createServiceLineItemsIterator(), true);

        for (ServiceLineItem serviceLineItem : serviceLineItems)
        {
            if (!serviceLineItem.getNameNull()
                            && serviceLineItem.getName().startsWith(PromotionCodeBasketHelperImpl.SERVICE_LINE_ITEM_NAME))
            {
                Collection<String> promotionUUIDs = Iterators.createCollection(serviceLineItem
                                .getMultipleStrings(PromotionCodeBasketHelperImpl.PROMOTION_UUID_ITERATOR));
                Collection<String> appliedPromotionUUIDs = new ArrayList<>(promotionUUIDs);

                appliedPromotionUUIDs.retainAll(appliedPromotionUUIDList);
                // A code is removed when none of its promotions were applied, since an empty list
                // is contained in anything. It is also removed when all of its applied promotions
                // were already claimed by a code processed earlier. Otherwise the code is kept and
                // claims its applied promotions.
                if (appliedPromotionUUIDsByCodes.containsAll(appliedPromotionUUIDs))
                {
                    try
                    {
                        BasketBORepository basketBORepository = (BasketBORepository)currentApplicationBOProvider
                                        .get().getRepository("BasketBORepository");
                        BasketBO basketBO = basketBORepository.getBasketBO(serviceLineItem.getLineItemCtnrID());
                        String code = serviceLineItem.getString("PromotionCode");
                        // A code is removed through the basket extension when both the basket and
                        // the code value are available. Otherwise the service line item is deleted
                        // directly.
                        if (basketBO != null && code != null)
                        {
                            BasketBOPromotionCodeExtension basketBOPromotionCodeExtension = (BasketBOPromotionCodeExtension)basketBO
                                            .getExtension("PromotionCode");
                            basketBOPromotionCodeExtension.removePromotionCode(code);
                        }
                        else
                        {
                            ((ServiceLineItemPO)serviceLineItem).remove();
                        }
                    }
                    catch (RemoveException ex)
                    {
                        Logger.warn(this, "bc_marketing.BasketHelperRemoveServiceLineItem",
                                        serviceLineItem
                                                        .getAttribute(
                                                                        PromotionCodeBasketHelperImpl.PROMOTION_CODE_ATTRIBUTE)
                                                        .toString());
                    }
                }
                else
                {
                    appliedPromotionUUIDsByCodes.addAll(appliedPromotionUUIDs);
                }
            }
        }

    }

    /**
     * Populate {@link PromotionEvaluationObjects} by retrieving items from input, calculation context and creating new items.
     *
     * @param input
     *            {@link CalculationRule.Input} of the current {@link CalculationRule.Context}.
     * @param output
     *            {@link Output} of the current {@link CalculationRule.Context}.
     * @param context
     *            {@link CalculationRule.Context} of whole promotion calculation.
     * @param rebateFilterGroupRepository
     *            {@link RebateFilterGroupRepository} required for procucts in exlusion categories and products.
     * @return promotionEvaluationObjects.
     */
    public PromotionEvaluationObjects createPromotionMappingObjects(CalculationRule.Input input, Output output,
                    CalculationRule.Context context, RebateFilterGroupRepository rebateFilterGroupRepository)
    {
        // Missing order or shipping sub total cells are passed on as null.
        ComputedMoneyItem orderSubTotal = (ComputedMoneyItem)input.getItem(sourceOrderSubTotalSelector);
        ComputedMoneyItem shippingSubTotal = (ComputedMoneyItem)input.getItem(sourceShippingSubTotalSelector);
        ResettableIterator<UserGroup> userGroups = (ResettableIterator<UserGroup>)context
                        .get(CONTEXT_USERGROUPS);

        // The UserGroups entry in the context must be present, because it is reset here without a
        // null check.
        userGroups.reset();

        PromotionLineItemContainerImpl promoLIC = mapBasketData(orderSubTotal, shippingSubTotal);
        mapPaymentData(context, promoLIC);

        HashMap<String, ComputedShippingBucketItem> productIDBucketMap = new HashMap<>();
        HashMap<String, ComputedMoneyItem> productIDShippingCostMap = new HashMap<>();

        // The order matters. Shipping data must fill both maps before product line items read
        // them.
        mapShippingData(input, promoLIC, productIDBucketMap, productIDShippingCostMap, context);

        mapProductLineItem(input, context, promoLIC, productIDBucketMap, productIDShippingCostMap, rebateFilterGroupRepository);
        mapPromotionCodeData(promoLIC, context);
        PromotionConsumer promoConsumer = mapConsumerData(context, userGroups);

        return promotionEvaluationObjectsCreator.create(context, promoConsumer, promoLIC);
    }

    /**
     * Retrieve promotion code list and map it to the PromotionLineItemContainer.
     *
     * @param promoLIC
     * @param context
     *            {@link CalculationRule.Context} of the current {@link SpreadSheet} and the calculation that
     *            happens ultimately.
     */
    @SuppressWarnings("unchecked")
    protected void mapPromotionCodeData(PromotionLineItemContainerImpl promoLIC, CalculationRule.Context context)
    {
        Map<String, String> promoCodeMap = (Map<String, String>)context.get(CONTEXT_PROMOTION_CODE_MAPPING);

        if (promoCodeMap != null)
        {
            promoLIC.setPromotionCodeMapping(promoCodeMap);
        }
    }

    /**
     * Create OUT related DynamicMessage.
     *
     * @param promotionEvaluationObjects
     *            The promotionEvaluationObjects which contains data which are derivate from the input and the context.
     * @param calculationBaseObject
     *            A line item container with different kinds of line items.
     * @param rebate
     *            A rebate which is part of a promotion.
     * @param outParam
     *            The outParam which is related to the rebate.
     * @param output
     *            The output the created item is added to.
     * @param spreadSheet
     *            The spreadsheet which is target of the promotion calculation.
     **/
    private void createDynamicMessageDiscountItem(PromotionEvaluationObjects promotionEvaluationObjects, LineItemCtnr calculationBaseObject,
                    Rebate rebate, ActionExecutorOutParams outParam, Output output, SpreadSheet spreadSheet)
    {
        boolean overrideApplicationExclusion = rebate.isConditionOverrideApplicationExclusion();
        Promotion promotion = rebate.getPromotion();
        Integer items = rebate.getInteger("Items");
        Money value = rebate.getMoney("Money");
        Money totalAmountMoney;
        // For effect discount level promotions, the threshold is checked against the already
        // discounted total. For other promotions it is checked against the undiscounted total.
        if (promotion.isEffectDiscountLevel())
        {
            totalAmountMoney =
                            promotionEvaluationObjects.getPromotionLineItemContainer()
                                            .getDiscountedTotalAmount(overrideApplicationExclusion);
        }
        else
        {
            totalAmountMoney = promotionEvaluationObjects.getPromotionLineItemContainer().getTotalAmount(overrideApplicationExclusion);
        }

        BigDecimal totalAmount = BigDecimal.ZERO;
        if (null != totalAmountMoney)
        {
            totalAmount = totalAmountMoney.getValue();
        }

        Integer totalItems = promotionEvaluationObjects.getPromotionLineItemContainer().getTotalQuantity(overrideApplicationExclusion);

        // rebate value is set and totalAmount is in range (higher|equal)
        // or items is set and totalItems is in range (higher|equal)
        if ((null != value && totalAmount.compareTo(value.getValue()) != -1)
                        || (null != items && totalItems.compareTo(items) != -1))
        {
            // number the item after the already existing dynamic message items
            int dynamicCount = spreadSheet.getComputedItems(outParam.getDynamicMessageDiscountSelector()).size() + 1;

            ComputedDynamicMessageDiscountItemImpl cdi = new ComputedDynamicMessageDiscountItemImpl(outParam
                            .getDynamicMessageDiscountSelector().getGroup(), promotion.getUUID() + SEPARATOR + dynamicCount);

            cdi.setDiscountDescription(promotion.getDescription());
            cdi.setRebateUUID(rebate.getUUID());
            cdi.setPromotionID(promotion.getID());
            // The lead currency of the container is used only when there is no total amount. In
            // that case the amount is zero.
            String currency = calculationBaseObject.getLeadCurrencyCode();
            if (null != totalAmountMoney)
            {
                currency = totalAmountMoney.getCurrencyMnemonic();
            }
            cdi.setMoney(new Money(currency, totalAmount));
            cdi.setTotalQuantity(totalItems);

            output.addComputedItem(cdi);
        }
    }

}
