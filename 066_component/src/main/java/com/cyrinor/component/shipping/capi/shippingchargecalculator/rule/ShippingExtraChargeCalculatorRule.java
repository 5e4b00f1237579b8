package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.Preference;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.geoobject.StateProvince;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.ShippingExtraChargeRuleExecutor;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingExtraChargeItem;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.items.ComputedShippingExtraChargeItemImpl;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.util.ShippingProductCategoryResolver;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.util.MoneyCalculatorUtil;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Spreadsheet rule that takes computed items in and puts computed items out, with the line item
 * container as calculation base; the constructor's named parameter specs fix which groups execute
 * reads and writes.
 */
public class ShippingExtraChargeCalculatorRule extends CalculationRule<ComputedItem, ComputedItem, LineItemCtnr>
{
    /**
     * Filled by NamingMgr.injectMembers in the constructor; supplies the catalog categories that
     * rule executors match a product against.
     */
    @Inject
    private ShippingProductCategoryResolver categoryResolver;
    
    /**
     * Divisor that turns a percentage attribute into a factor, e.g. 15 / 100 = 0.15 of the base
     * price.
     */
    private static final BigDecimal _100 = new BigDecimal("100");

    /**
     * Selector for the shipping bucket input group, taken in the constructor; execute runs once
     * per item it yields.
     */
    private final CellSelector.Group<ComputedShippingBucketItem> cShippingBucketGroup;
    
    /**
     * Selector for the line-item base price input group; execute indexes its items by ID so they
     * can be found again by computed product line item ID.
     */
    private final CellSelector.Group<ComputedMoneyItem> cpliBasePriceGroup;

    /**
     * Output group names per product line item; each extra-charge group is paired with a matching
     * _Cost money group, and the constructor and execute must use the same strings for lookups to
     * match.
     */
    private static final String PLI_SHIPPING_OVERRIDE = "PLI_Shipping_Override";
    private static final String PLI_SHIPPING_OVERRIDE_COST = "PLI_Shipping_Override_Cost";
    private static final String PLI_SHIPPING_SURCHARGE = "PLI_Shipping_Surcharge";
    private static final String PLI_SHIPPING_SURCHARGE_COST = "PLI_Shipping_Surcharge_Cost";
    private static final String PLI_SHIPPING_GEOGRAPHICAL_SURCHARGE = "PLI_Shipping_Geographical_Surcharge";
    private static final String PLI_SHIPPING_GEOGRAPHICAL_SURCHARGE_COST = "PLI_Shipping_Geographical_Surcharge_Cost";
    private static final String PLI_SHIPPING_IMPORT_SURCHARGE = "PLI_Shipping_Import_Surcharge";
    private static final String PLI_SHIPPING_IMPORT_SURCHARGE_COST = "PLI_Shipping_Import_Surcharge_Cost";

    /**
     * Output group names for charges that apply to the whole shipping bucket rather than a single
     * line item.
     */
    private static final String SHIPPING_BUCKET_OVERRIDE_COST = "Shipping_Bucket_Override_Cost";
    private static final String SHIPPING_BUCKET_SURCHARGE_COST = "Shipping_Bucket_Surcharge_Cost";
    private static final String SHIPPING_BUCKET_OVERRIDE = "Shipping_Bucket_Override";
    private static final String SHIPPING_BUCKET_SURCHARGE = "Shipping_Bucket_Surcharge";

    /**
     * Values compared with ShippingAction.getType() to route each matching rule to its kind of
     * charge; Override and the three line surcharges are per line, the two Bucket values apply per
     * bucket.
     */
    private static final String SHIPPING_BUCKET = "Shipping_Bucket";
    private static final String ACTION_OVERRIDE = "Override";
    private static final String ACTION_SURCHARGE = "Surcharge";
    private static final String ACTION_GEOGRAPHICAL_SURCHARGE = "GeographicalSurcharge";
    private static final String ACTION_IMPORT_SURCHARGE = "ImportSurcharge";
    private static final String ACTION_BUCKET_SURCHARGE = "BucketSurcharge";
    private static final String ACTION_BUCKET_OVERRIDE = "BucketOverride";
    /**
     * Input group names; PLIS is registered but execute reaches line items through each bucket
     * instead.
     */
    private static final String PLIS = "PLIS";
    private static final String PLI_BASE_PRICE = "PLI_Base_Price";

    /**
     * Set in init; supplies the per-domain preferences that choose Highest or Lowest for overrides
     * and for combining surcharges.
     */
    private DomainPreferenceMgr domainPreferenceMgr;

    /**
     * Set in init; resolves a line item's offer product reference to the product that rule
     * executors and repositories look up.
     */
    private ProductMgr productMgr;
    
    /**
     * Set in init; used only by getText for the product surcharge label.
     */
    private LocalizationProvider localizationProvider;

    /**
     * Attribute name prefixes on a shipping action; the currency mnemonic is appended, so with
     * currency EUR the fixed override is read from "Override_EUR".
     */
    private static final String ATTR_OVERRIDE_PREFIX = "Override_";
    private static final String ATTR_SURCHARGE_PREFIX = "Surcharge_";
    /**
     * Name of the Double attribute holding a percentage, used when an action has no fixed money
     * amount for the currency.
     */
    private static final String ATTR_SURCHARGE_PERCENTAGE = "SurchargePercentage";
    private static final String ATTR_GEOGRAPHICAL_SURCHARGE_PREFIX = "GeographicalSurcharge_";
    private static final String ATTR_IMPORT_SURCHARGE_PREFIX = "ImportSurcharge_";
    private static final String ATTR_BUCKET_OVERRIDE_PREFIX = "BucketOverride_";
    private static final String ATTR_BUCKET_SURCHARGE_PREFIX = "BucketSurcharge_";
    
    public static final String SEPARATOR = ".#";

    /**
     * Accepted values of the CombineSurcharge rule attribute and of the surcharge preferences;
     * "Lowest" is also the only value that switches override selection away from highest.
     */
    private static final String HIGHEST = "Highest";
    private static final String LOWEST = "Lowest";
    private static final String ATTR_COMBINE_SURCHARGE = "CombineSurcharge";

    /**
     * Fixed map keys for a combined surcharge: the lowest kept amount sits at key 0 and the
     * highest at key 1.
     */
    private static final int HIGHEST_INDEX = 1;
    private static final int LOWEST_INDEX = 0;

    /**
     * Key for surcharges that are not combined, starting at 2 so it never collides with the two
     * fixed keys; it rises by one on each such surcharge and lives on the instance, so it keeps
     * counting across line items, buckets and calls.
     */
    private int keySurcharge = 2;

    /**
     * Holds id, display name and description of a shipping rule or of a product shipping surcharge.
     */
    private class ShippingRuleAdapter
    {
        /**
         * Null when the adapter is built from a product surcharge; computeCombineSurcharge reads
         * the CombineSurcharge attribute only when this is set.
         */
        private final ShippingRule shippingRule;
        
        private final String id;
        private final String displayName;
        private final String description;
        
        /**
         * Copies id, display name and description from the rule once, so later reads do not go
         * back to the rule.
         */
        public ShippingRuleAdapter(ShippingRule shippingRule)
        {
            this.shippingRule = shippingRule;
            this.id = shippingRule.getId();
            this.displayName = shippingRule.getDisplayName();
            this.description = shippingRule.getDescription();
        }
        
