/*
 * Checks a basket before shipping and collects a message for each product line item that cannot
 * ship as it is. execute resolves the locale and basket and stops early when the basket needs one
 * ship-to address and has none. Otherwise handlePliRestrictions fills a map from line item to
 * message text, querying a shipping information provider once per item. appendShippingInformation
 * pulls one kind of text out of each response. init must run first, since it sets the locale
 * manager and localization provider these methods use.
 */
package com.cyrinor.component.shipping.pipelet.advancedshipping;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationProvider;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationResponse;
import com.cyrinor.component.shipping.internal.shippinginformation.ShippingRestrictionRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This pipelet verifies if basket contains PLI with ShippingRestrictions,
 * it also verify shippingaddress is set on basket
 */
@Deprecated
public class VerifyShippingRestrictions extends Pipelet
{

    // input dictionary names

    /**
     * Dictionary name: Basket
     */
    public static final String DN_BASKET = "Basket";

    /**
     * Dictionary name: Locale
     */
    public static final String DN_LOCALE = "Locale";

    // output dictionary names
    /**
     * Dictionary name: Map
     */
    public static final String DN_MAP = "Map";

    /**
     * Localization key for the text stored against line items that have no ship-to address of
     * their own.
     */
    private static final String KEY_MISSING_SHIP_TO_ADDRESS = "restricted-items.error.no_ship_to_address";

    private LocaleMgr localeMgr;
    private LocalizationProvider localizationProvider;

    /**
     * Decides where a ship-to address is required: with multiple shipping off the basket must
     * carry one, with it on each line item must.
     */
    @Inject
    private MultipleShippingConfigProvider multipleShippingConfigProvider;

    /**
     * Executes the pipelet.
     * 
     * @param dict PipelineDictionary
     * @return 1 if the Basket Line Item DIs not have restrictions,
     *         2 in case of ShippingRestrictions
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Locale is optional; without it the lead locale from localeMgr is used for the
        // restriction requests.
        LocaleInformation locale = (LocaleInformation)dict.get(DN_LOCALE);
        if (locale == null)
        {
            locale = localeMgr.getLeadLocale();
        }
        Basket basket = (Basket) dict.getRequired(DN_BASKET);

        Iterator<? extends ProductLineItem> productLineItems = basket.createProductLineItemsIterator();

        HashMap<ProductLineItem, String> map = new HashMap<ProductLineItem, String>();

        // With multiple shipping off and no basket address, the pipelet returns 2 before any line
        // item is checked and before Map is put into the dictionary, so later steps get no Map on
        // this path.
        if (!multipleShippingConfigProvider.isMultipleShippingAllowed() && basket.getShipToAddress() == null)
        {
            // Missing shipping address
            return 2;
        }

        // check all product line items for shipping restrictions
        handlePliRestrictions(locale, productLineItems, map);

        // set output dictionary value
        dict.put(DN_MAP, map);

        // The map gets an entry only for an item with a missing address or at least one
        // restriction text, so an empty map means every item passed.
        if (map.isEmpty())
        {
            // no ShippingRistrictions
            return PIPELET_NEXT;
        }

        return PIPELET_ERROR;
    }

    private void handlePliRestrictions(LocaleInformation locale, Iterator<? extends ProductLineItem> productLineItems, HashMap<ProductLineItem, String> map)
    {
        // Fetched once before the loop and shared by every item that lacks an address.
        String message = localizationProvider.getText(KEY_MISSING_SHIP_TO_ADDRESS);
        ShippingInformationProvider provider = (ShippingInformationProvider)AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("shippingInformationProvider");
        while (productLineItems.hasNext())
        {
            ProductLineItem productLineItem = productLineItems.next();

            // An item without its own address gets the missing-address text and is not queried for
            // restrictions.
            if (multipleShippingConfigProvider.isMultipleShippingAllowed() && null == productLineItem.getShipToAddress())
            {
                map.put(productLineItem, message);
                continue;
            }
            ShippingRestrictionRequest request = new ShippingRestrictionRequest(productLineItem, locale);
            ShippingInformationResponse response = provider.getInformation(request);
            List<? extends ShippingInformation> shippingInfos = response.getInformation();
            Set<String> messages = new LinkedHashSet<String>(shippingInfos.size());
            // prefer detailed restriction messages, fall back to more general ones
            appendShippingInformation(shippingInfos, messages, "ShippingRestrictionDetailInformation");
            // Only the first of the three keys that yields any text is used; if an item has a
            // detail text, its general and shipping-method texts are ignored.
            if (messages.isEmpty()) appendShippingInformation(shippingInfos, messages, "ShippingRestrictionInformation");
            if (messages.isEmpty()) appendShippingInformation(shippingInfos, messages, "ShippingMethodRestrictionInformation");

            Iterator<String> iter = messages.iterator();
            StringBuilder sb = null;

            // Texts are joined with single spaces, so {"Too heavy.", "No PO boxes."} becomes "Too
            // heavy. No PO boxes."; with no texts sb stays null and the item gets no map entry.
            if (iter.hasNext())
            {
                sb = new StringBuilder(messages.size() * 16);
                sb.append(iter.next());
            }
            while (iter.hasNext())
            {
                sb.append(" ").append(iter.next());
            }

            if (sb != null)
            {
                map.put(productLineItem, sb.toString());
            }
        }
    }

    /**
     * Adds the value under informationIdentifier from each response entry as a string, skipping
     * null entries and null values; the LinkedHashSet drops repeats and keeps the provider's
     * order.
     */
    private void appendShippingInformation(List<? extends ShippingInformation> shippingInfos, Set<String> messages, String informationIdentifier)
    {
        for (ShippingInformation si : shippingInfos)
        {
            if (si != null)
            {
                Object o = si.get(informationIdentifier);
                if (o != null) messages.add(o.toString());
            }
        }
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();
        this.localeMgr = (LocaleMgr)NamingMgr.getManager(LocaleMgr.class);
        this.localizationProvider = (LocalizationProvider)NamingMgr.getInstance().lookupProvider("LocalizationProvider");
    }

}
