package com.cyrinor.component.marketing.pipelet.bonuspoint;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.pipelet.orderprocess.calculation.CalculationStep;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.quantity.QuantityCalculator;
import com.cyrinor.beehive.foundation.quantity.QuantityException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategyImpl;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet calculates the bonus point values or prices for a CTNR and its line items. The result will be
 * stored as line item attributes - and can be summed up with the pipelet CalculateBonusPointTotals.
 */
public class CalculateProductBonusPoints extends CalculationStep
{
    /**
     * The calculation target DN.
     */
    public static final String DN_CALCULATION_TARGET = "CalculationTarget";

    /**
     * The calculation targets iterator DN.
     */
    public static final String DN_CALCULATION_TARGETS_ITERATOR = "CalculationTargets";

    /**
     * The calculation user DN
     */
    public static final String DN_CALCULATION_USER = "CalculationUser";
    
    /**
     * The key under which an optional collection of user group keys is read to restrict price
     * lookup.
     */
    public static final String DN_USER_GROUP_KEY_COLLECTION = "UserGroupKeyCollection";

    /**
     * PDIC - The price selection strategy.
     */
    public static final String DN_PRODUCT_PRICE_SELECTION_STRATEGY = "ProductPriceSelectionStrategy";

    /**
     * CN - The calculation mode.
     */
    public static final String CN_CALCULATION_MODE = "Calculation Mode";
    /**
     * This is replaced in init; a missing mode fails initialization, so execution never sees the
     * empty default.
     */
    private String cfg_calculation_Mode = "";

    /**
     * Set only by init, to "BPV" or "BPP"; the bonus point attribute names chosen later depend on
     * it.
     */
    private String cfg_currency;

    /**
     * The mergeGroup CN - only line items with this mergeGroup are considered.
     */
    public static final String CN_ITEM_MERGE_GROUP = "ItemMergeGroup";

    /**
     * Only compared against line items while itemMergeGroupDefined is true.
     */
    private int cfg_itemMergeGroup = 0;

    private boolean itemMergeGroupDefined;