        /**
         * Used for product shipping surcharges, which have no shipping rule; getShippingRule then
         * returns null.
         */
        public ShippingRuleAdapter(String id, String displayName, String description)
        {
            this.shippingRule = null;
            
            this.id = id;
            this.displayName = displayName;
            this.description = description;
        }

        /**
         * @return the shippingRule id
         */
        public String getId()
        {
            return id;
        }
        
        /**
         * @return the shippingRule displayName
         */
        public String getDisplayName()
        {
            return displayName;
        }
        
        /**
         * @return the shippingRule description
         */
        public String getDescription()
        {
            return description;
        }
        
        /**
         * Returns null for adapters made with the three-string constructor, which makes the
         * surcharge preference the only source of the combination mode.
         */
        public ShippingRule getShippingRule()
        {
            return shippingRule;
        }
    }

    /**
     * Takes twelve output groups, six extra-charge and cost pairs (two per bucket, four per line
     * item), and three input groups, and names each so output.getGroupSet and input selectors can
     * find them.
     */
    @SuppressWarnings("unchecked")
    public ShippingExtraChargeCalculatorRule(GroupSetOut<ComputedShippingExtraChargeItem> targetSBOverride,
                    GroupSetOut<ComputedMoneyItem> targetSBOverrideCost,
                    GroupSetOut<ComputedShippingExtraChargeItem> targetSBSurcharge,
                    GroupSetOut<ComputedMoneyItem> targetSBSurchargeCost,
                    GroupSetOut<ComputedShippingExtraChargeItem> targetShippingOverride,
                    GroupSetOut<ComputedMoneyItem> targetShippingOverrideCost,
                    GroupSetOut<ComputedShippingExtraChargeItem> targetShippingSurcharge,
                    GroupSetOut<ComputedMoneyItem> targetShippingSurchargeCost,
                    GroupSetOut<ComputedShippingExtraChargeItem> targetShippingGeographicalSurcharge,
                    GroupSetOut<ComputedMoneyItem> targetShippingGeographicalSurchargeCost,
                    GroupSetOut<ComputedShippingExtraChargeItem> targetShippingImportSurcharge,
                    GroupSetOut<ComputedMoneyItem> targetShippingImportSurchargeCost,
                    GroupIn<ComputedProductLineItem> sourcePLIS,
                    GroupIn<ComputedMoneyItem> sourcePLIBasePrice,
                    GroupIn<ComputedShippingBucketItem> sourceShippingBucket)
    {
        // setName returns the spec itself, which lets each named group go straight into the
        // parameter array passed to the superclass.
        super(new ParameterSpec[] { targetSBOverride.setName(SHIPPING_BUCKET_OVERRIDE),
                                    targetSBOverrideCost.setName(SHIPPING_BUCKET_OVERRIDE_COST),
                                    targetSBSurcharge.setName(SHIPPING_BUCKET_SURCHARGE),
                                    targetSBSurchargeCost.setName(SHIPPING_BUCKET_SURCHARGE_COST),
                                    targetShippingOverride.setName(PLI_SHIPPING_OVERRIDE),
                                    targetShippingOverrideCost.setName(PLI_SHIPPING_OVERRIDE_COST),
                                    targetShippingSurcharge.setName(PLI_SHIPPING_SURCHARGE),
                                    targetShippingSurchargeCost.setName(PLI_SHIPPING_SURCHARGE_COST),
                                    targetShippingGeographicalSurcharge.setName(PLI_SHIPPING_GEOGRAPHICAL_SURCHARGE),
                                    targetShippingGeographicalSurchargeCost.setName(PLI_SHIPPING_GEOGRAPHICAL_SURCHARGE_COST),
                                    targetShippingImportSurcharge.setName(PLI_SHIPPING_IMPORT_SURCHARGE),
                                    targetShippingImportSurchargeCost.setName(PLI_SHIPPING_IMPORT_SURCHARGE_COST),
                                    sourcePLIS.setName(PLIS),
                                    sourcePLIBasePrice.setName(PLI_BASE_PRICE),
                                    sourceShippingBucket.setName(SHIPPING_BUCKET)
                            });
        
        // Only the base price and bucket selectors are kept, because execute reads line items
        // through each bucket's computed product line items.
        cpliBasePriceGroup = sourcePLIBasePrice.getSelector();
        cShippingBucketGroup = sourceShippingBucket.getSelector();
        
        // Fills the @Inject field categoryResolver, which getProductLineItemRules and
        // getBucketOverridePLIRules need.
        NamingMgr.injectMembers(this);
    }
    
    /**
     * Looks up the product manager, preference manager and localization provider; it runs at the
     * start of every execute, and the helpers that use these fields depend on that.
     */
    private void init()
    {
        productMgr = NamingMgr.getManager(ProductMgr.class);
        domainPreferenceMgr = (DomainPreferenceMgr)NamingMgr.getInstance().lookupManager("DomainPreferenceMgr");
        localizationProvider = (LocalizationProvider)NamingMgr.getInstance().lookupProvider("LocalizationProvider");
    }
    
    /**
     * Returns the localized text for the key with its parameters, falling back to the key itself
     * when the provider has no text, so the result is not null.
     */
    private String getText(String key, Object... params)
    {
        String text = localizationProvider.getText(LocalizationContext.create(), key, params);
        if (text == null)
        {
            return key;
        }

        return text;
    }

