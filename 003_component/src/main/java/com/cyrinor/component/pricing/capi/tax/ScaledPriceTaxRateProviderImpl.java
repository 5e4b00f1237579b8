package com.cyrinor.component.pricing.capi.tax;

import com.cyrinor.beehive.btc.capi.tax.BasicTaxRateProviderImpl;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.tax.TaxRateProvider;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * This class extends the BasicTaxRateProviderImpl and adds variants of
 * assignTaxRates taking a price type registry name. This class provides the tax
 * rate information from Price Scaled Table to LineItem.
 */
public class ScaledPriceTaxRateProviderImpl extends BasicTaxRateProviderImpl
                implements TaxRateProvider {

    /**
     * Assigns the basic tax rates and then updates them from the price scales.
     * 
     * @param cntr
     * @param date
     * @param priceTypeRegistryName
     * @param jurisdiction
     * @throws SystemException
     */
    public int assignTaxRates(LineItemCtnr cntr, Date date,
                    String priceTypeRegistryName, String jurisdiction)
                    throws SystemException {

        // The basic rates are assigned first and then overwritten where a price scale gives a
        // rate. The result of the basic assignment is returned unchanged.
        int result = super.assignTaxRates(cntr, date, jurisdiction);
        updateTaxRates(cntr, priceTypeRegistryName, date);

        return result;
    }

    /**
     * Assigns the basic tax rates and then updates them from the price scales.
     * 
     * @param cntr
     * @param priceTypeRegistryName
     * @param date
     * @throws SystemException
     */
    public int assignTaxRates(LineItemCtnr cntr,
                    String priceTypeRegistryName, Date date) throws SystemException {

        // Same order as the overload with a jurisdiction; only the call to the base class differs.
        int result = super.assignTaxRates(cntr, date);
        updateTaxRates(cntr, priceTypeRegistryName, date);

        return result;
    }

    /**
     * Sets the tax rate of each product line item from the matching price scale entry.
     * 
     * @param cntr
     * @param priceTypeRegistryName
     * @param date
     * @throws SystemException
     */
    protected void updateTaxRates(LineItemCtnr cntr,
                    String priceTypeRegistryName, Date date) throws SystemException {

        // Prices are looked up once for the whole container, then applied to each line item.
        ProductPriceMapping priceMap = getProductPrices(cntr,
                        priceTypeRegistryName, date);

        // sets tax rate for prices in product's line items
        for (Iterator plii = cntr.createProductLineItemsIterator(); plii
                        .hasNext();) {
            ProductLineItem pli = (ProductLineItem) plii.next();
            ProductRef pref = pli.getOfferProductRef();
            // Only line items whose price info is a PriceScaleTable are updated. A missing or
            // different kind of info leaves the basic rate in place.
            Object info = priceMap.getPriceInfo(pref,
                            "PriceScaleTable");

            if (!(info instanceof PriceScaleTable)) {
                continue;
            }

            PriceScaleTable table = (PriceScaleTable) info;
            PriceScaleEntry pse = getPriceScaleEntryByQuantity(table, pli
                            .getQuantity());
            // A quantity below every scale threshold finds no entry and keeps the basic rate.
            if (pse == null) {
                continue;
            }

            BigDecimal taxRate = pse.getTaxRate();
            // A null tax rate on the entry keeps the rate from the basic assignment.
            if (taxRate != null) {
                pli.setTaxRate(taxRate);
            }
        }
    }

    /**
     * Looks up the prices of the product line items of the container.
     * 
     * @param cntr
     * @param priceTypeRegistryName
     * @param date
     * @throws SystemException
     */
    protected ProductPriceMapping getProductPrices(LineItemCtnr cntr,
                    String priceTypeRegistryName, Date date) throws SystemException {

        // create product price mapping
        ProductPriceMapping priceMap = new ProductPriceMapping();
        for (Iterator plii = cntr.createProductLineItemsIterator(); plii
                        .hasNext();) {
            ProductLineItem pli = (ProductLineItem) plii.next();
            ProductRef pref = pli.getOfferProductRef();
            // Line items without an offer product ref get no mapping entry.
            if (pref != null) {
                priceMap.createEntry(pref, pli.getQuantity());
            }
        }

        // populate prices
        ProductPriceMgr priceMgr = (ProductPriceMgr) NamingMgr.getInstance()
                        .lookupManager("ProductPriceMgr");
        return priceMgr.getPrices(cntr.getUser(), priceMap, cntr
                        .getPurchaseCurrencyCode(), priceTypeRegistryName);
    }

    /**
     * Returns the last scale entry whose quantity level does not exceed the given quantity.
     * 
     * @param scaleTable
     * @param quantity
     * @throws SystemException
     */
    protected PriceScaleEntry getPriceScaleEntryByQuantity(
                    PriceScaleTable scaleTable, Quantity quantity)
                    throws SystemException {

        // Assumes the iterator returns entries in ascending quantity level. Stops at the first
        // threshold above the quantity. Example: levels 1, 10, 100 and quantity 50 select 10.
        PriceScaleEntry selected = null;
        Iterator priceScales = scaleTable.createPriceScalesIterator();

        while (priceScales.hasNext()) {
            PriceScaleEntry current = (PriceScaleEntry) priceScales.next();
            // check the quantity threshold
            Quantity threshold = current.getQuantityLevel();
            // Checks only for -1, which relies on compareTo returning exactly -1 for "less". A
            // null quantity level throws NullPointerException.
            if (quantity.getValue().compareTo(threshold.getValue()) == -1) {
                break;
            }
            selected = current;
        }
        return selected;
    }

}
