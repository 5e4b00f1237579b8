package com.cyrinor.component.b2b.pipelet.quote;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.localization.InputParser;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.ApplicationBOCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.product.pricing.capi.ScaledPrice;
import com.cyrinor.component.product.pricing.capi.UserBOPricingPreferencesExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * This pipelet edits quantities and prices in the quote summary. Quantity or price can be updated. This depends on the
 * used mode. In quoter mode the quoter can fill up the quote. In both modes the pipelet can be started to edit
 * quantities or prices. In seller mode all things are saved in the product list.
 * 
 */
public class UpdateQuoteQuantitiesAndPrice extends Pipelet
{

    private static final String CFG_SINGLE_PRICE_SUFFIX = "_SinglePricePC";

    private static final String DN_LOCALE = "Locale";

    private static final String DN_PRODUCT_LIST = "Quote";

    private static final String DN_QUANTITY_ERROR_MAP = "QuantityErrorMap";

    private static final String DN_PRICE_ERROR_MAP = "PriceErrorMap";

    private static final String DN_ITEMS = "Items";

    private static final String CFG_MODE = "Mode";

    private static final String CFG_QUANTITY_SUFFIX = "_Quantity";

    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private CurrencyMgr currencyMgr;

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    /**
     * Read once in init. execute dereferences it, so a pipelet configured without Mode throws a
     * NullPointerException.
     */
    private String cfg_mode = null;


    /**
     * Initializes the pipelet.
     * 
     * @exception PipelineInitializationException
     *                for any fault that occurs during initialization.
     */
    public void init() throws PipelineInitializationException
    {
        this.cfg_mode = (String)getConfiguration().get(CFG_MODE);
    }



    /**
     * Executes the pipelet.
     * 
     * @param dict
     *            The pipeline dictionary.
     * 
     * @return The execution code.
     * 
     * @exception PipeletExecutionException
     *                for any fault that occurs during pipelet execution.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Map<String, String> priceErrorMap = new HashMap<String, String>();

        Map<String, String> quantityErrorMap = new HashMap<String, String>();

        Iterator<String> items = (Iterator<String>)dict.getRequired(DN_ITEMS);

        ProductList productList = (ProductList)dict.getRequired(DN_PRODUCT_LIST);

        LocaleInformation locale = (LocaleInformation)dict.getRequired(DN_LOCALE);

        // This currency is used whenever an item has no available single price, for parsing input
        // and for looking up sale prices.
        String purchaseCurrencyFallback = (String)productList.getAttribute("PurchaseCurrency");

        // Includes dependent items, so only UUIDs that belong to this quote are edited and foreign
        // UUIDs in Items are silently skipped.
        Set<String> quoteItemUUIDs = getItemUUIDs(productList);

        while (items.hasNext())
        {
            String pliUuid = items.next();
            if (pliUuid == null || !quoteItemUUIDs.contains(pliUuid))
            {
                continue;
            }
            ProductListItem item = (ProductListItem)this.productListMgr.getProductListItemByUUID(pliUuid);

            // Form values are keyed by item UUID plus a suffix, e.g. "abc_Quantity" and
            // "abc_SinglePricePC".
            String quantityStr = (String)dict.get(pliUuid + CFG_QUANTITY_SUFFIX);

            Quantity q = null;
            if (quantityStr != null)
            {
                // The new quantity keeps the item's current unit. When the item has no quantity, a
                // null unit is used.
                try
                {
                    q = new Quantity(quantityStr, (item.getQuantity() != null) ? item.getQuantity().getUnit() : null);
                }
                catch (Exception e)
                {
                    quantityErrorMap.put(item.getUUID(), quantityStr);
                    Logger.error("Quote", e.getMessage(), e);
                    // The item keeps its values, rather than taking a null quantity.
                    continue;
                }
            }

            String singlePriceStr = (String)dict.get(pliUuid + CFG_SINGLE_PRICE_SUFFIX);

            InputParser parser = new InputParser();
            Money singlePrice = null;
            String currencyMnemonic;

            if ((item.getSinglePricePC() != null) && (item.getSinglePricePC().isAvailable()))
            {
                currencyMnemonic = item.getSinglePricePC().getCurrencyMnemonic();
            }
            else
            {
                currencyMnemonic = purchaseCurrencyFallback;
            }

            if (null != singlePriceStr)
            {
                try
                {
                    // On a parse failure the raw input is recorded under the item UUID and
                    // singlePrice stays null, so processing continues with a quantity-only update.
                    singlePrice = parser.parseMoney(singlePriceStr, currencyMnemonic, null, locale);
                }
                catch (Exception e)
                {
                    priceErrorMap.put(item.getUUID(), singlePriceStr);
                    Logger.error("Quote", e.getMessage(), e);
                }

            }

            // the quoter is filling the quote
            if (this.cfg_mode.equals("quoter"))
            {
                handleQuoterMode(productList, item, singlePrice, q, purchaseCurrencyFallback);
            }

            // the vendor is editing the quote
            if (this.cfg_mode.equals("seller"))
            {
                handleSellerMode(productList, item, singlePrice, q);
            }
        }

        // mark the list as modified
        productList.setModified(true);

        if (!priceErrorMap.isEmpty())
        {
            dict.put(DN_PRICE_ERROR_MAP, priceErrorMap);
        }

        if (!quantityErrorMap.isEmpty())
        {
            // quantityErrorMap holds the raw input of quantities that could not be parsed.
            dict.put(DN_QUANTITY_ERROR_MAP, quantityErrorMap);
        }

        return 1;
    }

    /**
     * Collects the UUIDs of all items (incl. dependent items) of the given product list.
     */
    private Set<String> getItemUUIDs(ProductList productList)
    {
        Set<String> uuids = new HashSet<String>();
        Iterator<ProductListItem> listItems = productList.createIndependentItemsIterator();
        while (listItems.hasNext())
        {
            ProductListItem listItem = listItems.next();
            uuids.add(listItem.getUUID());
            Iterator<ProductListItem> dependentItems = listItem.createDependentListItemsIterator();
            while (dependentItems.hasNext())
            {
                uuids.add(dependentItems.next().getUUID());
            }
        }
        return uuids;
    }