    /**
     * Executes the rule: computes the override and surcharge items of each shipping bucket and its product line items.
     * 
     * @param output
     *      receives the created computed items
     * @param input
     *      provides the shipping buckets and the product line item base prices
     * @param context
     *      holds information about the current invocation, such as the calculation base object and the site
     */
    @Override
    public void execute(Output output, Input input, Context context)
    {
        // Must run first, since the rule lookups, preference reads and labels below use the fields
        // it sets.
        init();
        
        // Every money attribute name and the calculator depend on the purchase currency; without
        // one, the error is logged and no item is produced.
        String currency = context.getCalculationBaseObject().getPurchaseCurrencyCode();
        
        if (currency == null)
        {
            Logger.error(this, "Shipping bucket has no purchase currency code assigned.");
            return;
        }
        
        // Calculator for this currency, used for comparisons, multiplication and rounding of all
        // amounts in this call.
        MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(currency);
        
        // Base price items are keyed by their ID, which the code treats as equal to the ID of the
        // computed product line item they price; a null collection yields an empty map.
        Collection<ComputedMoneyItem> basePrices = input.getItems(cpliBasePriceGroup);
        Map<String, ComputedMoneyItem> mapInBPCMI;
        if (basePrices != null)
        {
            mapInBPCMI = new HashMap<String, ComputedMoneyItem>(basePrices.size());

            for (ComputedMoneyItem item : basePrices)
            {
                mapInBPCMI.put(item.getID(), item);
            }
        }
        else
        {
            mapInBPCMI = new HashMap<String, ComputedMoneyItem>();
        }

        // Bucket-level output groups are fetched once per call; line-level groups are fetched
        // inside the line loop.
        CellSelector.GroupSet<ComputedItem> t_overrideCost = output.getGroupSet(SHIPPING_BUCKET_OVERRIDE_COST);
        CellSelector.GroupSet<ComputedItem> t_surchargeCost = output.getGroupSet(SHIPPING_BUCKET_SURCHARGE_COST);

        CellSelector.GroupSet<ComputedItem> t_override = output.getGroupSet(SHIPPING_BUCKET_OVERRIDE);
        CellSelector.GroupSet<ComputedItem> t_surcharge = output.getGroupSet(SHIPPING_BUCKET_SURCHARGE);

        // All preferences stay null when no domain is found: null override preferences mean
        // highest wins, and null surcharge preferences leave the mode to each rule's
        // CombineSurcharge attribute.
        Preference surchargePref = null;
        Preference overridePref = null;
        Preference importSurchargePref = null;
        Preference geoSurchargePref = null;
        Preference bucketSurchargePref = null;
        Preference bucketOverridePref = null;

        // getDomain returns the shipping configuration domain related to the site, or the site's
        // own domain when there is none.
        Domain channelDomain = getDomain(context.getSite().getDomain());
        if (channelDomain != null)
        {
            surchargePref = domainPreferenceMgr.getPreference("ItemSurcharge", channelDomain);
            overridePref = domainPreferenceMgr.getPreference("ItemOverride", channelDomain);
            importSurchargePref = domainPreferenceMgr.getPreference("ItemImportSurcharge", channelDomain);
            geoSurchargePref = domainPreferenceMgr.getPreference("ItemGeographicalSurcharge", channelDomain);
            bucketSurchargePref = domainPreferenceMgr.getPreference("BucketSurcharge", channelDomain);
            bucketOverridePref = domainPreferenceMgr.getPreference("BucketOverride", channelDomain);
        }

        // Both override selections default to keeping the highest amount; only a preference value
        // of exactly "Lowest" turns that off.
        boolean highest_override = true;
        boolean highest_bucketOverride = true;

        if (overridePref != null && LOWEST.equals(overridePref.getStringValue()))
        {
            highest_override = false;
        }

        if (bucketOverridePref != null && LOWEST.equals(bucketOverridePref.getStringValue()))
        {
            highest_bucketOverride = false;
        }

        // Attribute names for the bucket surcharge and line override amounts are built once, e.g.
        // "BucketSurcharge_" + currency.
        String bucketSurchargeMoneyName = ATTR_BUCKET_SURCHARGE_PREFIX.concat(currency);
        String ruleOverrideMoneyName = ATTR_OVERRIDE_PREFIX.concat(currency);

        // All state below (override container, surcharge maps, marked rules) is created per
        // bucket, so buckets do not affect each other's results except through keySurcharge.
        for (ComputedShippingBucketItem cShippingBucket : input.getItems(cShippingBucketGroup))
        {
            // Starts at zero money with no rule; getOverride replaces both only when a bucket
            // override rule wins.
            OverrideContainer oc = new OverrideContainer(new Money(currency, BigDecimal.ZERO), null);

            ShippingMethodRepository shippingMethodRepository = (ShippingMethodRepository)getNamedObject("shippingMethodRepository");
            ShippingMethod shippingMethod = shippingMethodRepository.get(cShippingBucket.getShippingMethodID());

            /*
             *  merge shipping method cost and shipping rules of pli into key-cost-map
             */

            Map<Integer, Money> mapBucketSurchargeCost = new HashMap<Integer, Money>();
            Map<Integer, ShippingRuleAdapter> mapBucketSurchargeRule = new HashMap<Integer, ShippingRuleAdapter>();

            Map<ProductLineItem, ComputedProductLineItem> mapInCPLI = new HashMap<ProductLineItem, ComputedProductLineItem>();

            // Records bucket surcharge rules already counted, so a rule matched by three line
            // items adds its surcharge to the bucket only once.
            Set<ShippingRule> markedRule = new HashSet<ShippingRule>();

            int dynamicCount = 0;

            // Must run before the line loop: it fills mapInCPLI, which the loop iterates, settles
            // oc, and returns the summed base price that percentage bucket surcharges use.
            Money totalBucketPLIBPrice = getTotalBucketProductLineItemPrice(cShippingBucket,
                            mapInCPLI, currency, highest_bucketOverride, shippingMethod, moneyCalculator,
                            mapInBPCMI, oc);

            for (ProductLineItem pli : mapInCPLI.keySet())
            {
                // Excluded lines still receive geographical and import surcharges, but no bucket
                // surcharge, override, plain surcharge or product-level override and surcharge.
                boolean excludeShipping = Boolean.TRUE.equals(pli.getBoolean("ExcludeFromShipping"));

                // Per-line maps from combination key to amount and to the rule data behind it;
                // each pair is filled together by computeCombineSurcharge.
                Map<Integer, Money> mapSurchargeCost = new HashMap<Integer, Money>();
                Map<Integer, ShippingRuleAdapter> mapSurchargeRule = new HashMap<Integer, ShippingRuleAdapter>();

                Map<Integer, Money> mapGeoSurchargeCost = new HashMap<Integer, Money>();
                Map<Integer, ShippingRuleAdapter> mapGeoSurchargeRule = new HashMap<Integer, ShippingRuleAdapter>();

                Map<Integer, Money> mapImportSurchargeCost = new HashMap<Integer, Money>();
                Map<Integer, ShippingRuleAdapter> mapImportSurchargeRule = new HashMap<Integer, ShippingRuleAdapter>();

                // A zero amount with a null rule means no override has been found yet; both are
                // compared against and replaced as rules are read.
                Money overrideCost = new Money(currency, BigDecimal.ZERO);
                ShippingRule overrideRule = null;

                /*
                 * search matching rule and compare with already registered from basket
                 */
                ComputedProductLineItem cpli = mapInCPLI.get(pli);

                // Lines whose product cannot be resolved or is not available produce no items,
                // although their base price was already added to the bucket total.
                Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
                if (product == null || ProductRef.NOT_AVAILABLE.equals(product.getProductRef()))
                {
                    continue;
                }

                Set<ShippingRule> allPLIRules = new HashSet<ShippingRule>();
                // Union of the rules from all five extra-charge executors; the loop below
                // dispatches each rule by its action type.
                allPLIRules.addAll(getProductLineItemRules(pli, shippingMethod));
                
                try
                {
                    for (ShippingRule shippingRule : allPLIRules)
                    {
                        ShippingAction action = shippingRule.getAction();
                        String actionType = action.getType();

                        // A bucket surcharge is the fixed amount for the currency or, failing
                        // that, a percentage of the bucket's total base price, e.g. 10 percent of
                        // 250.00 gives 25.00; it is not multiplied by quantity.
                        if (!excludeShipping && ACTION_BUCKET_SURCHARGE.equals(actionType))
                        {
                            Money money = action.getMoney(bucketSurchargeMoneyName);

                            if (money == null)
                            {
                                Double surchargePercentage = action.getDouble(ATTR_SURCHARGE_PERCENTAGE);
                                if (surchargePercentage != null)
                                {
                                    // Dividing a decimal built from a double by 100 gives a finite
                                    // result, so divide needs no rounding mode here; rounding
                                    // happens on the resulting Money.
                                    BigDecimal valueOff = BigDecimal.valueOf(surchargePercentage).divide(new BigDecimal(100)).multiply(totalBucketPLIBPrice.getValue());
                                    money = moneyCalculator.round(new Money(currency, valueOff));
                                }
                            }

                            // Unavailable amounts are skipped, and marking the rule before
                            // combining keeps it from being counted again for another line of the
                            // same bucket.
                            if (money != null && money.isAvailable() && !markedRule.contains(shippingRule))
                            {
                                markedRule.add(shippingRule);
                                
                                computeCombineSurcharge(getShippingRuleAdapter(shippingRule), money, bucketSurchargePref,
                                                mapBucketSurchargeCost, mapBucketSurchargeRule);
                            }
                        }
                        else if (!excludeShipping && ACTION_OVERRIDE.equals(actionType))
                        {
                            Money ruleoverrideMoney = action.getMoney(ruleOverrideMoneyName);

                            if (ruleoverrideMoney != null)
                            {
                                // && binds tighter than ||, so this reads (highest and greater) or
                                // (lowest and (none yet or smaller)); e.g. rules at 5.00 and 8.00
                                // keep 8.00 in highest mode and 5.00 in lowest mode.
                                if (highest_override && moneyCalculator.isGreaterThan(ruleoverrideMoney, overrideCost)
                                                || !highest_override
                                                                && (moneyCalculator.isZero(overrideCost) || moneyCalculator.isLessThan(ruleoverrideMoney,
                                                                                overrideCost)))
                                {
                                    overrideCost = ruleoverrideMoney;
                                    overrideRule = shippingRule;
                                }
                            }
                        }
                        else if (!excludeShipping && ACTION_SURCHARGE.equals(actionType))
                        {
                            // Plain surcharges use the fixed Surcharge_ amount times quantity or a
                            // percentage of the line's base price, combined under the
                            // ItemSurcharge preference.
                            computeCombineSurcharge(action, getShippingRuleAdapter(shippingRule), currency,
                                            moneyCalculator, cpli, surchargePref, mapSurchargeCost, mapSurchargeRule,
                                            mapInBPCMI, ATTR_SURCHARGE_PREFIX, ATTR_SURCHARGE_PERCENTAGE);
                        }
                        else if (ACTION_GEOGRAPHICAL_SURCHARGE.equals(actionType))
                        {
                            computeCombineSurcharge(action, getShippingRuleAdapter(shippingRule), currency,
                                            moneyCalculator, cpli, geoSurchargePref, mapGeoSurchargeCost,
                                            mapGeoSurchargeRule, mapInBPCMI, ATTR_GEOGRAPHICAL_SURCHARGE_PREFIX,
                                            ATTR_SURCHARGE_PERCENTAGE);
                        }
                        else if (ACTION_IMPORT_SURCHARGE.equals(actionType))
                        {
                            computeCombineSurcharge(action, getShippingRuleAdapter(shippingRule), currency,
                                            moneyCalculator, cpli, importSurchargePref, mapImportSurchargeCost,
                                            mapImportSurchargeRule, mapInBPCMI, ATTR_IMPORT_SURCHARGE_PREFIX,
                                            ATTR_SURCHARGE_PERCENTAGE);
                        }
                    }

                    // Product-level overrides and surcharges come from repositories keyed by
                    // product, shipping method, the bucket's regions and currency, and apply only
                    // to lines not excluded from shipping.
                    if (!excludeShipping)
                    {
                        ProductShippingChargeOverrideRepository overrideRepository = (ProductShippingChargeOverrideRepository)getNamedObject("productShippingChargeOverrideRepository");

                        ProductShippingChargeOverride productShippingChargeOverride = overrideRepository
                                        .getOverride(product, shippingMethod,
                                                        getRegions(cShippingBucket.getRegionID()), currency);
                        Money shippingChargeOverride = (productShippingChargeOverride != null) ? productShippingChargeOverride
                                        .getValue(currency) : null;

                        if (shippingChargeOverride != null)
                        {
                            // A product override competes with the rule override under the same
                            // highest or lowest test; when it wins the rule becomes null, so the
                            // emitted item carries no shipping rule.
                            if (highest_override
                                            && moneyCalculator.isGreaterThan(shippingChargeOverride, overrideCost)
                                            || !highest_override
                                                            && (moneyCalculator.isZero(overrideCost) || moneyCalculator
                                                                            .isLessThan(shippingChargeOverride,
                                                                                            overrideCost)))
                            {
                                overrideCost = shippingChargeOverride;
                                overrideRule = null;
                            }
                        }

                        // Turns the per-unit override into the line amount, e.g. 4.00 for a
                        // quantity of 3 gives 12.00; excluded lines skip this and keep zero.
                        overrideCost = moneyCalculator.multiply(overrideCost, pli.getQuantity().getValue());

                        ProductShippingSurchargeRepository surchargeRepository = 
                                (ProductShippingSurchargeRepository)getNamedObject("productShippingSurchargeRepository");

                        ProductShippingSurcharge productShippingSurcharge = surchargeRepository.getSurcharge(product,
                                        shippingMethod, getRegions(cShippingBucket.getRegionID()), currency);
                        Money shippingSurcharge = (productShippingSurcharge != null) ? productShippingSurcharge
                                        .getValue(currency) : null;

                        // A product surcharge is also scaled by quantity and described by the
                        // product's SKU and label; having no rule, it combines only by the
                        // ItemSurcharge preference.
                        if (shippingSurcharge != null)
                        {
                            Money productShippingSurchargeMoney = moneyCalculator.multiply(shippingSurcharge, pli
                                            .getQuantity().getValue());
                            
                            ShippingRuleAdapter ruleAdapter = getShippingRuleAdapter(productShippingSurcharge);

                            computeCombineSurcharge(ruleAdapter, productShippingSurchargeMoney, surchargePref,
                                            mapSurchargeCost, mapSurchargeRule);
                        }
                    }
                }
                catch (CurrencyException e)
                {
                    Logger.error(
                            this,
                            "Currency ambiguity should never occur since overrideMoney holds a copy of money's currency");
                }

                /*
                 * add the final pli override-cost
                 */
                CellSelector.GroupSet<ComputedItem> grp_pli_override = output.getGroupSet(PLI_SHIPPING_OVERRIDE);
                CellSelector.GroupSet<ComputedItem> grp_pli_override_cost = output.getGroupSet(PLI_SHIPPING_OVERRIDE_COST);
                dynamicCount = 0;

                // A line override is emitted only when it is non-zero and the bucket has neither a
                // positive bucket override nor a bucket override rule; a winning bucket override
                // suppresses line overrides.
                if (!moneyCalculator.isZero(overrideCost) && oc.bucketOverrideMoney.getValue().signum() != 1
                                && oc.bucketOverrideRule == null)
                {
                    ComputedShippingExtraChargeItemImpl newCSEOitem = new ComputedShippingExtraChargeItemImpl(grp_pli_override
                                    .getGroupPrefix()
                                    + String.valueOf(dynamicCount), cpli.getID());
                    // The extra-charge item depends on the line item and the cost item depends on
                    // the extra-charge item, which chains the amount back to the line.
                    newCSEOitem.addDependsOn(cpli);

                    ComputedMoneyItemImpl newCMIOPLI = new ComputedMoneyItemImpl(grp_pli_override_cost
                                    .getGroupPrefix()
                                    + String.valueOf(dynamicCount), cpli.getID());
                    newCMIOPLI.setMoney(overrideCost);
                    newCMIOPLI.addDependsOn(newCSEOitem);

                    // The rule may be null when a product-level override won.
                    newCSEOitem.setShippingRule(overrideRule);

                    output.addComputedItem(newCSEOitem);
                    output.addComputedItem(newCMIOPLI);
                }

                dynamicCount = 0;

                /*
                 * add the final pli surcharge-cost
                 */
                if (!mapSurchargeRule.isEmpty())
                {
                    CellSelector.GroupSet<ComputedItem> grp_pli_surcharge = output.getGroupSet(PLI_SHIPPING_SURCHARGE);
                    CellSelector.GroupSet<ComputedItem> grp_pli_surcharge_cost = output.getGroupSet(PLI_SHIPPING_SURCHARGE_COST);

                    String grp_pli_surchargePrefix = grp_pli_surcharge.getGroupPrefix();
                    String grp_pli_surcharge_costPrefix = grp_pli_surcharge_cost.getGroupPrefix();
                    
                    for(Integer key : mapSurchargeCost.keySet())
                    {
                        Money surchargeMoney = mapSurchargeCost.get(key);
                        
                        if(!moneyCalculator.isZero(surchargeMoney))
                        {
                            createComputedShippingExtraChargeItem(dynamicCount, key, grp_pli_surchargePrefix, grp_pli_surcharge_costPrefix, cpli,
                                    mapSurchargeRule, surchargeMoney, output);
                            ++dynamicCount;
                        }
                    }
                }

                /*
                 * add the final pli geo-surcharge-cost
                 */
                if (!mapGeoSurchargeRule.isEmpty())
                {
                    CellSelector.GroupSet<ComputedItem> grp_pli_geo_surcharge = output.getGroupSet(PLI_SHIPPING_GEOGRAPHICAL_SURCHARGE);
                    CellSelector.GroupSet<ComputedItem> grp_pli_geo_surcharge_cost = output.getGroupSet(PLI_SHIPPING_GEOGRAPHICAL_SURCHARGE_COST);

                    dynamicCount = 0;
                    String geoSurchargeGrpPrefix = grp_pli_geo_surcharge.getGroupPrefix();
                    String geoSurchargeCostGrpPrefix = grp_pli_geo_surcharge_cost.getGroupPrefix();
                    
                    for(Integer k : mapGeoSurchargeCost.keySet())
                    {
                        Money geoSurchargeMoney = mapGeoSurchargeCost.get(k);
                        if (!moneyCalculator.isZero(geoSurchargeMoney))
                        {
                            createComputedShippingExtraChargeItem(dynamicCount, k, geoSurchargeGrpPrefix, geoSurchargeCostGrpPrefix, cpli,
                                    mapGeoSurchargeRule, geoSurchargeMoney, output);
                            ++dynamicCount;
                        }
                    }
                }

                /*
                 * add the final pli import-surcharge-cost
                 */
                if (!mapImportSurchargeRule.isEmpty())
                {
                    CellSelector.GroupSet<ComputedItem> grp_pli_import_surcharge = output.getGroupSet(PLI_SHIPPING_IMPORT_SURCHARGE);
                    CellSelector.GroupSet<ComputedItem> grp_pli_import_surcharge_cost = output
                                    .getGroupSet(PLI_SHIPPING_IMPORT_SURCHARGE_COST);

                    dynamicCount = 0;
                    
                    String importSurchargeGrpPrefix = grp_pli_import_surcharge.getGroupPrefix();
                    String importSurchargeCostGrpPrefix = grp_pli_import_surcharge_cost.getGroupPrefix();
                    
                    for(Integer k : mapImportSurchargeCost.keySet())
                    {
                        Money importSurchargeMoney = mapImportSurchargeCost.get(k);

                        if (!moneyCalculator.isZero(importSurchargeMoney))
                        {
                            createComputedShippingExtraChargeItem(dynamicCount, k, importSurchargeGrpPrefix, importSurchargeCostGrpPrefix, cpli,
                                    mapImportSurchargeRule, importSurchargeMoney, output);
                            ++dynamicCount;
                        }
                    }
                }
            }

            /*
             * add final bucket-override if not zero
             */
            if (oc.bucketOverrideMoney.getValue().signum() == 1)
            {
                dynamicCount = 0;

                ComputedShippingExtraChargeItemImpl newCSECIB = new ComputedShippingExtraChargeItemImpl(t_override
                                .getGroupPrefix()
                                + String.valueOf(dynamicCount), cShippingBucket.getID());
                newCSECIB.setShippingRule(oc.bucketOverrideRule);
                newCSECIB.addDependsOn(cShippingBucket);
                output.addComputedItem(newCSECIB);

                ComputedMoneyItemImpl newCMIB = new ComputedMoneyItemImpl(t_overrideCost.getGroupPrefix()
                                + String.valueOf(dynamicCount), cShippingBucket.getID());
                newCMIB.setMoney(oc.bucketOverrideMoney);
                newCMIB.addDependsOn(newCSECIB);
                output.addComputedItem(newCMIB);
            }

            /*
             * add final bucket-surcharge
             */
            if (!mapBucketSurchargeRule.isEmpty())
            {
                dynamicCount = 0;
                
                String tSurchargeGroupPrefix = t_surcharge.getGroupPrefix();
                String tSurchargeCostGroupPrefix = t_surchargeCost.getGroupPrefix();
                
                for(Integer count : mapBucketSurchargeCost.keySet())
                {
                    Money moneyBucketSurchargeCost = mapBucketSurchargeCost.get(count);
                    
                    if (!moneyCalculator.isZero(moneyBucketSurchargeCost))
                    {
                        createComputedShippingExtraChargeItem(dynamicCount, count, tSurchargeGroupPrefix, tSurchargeCostGroupPrefix,
                                cShippingBucket, mapBucketSurchargeRule, moneyBucketSurchargeCost, output);
                        ++dynamicCount;
                    }
                }
            }
        }
    }