    /** The ZERO constant. */
    private static final BigDecimal ZERO = new BigDecimal(0);

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.bts.pipelet.orderprocess.calculation.CalculationStep#executeTarget(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary, com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr)
     */
    @Override
public int executeTarget(final PipelineDictionary dictionary, final LineItemCtnr aTarget) throws PipeletExecutionException
    {
        // get calculation user
        User calculationUser = (User) dictionary.get(DN_CALCULATION_USER);
        // Without a user in the dictionary, the container's user is used, or a new empty User when
        // the container has none.
        if (calculationUser == null)
        {
            if (aTarget.getUserNull())
            {
                calculationUser = new User();
            }
            else
            {
                calculationUser = aTarget.getUser();
            }
        }

        // take price selection strategy from pipeline dictionary or use default
        ProductPriceSelectionStrategy strategy = (ProductPriceSelectionStrategy) dictionary.get(DN_PRODUCT_PRICE_SELECTION_STRATEGY);
        // The default strategy swaps the comparison arguments, so it picks prices in the reverse
        // of the base SalePrice order.
        if (strategy == null)
        {
            // use selection strategy with reversed price order
            strategy = new ProductPriceSelectionStrategyImpl("SalePrice")
            {
                public int compare(final Money price1, final Money price2)
                {
                    return super.compare(price2, price1);
                }
            };
        }

        // take user group key collection from pipeline dictionary
        Collection<String> userGroupKeyCollection = (Collection) dictionary.get(DN_USER_GROUP_KEY_COLLECTION);

        // iterate product line items - and calculate the product quantities
        HashMap<ProductRef, Quantity> accummulatedProducts = new HashMap<ProductRef, Quantity>();
        QuantityCalculator quantCalc = new QuantityCalculator();

        // Note: a resettable iterator is used because the line items are iterated twice
        ResettableIterator<ProductLineItem> productLineItems = Iterators.createResettableIterator(aTarget.createProductLineItemsIterator());
        // First pass: quantities of valid line items are summed per product, so each product is
        // priced once on its total quantity.
        while (productLineItems.hasNext())
        {
            ProductLineItem productLineItem = productLineItems.next();
            ProductRef productRef = productLineItem.getOfferProductRef();
            Quantity quantity = productLineItem.getQuantity();

            // skip invalid items
            if (quantity == null || quantity.getValue() == null || !isValid(productLineItem, productRef))
            {
                continue;
            }

            Quantity accumulatedQuantity;
            // A second line item for a product already seen is merged into the quantity stored for
            // that product.
            if ((accumulatedQuantity = accummulatedProducts.get(productRef)) != null)
            {
                try
                {
                    // convert unit
                    if (!accumulatedQuantity.isOfSameUnit(quantity))
                    {
                        // On a unit mismatch the value is relabelled with the stored unit and is
                        // not converted; 2 of one unit added to 3 of another gives 5 of the stored
                        // unit.
                        accumulatedQuantity = quantCalc.add(accumulatedQuantity, new Quantity(
                                        quantity.getValue(), accumulatedQuantity.getUnit()));
                    }
                    else
                    {
                        accumulatedQuantity = quantCalc.add(accumulatedQuantity, quantity);
                    }
                    accummulatedProducts.put(productRef, accumulatedQuantity);
                }
                catch (QuantityException e)
                {
                    // When merging fails, the error is logged and the quantity merged so far is
                    // kept, so pricing still runs.
                    Logger.error(this, "Could not calculate product bonus points for marketing", e);
                }
            }
            else
            {
                // quantity and first quantity instance
                accummulatedProducts.put(productRef, quantity);
            }
        }

        // Get the price in the bonus point currency - and applying price selection strategy.
        ProductPriceMapping priceMapping = new ProductPriceMapping();
        // Without a key collection, prices are looked up without a user group restriction.
        if (userGroupKeyCollection != null)
        {
            priceMapping.setUserGroupKeys(userGroupKeyCollection);
        }
        @SuppressWarnings("unchecked")
		Iterator<ProductRef> tIterator = accummulatedProducts.keySet().iterator();
        while(tIterator.hasNext())
        {
        	ProductRef pref = tIterator.next();
            // Each entry carries the accumulated quantity, which may influence quantity-dependent
            // price selection.
            priceMapping.createEntry(pref, accummulatedProducts.get(pref));
        }
        ProductPriceMgr productPriceMgr = (ProductPriceMgr) NamingMgr.getInstance().lookupManager("ProductPriceMgr");
        // Prices are requested in the bonus point currency picked by the calculation mode.
        ProductPriceMapping resultMapping = productPriceMgr.getPrices(calculationUser, priceMapping, cfg_currency, "SalePrice", strategy);

        // values for bonus point value
        CurrencyMgr currencyMgr = (CurrencyMgr) NamingMgr.getInstance().lookupManager("CurrencyMgr");
        // The mode is also the currency mnemonic, so the multiplication rounds to the precision of
        // that bonus point currency.
        Currency currency = currencyMgr.getCurrency(cfg_currency);
        MoneyCalculator calc = MoneyCalculator.createHighPrecisionCalculator();
        calc.setPrecision(currency.getPrecision());

        // Add bonus point information to product line items.
        productLineItems.reset();
        // Second pass: each line item multiplies the per-product single price by its own quantity,
        // not by the accumulated quantity.
        while (productLineItems.hasNext())
        {
            ProductLineItem productLineItem = productLineItems.next();
            ProductRef productRef = productLineItem.getOfferProductRef();
    
            // skip invalid items
            if (productLineItem.getQuantity() == null || productLineItem.getQuantity().getValue() == null)
            {
                // Items without a quantity are skipped before the attribute cleanup below, so any
                // attributes they already have stay untouched.
                continue;
            }
            
            // Items that fail validation fall through to the removal of their bonus point
            // attributes.
            if (isValid(productLineItem, productRef))
            {
                // get price for line item
                Money singlePrice = resultMapping.getProductPrice(productRef);

                // A missing or unavailable price also leads to removal of the attributes.
                if (singlePrice != null && singlePrice.isAvailable())
                {
                    // multiply
                    Money total = calc.multiply(singlePrice, productLineItem.getQuantity().getValue());

                    // skip zero values
                    if (total.getValue().compareTo(ZERO) > 0)
                    {
                        // set result into line item
                        if (cfg_currency.equals("BPV"))
                        {
                            productLineItem.putDouble("BonusPointsValue_Single", singlePrice.getValue().doubleValue());
                            productLineItem.putDouble("BonusPointsValue_Total", total.getValue().doubleValue());
                        }
                        else if (cfg_currency.equals("BPP"))
                        {
                            productLineItem.putDouble("BonusPointsPrice_Single", singlePrice.getValue().doubleValue());
                            productLineItem.putDouble("BonusPointsPrice_Total", total.getValue().doubleValue());
                        }
                        else
                        {
                            // Runtime exception: this should never happen, because the Pipelet init method would
                            // catch this error before this part of code is reached.
                            throw new RuntimeException();
                        }
                        // Skips the attribute removal below, which applies only when no positive
                        // total was stored.
                        continue;
                    }
                }
            }
            
            // remove attribute if value is zero or not available
            if (cfg_currency.equals("BPV"))
            {
                // Clears values from an earlier run whenever the item now yields no positive
                // total.
                productLineItem.removeAttribute("BonusPointsValue_Single");
                productLineItem.removeAttribute("BonusPointsValue_Total");
            }
            else if (cfg_currency.equals("BPP"))
            {
                productLineItem.removeAttribute("BonusPointsPrice_Single");
                productLineItem.removeAttribute("BonusPointsPrice_Total");
            }
            else
            {
                // This should never happen because the init() method checks this parameter
                throw new RuntimeException();
            }
        }

        return PIPELET_NEXT;
    }