    /**
     * If the pipelet is called from the Quoter: The quoter is the end user who enters the quote.
     * 
     * @param productList
     * @param item
     * @param singlePrice
     * @param q
     * @param currencyMnemonicFallback
     */
    private void handleQuoterMode(ProductList productList, ProductListItem item, Money singlePrice, Quantity q,
                    String currencyMnemonicFallback)
    {
        // State 0: first edit, which sets origin, negotiation and current quantity. State 4: only
        // negotiation values change. State 6: the list moves to state 4 and the item is updated
        // as in state 4.
        switch (productList.getState())
        {
            case 0:
                // first update of the quote by the quoter
                Quantity oldNegotiadedQuantity = item.getNegotiationQuantity();
                // In state 0 q is assumed present. With a missing quantity field, the null is
                // stored and q.equals below throws.
                item.setOriginQuantity(q);
                item.setNegotiationQuantity(q);
                item.setQuantity(q);

                if (singlePrice != null)
                {
                    item.setNegotiationSinglePricePC(singlePrice);
                }
                else
                {
                    // quoter is just editing the quantity => price should be updated
                    if (!q.equals(oldNegotiadedQuantity))
                    {
                        // get new sale price by quantity
                        Money newPrice = getSalePrice(item, q, currencyMnemonicFallback);
                        // set new sales price to all necessary quoter catching, origin, negotiation
                        if (newPrice != null)
                        {
                            item.setOriginSinglePricePC(newPrice);
                            item.setSinglePricePC(newPrice);
                            item.setNegotiationSinglePricePC(newPrice);
                        }
                        else
                        {
                            // When no price can be found, all three single prices are cleared
                            // explicitly rather than left at values for the old quantity.
                            item.setOriginSinglePricePCNull(true);
                            item.setSinglePricePCNull(true);
                            item.setNegotiationSinglePricePCNull(true);
                        }
                    }
                }

                break;

            case 4:

                item.setNegotiationQuantity(q);
                if (singlePrice != null)
                {
                    item.setNegotiationSinglePricePC(singlePrice);
                }
                break;

            case 6:

                productList.setState(4);
                item.setNegotiationQuantity(q);
                if (singlePrice != null)
                {
                    item.setNegotiationSinglePricePC(singlePrice);
                }
                break;

            default:
                // update is not possible in no state

        }
    }