    /**
     * Keeps the best BucketOverride amount across all calls for one bucket, since oc is updated in
     * place for each line; in highest mode an amount must beat the current one, which starts at
     * zero, and in lowest mode a zero current amount is replaced by any found one, e.g. 12.00 then
     * 7.00 leaves 7.00.
     */
    private void getOverride(Set<ShippingRule> bucketOverrideRules, boolean highest_bucketOverride,
                    MoneyCalculator moneyCalculator, String currency, OverrideContainer oc)
    {
        String moneyName = ATTR_BUCKET_OVERRIDE_PREFIX.concat(currency);

        for (ShippingRule shippingRule : bucketOverrideRules)
        {
            ShippingAction action = shippingRule.getAction();
            String actionType = action.getType();

            try
            {
                // Actions of other types in the set are ignored, and a null money attribute for
                // the currency never wins.
                if (actionType != null && ACTION_BUCKET_OVERRIDE.equals(actionType))
                {
                    Money money = action.getMoney(moneyName);

                    if (highest_bucketOverride)
                    {
                        if (money != null && moneyCalculator.isGreaterThan(money, oc.bucketOverrideMoney))
                        {
                            oc.bucketOverrideMoney = money;
                            oc.bucketOverrideRule = shippingRule;
                        }
                    }
                    else if (money != null && (moneyCalculator.isZero(oc.bucketOverrideMoney) || moneyCalculator
                                    .isLessThan(money, oc.bucketOverrideMoney)))
                    {
                        oc.bucketOverrideMoney = money;
                        oc.bucketOverrideRule = shippingRule;
                    }
                }
            }
            catch (CurrencyException e)
            {
                Logger.error(
                        this,
                                        "Currency ambiguity should never occur since overrideMoney holds a copy of money's currency");
            }
        }
    }