    /**
     * An item is valid only if it matches the configured merge group, when one is set, and its
     * product reference resolves to an existing product.
     */
    private boolean isValid(final ProductLineItem productLineItem, final ProductRef productRef)
    {
        // check merge group and availability
        if (this.itemMergeGroupDefined && (productLineItem.getMergeGroup() != this.cfg_itemMergeGroup))
        {
            // With a merge group configured, items from other merge groups never receive bonus
            // points.
            return false;
        }
        else if (productRef != null && productRef.isAvailable())
        {
            ProductMgr productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
            Product product = productMgr.getProductByProductRef(productRef);
            if (product == null)
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        
        return true;
    }

    /**
     * Reads the item merge group and the calculation mode from the pipelet configuration.
     */
    public void init() throws PipelineInitializationException
    {
        // read item mergeGroup from pipelet configuration
        try
        {
            String stringRepresentation = (String) getConfiguration().get(CN_ITEM_MERGE_GROUP);
            if (stringRepresentation != null)
            {
                // A value that is not an integer fails initialization with the
                // NumberFormatException message.
                this.cfg_itemMergeGroup = Integer.valueOf(stringRepresentation).intValue();

                // configuration is OK
                this.itemMergeGroupDefined = true;
            }
            else
            {
                this.itemMergeGroupDefined = false;
            }
        }
        catch (NumberFormatException e)
        {
            throw new PipelineInitializationException(e.getMessage());
        }

        // read calculation mode from pipelet configuration
        this.cfg_calculation_Mode = (String) getConfiguration().get(CN_CALCULATION_MODE);
        if (null == this.cfg_calculation_Mode)
        {
            throw new PipelineInitializationException("Mandatory attribute 'Calculation Mode' not found in pipelet configuration.");
        }
        else
        {
            // These two mode values are the only ones accepted; each selects the bonus point
            // currency used for pricing and attribute names.
            if ("Granted Bonus Points".equals(this.cfg_calculation_Mode))
            {
                this.cfg_currency = "BPV";
            }
            else if ("Bonus Point Prices".equals(this.cfg_calculation_Mode))
            {
                this.cfg_currency = "BPP";
            }
            else
            {
                throw new PipelineInitializationException("Invalid value for attribute 'Calculation Mode'.");
            }
        }
    }
}