    /**
     * This method handles a request from the seller
     * 
     * @param productList
     * @param item
     * @param singlePrice
     * @param q
     */
    private void handleSellerMode(ProductList productList, ProductListItem item, Money singlePrice, Quantity q)
    {
        // The seller can edit only in states 3 and 5. Null values leave the stored quantity or
        // price unchanged.
        switch (productList.getState())
        {
            case 3:
            case 5:

                if (q != null)
                {
                    item.setQuantity(q);
                }

                if (singlePrice != null)
                {
                    item.setSinglePricePC(singlePrice);
                }
                break;
            default:
                // update is not possible in no state
        }
    }



    /** Maps the quantity to a price */
    private Money getSalePrice(ProductListItem item, Quantity listItemQuantity, String purchaseCurrencyFallback)
    {
        // Get the ApplicationBO, a session facade which naturally knows session-specific stuff like locale, currency,
        // user, cart, etc.
        ApplicationBO applicationBO = this.currentApplicationBOProvider.get();

        ApplicationBOCustomerExtension applicationBOCustomerExtension = applicationBO.getExtension("Customer");

        // Get the currently logged in UserBO
        UserBO currentUser = applicationBOCustomerExtension.getCurrentUserBO();

        // Get the currently logged in CustomerBO
        CustomerBO currentCustomer = applicationBOCustomerExtension.getCurrentCustomerBO();

        // With no logged-in user no price is computed and the caller clears the prices.
        if (currentUser != null)
        {
            String currencyMnemonic;
            // getOriginSinglePricePC is assumed non-null here, unlike the guarded check on
            // getSinglePricePC in execute.
            if (item.getOriginSinglePricePC().isAvailable())
            {
                currencyMnemonic = item.getOriginSinglePricePC().getCurrencyMnemonic();
            }
            else
            {
                currencyMnemonic = purchaseCurrencyFallback;
            }
            Currency currency = this.currencyMgr.getCurrency(currencyMnemonic);

            // null means no valid currency found
            if (currency == null)
            {
                return null;
            }

            // prepare getting price for products
            ProductBORepository productBORepository = (ProductBORepository)applicationBO
                            .getRepository("ProductBORepository");
            ProductBO productBO = productBORepository.getProductBOByProductRef(item.getProductRef());
            ProductBOPricingExtension pricingExtension = productBO.getExtension("Pricing");

            // get price record for product with matching currency for the current customer and the currency
            PriceRecordBO priceRecord = pricingExtension.getPrice(getPriceType(currentUser), currentCustomer, currency);

            // if scaled prices exist: go through the list and find the matching quantity and price
            if (priceRecord.hasScaledPrices())
            {
                ScaledPrice matchingScaledPrice = null;

                // The last tier whose quantity is at or below the ordered amount wins, which
                // assumes ascending tiers. For example, with tiers at 1, 10 and 100, an order of
                // 25 gets the 10 price.
                for (ScaledPrice scaledPrice : priceRecord.getScaledPrices())
                {
                    Quantity currentQuantity = scaledPrice.getQuantity();

                    // Tiers in another unit are ignored. When no tier matches, the record's base
                    // price is used.
                    if (listItemQuantity.isOfSameUnit(currentQuantity)
                                    && listItemQuantity.getValue().compareTo(currentQuantity.getValue()) >= 0)
                    {
                        matchingScaledPrice = scaledPrice;
                    }
                }

                if (matchingScaledPrice != null)
                {
                    return matchingScaledPrice.getPrice();
                }
            }

            // return default price for product
            return (priceRecord.getPrice());
        }
        return null;
    }

    /**
     * return customer price type
     * 
     * @param userBO
     * @return the name of the user's price display type
     */
    private String getPriceType(UserBO userBO)
    {
        UserBOPricingPreferencesExtension pricingPreferencesExtension = (UserBOPricingPreferencesExtension)userBO
                        .getExtension("PricingPreferences");
        // The user's price display type, such as net or gross, selects which price record is used.
        return (pricingPreferencesExtension.getPriceDisplayPreferences().getPriceDisplayType().getName());
    }
}