    /**
     * Mutable holder that lets getOverride report both the winning bucket override amount and its
     * rule back to execute; one instance exists per bucket.
     */
    private class OverrideContainer
    {
        private Money bucketOverrideMoney;
        private ShippingRule bucketOverrideRule;

        private OverrideContainer(Money bucketOverrideMoney, ShippingRule bucketOverrideRule)
        {
            this.bucketOverrideMoney = bucketOverrideMoney;
            this.bucketOverrideRule = bucketOverrideRule;
        }
    }
    
    /**
     * Wraps a matched shipping rule so rule-based surcharges carry its id, display name and
     * description.
     */
    private ShippingRuleAdapter getShippingRuleAdapter(ShippingRule shippingRule)
    {
        return new ShippingRuleAdapter(shippingRule);
    }
    
    /**
     * Describes a product surcharge by the product's SKU as id, a localized label built from the
     * product's display name, and an empty description, with no rule attached.
     */
    private ShippingRuleAdapter getShippingRuleAdapter(ProductShippingSurcharge productShippingSurcharge)
    {
        return new ShippingRuleAdapter(productShippingSurcharge.getProduct().getSKU(),
                getText("ProductShippingSurcharge.label",
                        productShippingSurcharge.getProduct().getDisplayName()),
                        "");
    }
    
