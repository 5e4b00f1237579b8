/*
 * Copies the products of a quote, held as a ProductList, into the current cart when the quote is
 * in state 7 or 4. It first removes every cart line item that is untagged or tagged with this
 * quote's UUID. It then walks the quote's independent items again and creates one line item per
 * online product with a positive quantity, tagged with the quote's UUID. Dependent quote items
 * become dependent line items, grouped under one "ProductConfigurationService" service line item
 * per parent, which the private helper finds or creates.
 */
package com.cyrinor.component.b2b.pipelet.quote;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This Pipelet copies products from quote to cart (product line items) incl. configuration services and dependent
 * products
 * 
 */
public class AddQuoteToCart extends Pipelet
{

    @Inject
    private BasketMgr basketMgr;

    private static final String DN_CURRENT_CART = "CurrentCart";

    private static final String DN_QUOTE = "Quote";

    /**
     * Name used by both the lookup and the creation in getServiceLineItem, so a service line item
     * created once is found again for the next dependent item.
     */
    private static final String NAME_SERVICELINEITEM = "ProductConfigurationService";


    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        Basket cart = (Basket)dict.getRequired(DN_CURRENT_CART);
        ProductList quote = (ProductList)dict.getRequired(DN_QUOTE);

        // only quotes in state 7 or 4 are added to the cart
        if (!(quote.getState() == 7 || quote.getState() == 4))
        {
            // Any other state leaves the cart unchanged and still returns 1.
            return 1;
        }

        Iterator<ProductListItem> productListItems = quote.createIndependentItemsIterator();

        // Remove all gathered Products from the Cart.
        Iterator<ProductLineItem> plis = (Iterator<ProductLineItem>)cart.createIndependentProductLineItemsIterator();
        Set<String> uuids = new HashSet<String>();
        while (productListItems.hasNext())
        {
            ProductListItem productListItem = productListItems.next();
            uuids.add(productListItem.getUUID());
        }
        while (plis.hasNext())
        {
            ProductLineItem pli = plis.next();
            // Removes every line item that has no QuoteUUID, i.e. all regular products, plus any
            // whose QuoteUUID matches this quote. Line items carrying a QuoteUUID from another
            // quote stay in the cart.
            if ((pli.getString("QuoteUUID") == null || quote.getUUID().equals(pli.getString("QuoteUUID"))))
            {
                basketMgr.removeProductLineItem(pli);
            }
        }

        // The first iterator was consumed while collecting UUIDs, so a fresh one is needed to walk
        // the items again.
        productListItems = quote.createIndependentItemsIterator();

        // Loop through the quote and add products to the cart.
        while (productListItems.hasNext())
        {

            ProductListItem productListItem = productListItems.next();
            Product product = (Product)productListItem.getProduct();

            // Items whose product is missing or offline, or whose quantity is null or not
            // positive, are skipped without an error.
            if ((product != null) && (product.isOnline()) && (productListItem != null)
                            && (productListItem.getQuantity() != null) && (productListItem.getQuantity().isPositive()))
            {

                // create product line item
                ProductLineItem pli = basketMgr.createIndependentProductLineItem(productListItem.getProductRef(),
                                productListItem.getQuantity().getValue(), cart);

                pli.setBasePriceFixed(true);
                // Min and max order quantity are both set to the quoted quantity; a quote of 5
                // gives bounds of 5 to 5.
                pli.setMinOrderQuantity(productListItem.getQuantity());
                pli.setMaxOrderQuantity(productListItem.getQuantity());
                pli.setSingleBasePricePC(productListItem.getSinglePricePC());
                // The removal loop above checks this tag, so running the pipelet again for the
                // same quote replaces these items instead of adding them a second time.
                pli.putString("QuoteUUID", quote.getUUID());
                pli.setTaxRate(productListItem.getDecimal("TaxRate"));

                if (productListItem.getDependentListItemsCount() > 0)
                {

                    Iterator<ProductListItem> dpliit = productListItem.createDependentListItemsIterator();

                    while (dpliit.hasNext())
                    {

                        ProductListItem dListItem = dpliit.next();

                        ProductLineItem dependentProductLineItem = basketMgr.createDependentProductLineItem(
                                        dListItem.getProductRef(), dListItem.getQuantity().getValue(), cart, pli);

                        // Called once per dependent item; after the first call creates the service
                        // line item, later calls find it by name and add to the same one.
                        ServiceLineItem sli = getServiceLineItem(pli, cart, this.basketMgr);
                        sli.addToDependentLineItems(dependentProductLineItem);

                        dependentProductLineItem.setQuantity(dListItem.getQuantity());
                        dependentProductLineItem.setMinOrderQuantity(dListItem.getQuantity());
                        dependentProductLineItem.setMaxOrderQuantity(dListItem.getQuantity());
                        // Dependent items are priced at zero in the currency of the quote item's
                        // own price; a quote price in EUR gives EUR 0.
                        dependentProductLineItem.setSingleBasePricePC(new Money(dListItem.getSinglePricePC()
                                        .getCurrencyMnemonic(), new BigDecimal(0)));
                    }

                }
            }
        }
        return 1;
    }

    /**
     * Returns the first dependent service line item of the given product line item whose name
     * matches NAME_SERVICELINEITEM. When none matches, it creates one in the container and sets
     * the product line item as its parent.
     */
    private ServiceLineItem getServiceLineItem(ProductLineItem productLineItem, LineItemCtnr lineItemCtnr,
                    BasketMgr basketMgr)
    {
        // find the configuration service line item of the product line item or create it
        Iterator<ServiceLineItem> sliit = productLineItem.createDependentServiceLineItemsIterator();
        ServiceLineItem sli = null;
        while (sliit.hasNext())
        {
            ServiceLineItem t = sliit.next();
            if (NAME_SERVICELINEITEM.equals(t.getName()))
            {
                sli = t;
                break;
            }
        }
        if (sli == null)
        {
            sli = basketMgr.createServiceLineItem(lineItemCtnr, NAME_SERVICELINEITEM);
            sli.setParentLineItem(productLineItem);
        }
        return sli;
    }
}