    /**
     * Copies rule data for the given key onto the item; when the key is missing, the error is
     * logged and the item has no rule data.
     */
    private void updateShippingRuleData(Map<Integer, ShippingRuleAdapter> surchargeRuleMap, Integer key, ComputedShippingExtraChargeItemImpl extraChargeItem)
    {
        ShippingRuleAdapter srd = surchargeRuleMap.get(key);
        if(srd == null)
        {
            Logger.error(this, "No ShippingRuleAdapter found for key '{}' in map '{}'.", key, surchargeRuleMap);
            return;
        }
        
        String shippingRuleId = srd.getId();
        // Ids containing anything other than word characters, dots or hyphens have each such
        // character replaced by "-..-", e.g. "a/b" becomes "a-..-b"; a null id is passed on as
        // null.
        if(shippingRuleId != null && !shippingRuleId.matches("[\\w.\\-]*"))
        {
            shippingRuleId = shippingRuleId.replaceAll("[^\\w.\\-]", "-..-");
        }
        extraChargeItem.setShippingRuleID(shippingRuleId);
        extraChargeItem.setShippingRuleDisplayName(srd.getDisplayName());
        extraChargeItem.setShippingRuleDescription(srd.getDescription());
    }

    /**
     * Collects product, ship-to and bill-to location data, freight classes, categories and
     * consumer groups, runs each extra-charge executor with them and returns the union of matches;
     * an unresolved product yields an empty set.
     */
    private Set<ShippingRule> getProductLineItemRules(ProductLineItem pli, ShippingMethod shippingMethod)
    {
        RegionResolver regionResolver = (RegionResolver)getNamedObject("regionResolver");
        
        Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
        if (product == null)
        {
            return Collections.emptySet();
        }

        // The line's own ship-to address takes precedence over the container's; with neither, all
        // ship-to criteria are passed as null.
        Address shipToAddress = pli.getShipToAddress();
        if (shipToAddress == null)
        {
            shipToAddress = pli.getLineItemCtnr().getShipToAddress();
        }

        Country country;
        StateProvince stateProvince;
        Set<Region> regions;
        Location location;
        if (shipToAddress == null)
        {
            country = null;
            stateProvince = null;
            regions = null;
            location = null;
        }
        else
        {
            country = regionResolver.getCountryByAddress(shipToAddress);
            stateProvince = regionResolver.getStateProvinceByAddress(shipToAddress);
            regions = regionResolver.determineRegions(shipToAddress);
            location = regionResolver.getLocationByAddress(shipToAddress);
        }

        FreightClassRepository freightClassRepository = (FreightClassRepository)getNamedObject("freightClassRepository");

        Set<FreightClass> freightClasses = freightClassRepository.getFreightClasses(product.getProductRef());

        Set<Region> billToRegion = null;
        Country billToCountry = null;
        StateProvince billToStateProvince = null;
        Location billToLocation = null;
        // Bill-to criteria come only from the container's invoice address and stay null without
        // one.
        Address invoiceToAddress = pli.getLineItemCtnr().getInvoiceToAddress();
        if (null != invoiceToAddress)
        {
            billToRegion = regionResolver.determineRegions(invoiceToAddress);
            billToCountry = regionResolver.getCountryByAddress(invoiceToAddress);
            billToStateProvince = regionResolver.getStateProvinceByAddress(invoiceToAddress);
            billToLocation = regionResolver.getLocationByAddress(invoiceToAddress);
        }

        Set<CatalogCategory> categories = new HashSet<CatalogCategory>(categoryResolver.getCategories(product));

        ShippingConsumerGroupProvider shippingConsumerGroupProvider = (ShippingConsumerGroupProvider)getNamedObject("baseShippingConsumerGroupProvider");
        // Injection must happen before getConsumerGroupsByUser is called on the looked-up
        // provider.
        NamingMgr.injectMembers(shippingConsumerGroupProvider);
        Collection<ConsumerGroup> consumerGroups = shippingConsumerGroupProvider.getConsumerGroupsByUser();

        Set<ShippingRule> matchingRules = new HashSet<ShippingRule>();
        
        // A HashSet removes rules returned by more than one executor, and null or empty results
        // are skipped.
        for(ShippingExtraChargeRuleExecutor shippingRuleExecutor : getShippingExtraChargeRuleExecutors())
        {
            List<ShippingRule> shippingRules = shippingRuleExecutor.execute(
                    product, regions,
                    country, stateProvince, location, billToRegion,
                    billToCountry, billToStateProvince, billToLocation, shippingMethod,
                    categories, freightClasses, consumerGroups);
            
            if(shippingRules != null && !shippingRules.isEmpty())
            {
                matchingRules.addAll(shippingRules);
            }
        }
        
        return matchingRules;
    }

    /**
     * Returns the five executors for line overrides, line surcharges, geographical and import
     * surcharges, and bucket surcharges; the bucket override executor is run separately by
     * getBucketOverridePLIRules, and being protected this list can be replaced in a subclass.
     */
    protected List<ShippingExtraChargeRuleExecutor> getShippingExtraChargeRuleExecutors()
    {
        // get rule executors
        ShippingExtraChargeRuleExecutor pliOverrideRuleExecutor = (ShippingExtraChargeRuleExecutor)getNamedObject("shippingOverrideRuleExecutor");
        ShippingExtraChargeRuleExecutor pliSurchargeRuleExecutor = (ShippingExtraChargeRuleExecutor)getNamedObject("shippingSurchargeRuleExecutor");
        ShippingExtraChargeRuleExecutor pliGeoSurchargeRuleExecutor = (ShippingExtraChargeRuleExecutor)getNamedObject("shippingGeographicalSurchargeRuleExecutor");
        ShippingExtraChargeRuleExecutor pliImportSurchargeRuleExecutor = (ShippingExtraChargeRuleExecutor)getNamedObject("shippingImportSurchargeRuleExecutor");
        ShippingExtraChargeRuleExecutor shippingBucketSurchargeRuleExecutor = (ShippingExtraChargeRuleExecutor)getNamedObject("shippingBucketSurchargeRuleExecutor");
        
        // build list and return it
        List<ShippingExtraChargeRuleExecutor> shippingExtraChargeRuleExecutors = new ArrayList<>();
        shippingExtraChargeRuleExecutors.add(pliOverrideRuleExecutor);
        shippingExtraChargeRuleExecutors.add(pliSurchargeRuleExecutor);
        shippingExtraChargeRuleExecutors.add(pliGeoSurchargeRuleExecutor);
        shippingExtraChargeRuleExecutors.add(pliImportSurchargeRuleExecutor);
        shippingExtraChargeRuleExecutors.add(shippingBucketSurchargeRuleExecutor);
        
        return shippingExtraChargeRuleExecutors;
    }
    
    /**
     * The cast is unchecked, so a named object of the wrong type fails with ClassCastException
     * where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getNamedObject(String name)
    {
        return (T)AppContextUtil.getCurrentAppContext().getApp().getNamedObject(name);
    }

    /**
     * Gets the bucket override rules matching the given pli.
     * 
     * @param pli the ProductLineItem
     * @param shippingMethod the ShippingMethod
     * @return a set of shipping rules
     */
    private Set<ShippingRule> getBucketOverridePLIRules(ProductLineItem pli,
                    ShippingMethod shippingMethod)
    {
        Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
        RegionResolver regionResolver = (RegionResolver)getNamedObject("regionResolver");
        
        if (product == null)
        {
            return Collections.emptySet();
        }

        // Same fallback as getProductLineItemRules: the line's ship-to address first, then the
        // container's.
        Address shipToAddress = pli.getShipToAddress();
        if (shipToAddress == null)
        {
            shipToAddress = pli.getLineItemCtnr().getShipToAddress();
        }

        Country country;
        StateProvince stateProvince;
        Set<Region> regions;
        Location location;

        if (shipToAddress == null)
        {
            country = null;
            stateProvince = null;
            regions = null;
            location = null;
        }
        else
        {
            country = regionResolver.getCountryByAddress(shipToAddress);
            stateProvince = regionResolver.getStateProvinceByAddress(shipToAddress);
            regions = regionResolver.determineRegions(shipToAddress);
            location = regionResolver.getLocationByAddress(shipToAddress);
        }

        FreightClassRepository freightClassRepository = (FreightClassRepository)getNamedObject("freightClassRepository");

        Set<FreightClass> freightClasses = freightClassRepository.getFreightClasses(product.getProductRef());

        Set<Region> billToRegion = null;
        Country billToCountry = null;
        StateProvince billToStateProvince = null;
        Location billToLocation = null;
        Address invoiceToAddress = pli.getLineItemCtnr().getInvoiceToAddress();
        if (null != invoiceToAddress)
        {
            billToRegion = regionResolver.determineRegions(invoiceToAddress);
            billToCountry = regionResolver.getCountryByAddress(invoiceToAddress);
            billToStateProvince = regionResolver.getStateProvinceByAddress(invoiceToAddress);
            billToLocation = regionResolver.getLocationByAddress(invoiceToAddress);
        }

        Set<CatalogCategory> categories = new HashSet<CatalogCategory>(categoryResolver.getCategories(product));

        ShippingConsumerGroupProvider shippingConsumerGroupProvider = (ShippingConsumerGroupProvider)getNamedObject("baseShippingConsumerGroupProvider");

        NamingMgr.injectMembers(shippingConsumerGroupProvider);
        
        // Consumer groups are copied into a set here, while getProductLineItemRules passes the
        // provider's collection as it is.
        Set<ConsumerGroup> consumerGroups = new HashSet<ConsumerGroup>(shippingConsumerGroupProvider.getConsumerGroupsByUser());
        
        Set<ShippingRule> matchingRules = new HashSet<ShippingRule>();
        
        // get rule executors
        ShippingExtraChargeRuleExecutor shippingBucketOverrideRuleExecutor = (ShippingExtraChargeRuleExecutor)getNamedObject("shippingBucketOverrideRuleExecutor");
        List<ShippingRule> shippingRules = shippingBucketOverrideRuleExecutor.execute(
                product, regions,
                country, stateProvince, location, billToRegion,
                billToCountry, billToStateProvince, billToLocation, shippingMethod,
                categories, freightClasses, consumerGroups);
        
        if(shippingRules != null && !shippingRules.isEmpty())
        {
            matchingRules.addAll(shippingRules);
        }

        return matchingRules;
    }

    /**
     * Resolves each region ID through the repository and adds the result as returned; a null ID
     * set gives an empty set.
     */
    private Set<Region> getRegions(Set<String> regionID)
    {
        Set<Region> regions = new HashSet<Region>();
        RegionRepository regionRepository = (RegionRepository)getNamedObject("regionRepository");

        if (regionID != null)
        {
            for (String id : regionID)
            {
                regions.add(regionRepository.getRegion(id));
            }
        }
        return regions;
    }
    
    /**
     * Decides how a surcharge joins the map: "Highest" keeps the larger amount at key 1, "Lowest"
     * keeps the smaller at key 0, and any other mode stores it under a new keySurcharge key; e.g.
     * Highest with 3.00, 5.00, 4.00 ends with 5.00 at key 1.
     */
    private void computeCombineSurcharge(ShippingRuleAdapter shippingRuleAdapter, Money surchargeMoney, Preference surchargePref,
                    Map<Integer, Money> mapSurchargeCost, Map<Integer,ShippingRuleAdapter> mapSurchargeRule)
    {
        // The calculator follows the surcharge's own currency, so comparisons use that currency's
        // settings.
        MoneyCalculator moneyCalculator = MoneyCalculatorUtil.createMoneyCalculator(surchargeMoney.getCurrencyMnemonic());
        
        String attrCombineSurcharge = null;
        
        if(shippingRuleAdapter != null && shippingRuleAdapter.getShippingRule() != null)
        {
            attrCombineSurcharge = shippingRuleAdapter.getShippingRule().getAction().getString(ATTR_COMBINE_SURCHARGE);
        }
        
        // A rule's own non-empty CombineSurcharge value wins over the domain preference; an empty
        // string counts as unset.
        if ((attrCombineSurcharge == null || attrCombineSurcharge.isEmpty()) && surchargePref != null && surchargePref.getStringValue() != null)
        {
            attrCombineSurcharge = surchargePref.getStringValue();
        }
        
        try
        {
            if(HIGHEST.equals(attrCombineSurcharge))
            {
                if(!mapSurchargeCost.containsKey(HIGHEST_INDEX) || moneyCalculator.isGreaterThan(surchargeMoney, mapSurchargeCost.get(HIGHEST_INDEX)))
                {
                    mapSurchargeCost.put(HIGHEST_INDEX, surchargeMoney);
                    mapSurchargeRule.put(HIGHEST_INDEX, shippingRuleAdapter);
                }
            }
            else if(LOWEST.equals(attrCombineSurcharge))
            {
                if(!mapSurchargeCost.containsKey(LOWEST_INDEX) || moneyCalculator.isLessThan(surchargeMoney, mapSurchargeCost.get(LOWEST_INDEX)))
                {
                    mapSurchargeCost.put(LOWEST_INDEX, surchargeMoney);
                    mapSurchargeRule.put(LOWEST_INDEX, shippingRuleAdapter);
                }
            }
            else
            {
                // Rules with different modes can fill the same map, so key 0, key 1 and keys from
                // 2 upward may all be present at once.
                mapSurchargeCost.put(keySurcharge, surchargeMoney);
                mapSurchargeRule.put(keySurcharge, shippingRuleAdapter);
                keySurcharge++;
            }
        }
        catch (CurrencyException e)
        {
            Logger.error(
                    this,
                    "Currency ambiguity should never occur since overrideMoney holds a copy of money's currency");
        }
    }

    /**
     * Returns the domain related to the site through the SHIPPING_CONFIG relation, falling back to
     * the site when there is none or the relation's cardinality fails; a null site gives null,
     * which leaves every preference in execute null.
     */
    private Domain getDomain(Domain site)
    {
        if (site != null)
        {
            try
            {
                Domain domain = NamingMgr.getManager(DomainMgr.class).getRelatedDomain("SHIPPING_CONFIG",
                                2, site);
                if (domain != null)
                {
                    return domain;
                }
                else
                {
                    return site;
                }
            }
            catch (CardinalityViolationException e)
            {
                Logger.error(this, "Cardinalities of relation definition are incompatible.");
                return site;
            }
        }

        return site;
    }
    
    /**
     * Fills mapInCPLI with each bucket line that has a product line item, lets the bucket override
     * rules of non-excluded lines update overridecntr, and returns the sum of all lines' base
     * prices, e.g. 100.00 and 50.00 give 150.00.
     */
    protected Money getTotalBucketProductLineItemPrice(ComputedShippingBucketItem cShippingBucket,
                    Map<ProductLineItem, ComputedProductLineItem> mapInCPLI, String currency,
                    boolean highest_bucketOverride, ShippingMethod shippingMethod,
                    MoneyCalculator moneyCalculator, Map<String, ComputedMoneyItem> mapInBPCMI,
                    OverrideContainer overridecntr)
    {
        Money totalPrice = new Money(currency, BigDecimal.ZERO);

        String excludeFromShipping = "ExcludeFromShipping";

        for (ComputedProductLineItem item : cShippingBucket.getComputedProductLineItems())
        {
            ProductLineItem pli = item.getProductLineItem();
            
            if(pli == null)
            {
                continue;
            }

            // Excluded lines are still mapped and their price still counted; they only contribute
            // no bucket override rules.
            boolean excludeShipping = Boolean.TRUE.equals(pli.getBoolean(excludeFromShipping));

            mapInCPLI.put(pli, item);

            Set<ShippingRule> bucketOverrideRules;

            if (!excludeShipping)
            {
                bucketOverrideRules = getBucketOverridePLIRules(pli, shippingMethod);
            }
            else
            {
                bucketOverrideRules = new HashSet<ShippingRule>();
            }

            // An empty rule set leaves the container unchanged, so excluded lines cannot set the
            // bucket override.
            getOverride(bucketOverrideRules, highest_bucketOverride, moneyCalculator, currency, overridecntr);

            /*
             * add the current pli price to the bucket price
             */

            try
            {
                // The base price is found by the computed line item's ID, matching how execute
                // indexed the base price items.
                totalPrice = moneyCalculator.add(totalPrice, mapInBPCMI.get(item.getID()).getMoney());
            }
            catch (CurrencyException e)
            {
                Logger.error(
                        this,
                                        "Currency ambiguity should never occur since overrideMoney or surchargeMoney holds a copy of money's currency", e);
            }
        }
        
        return totalPrice;
    }

    /**
     * A fixed amount read from prefix plus currency is multiplied by the line quantity, e.g. 2.00
     * for 3 units gives 6.00; a missing or zero fixed amount falls through to the percentage of
     * the line's base price, e.g. 5 percent of 80.00 gives 4.00.
     */
    protected void computeCombineSurcharge(ShippingAction action, ShippingRuleAdapter ruleAdapter, String currency, MoneyCalculator moneyCalculator,
                    ComputedProductLineItem cpli, Preference surchargePref, Map<Integer, Money> mapSurchargeCost,
                    Map<Integer, ShippingRuleAdapter> mapSurchargeRule, Map<String, ComputedMoneyItem> mapInBPCMI,
                    String attributeSurchargePrefix, String attributeSurchargePercentage)
    {
        Money calculatedSurchargeMoney = action.getMoney(attributeSurchargePrefix.concat(currency));

        if (calculatedSurchargeMoney != null && !moneyCalculator.isZero(calculatedSurchargeMoney))
        {
            calculatedSurchargeMoney = moneyCalculator.multiply(calculatedSurchargeMoney, cpli.getProductLineItem().getQuantity().getValue());
        }
        else
        {
            Double surchargePercentage = action.getDouble(attributeSurchargePercentage);
            if (surchargePercentage != null)
            {
                BigDecimal factor = mapInBPCMI.get(cpli.getID()).getMoney().getValue();
                BigDecimal surchargePerc = BigDecimal.valueOf(surchargePercentage);
                BigDecimal valueOff = surchargePerc.divide(_100).multiply(factor);
                calculatedSurchargeMoney = moneyCalculator.round(new Money(currency, valueOff));
            }
        }
        
        // Unavailable or zero results are dropped, so they never take a combination slot.
        if (calculatedSurchargeMoney != null && calculatedSurchargeMoney.isAvailable() &&
                        !moneyCalculator.isZero(calculatedSurchargeMoney))
        {
            computeCombineSurcharge(ruleAdapter, calculatedSurchargeMoney, surchargePref, mapSurchargeCost, mapSurchargeRule);
        }
    }

    /**
     * Emits one extra-charge item and one money item, both with IDs made from their group prefix
     * plus dynamicCount; rule data comes from the entry under key, and the money item depends on
     * the extra-charge item, which in turn depends on dependsOnThis.
     */
    public void createComputedShippingExtraChargeItem(int dynamicCount, int key,
            String groupPrefixComputedShippingExtraChargeItem,
            String groupPrefixComputedMoneyItem,
            ComputedItem dependsOnThis,
            Map<Integer, ShippingRuleAdapter> mapSurchargeRule,
            Money moneyBucketSurchargeCost,
            Output output)
    {
        String dynamicCountAsString = String.valueOf(dynamicCount);
        
        ComputedShippingExtraChargeItemImpl newCSECIB = new ComputedShippingExtraChargeItemImpl(
                groupPrefixComputedShippingExtraChargeItem + dynamicCountAsString, dependsOnThis.getID());
        
        updateShippingRuleData(mapSurchargeRule, key, newCSECIB);
        newCSECIB.addDependsOn(dependsOnThis);
        
        output.addComputedItem(newCSECIB);
        
        ComputedMoneyItemImpl newCMIB = new ComputedMoneyItemImpl(
                groupPrefixComputedMoneyItem + dynamicCountAsString, dependsOnThis.getID());
        
        newCMIB.setMoney(moneyBucketSurchargeCost);
        newCMIB.addDependsOn(newCSECIB);
        
        output.addComputedItem(newCMIB);
    }
}
