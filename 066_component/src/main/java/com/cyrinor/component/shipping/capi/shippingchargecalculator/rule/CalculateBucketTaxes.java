/*
 * Sums the tax amounts of each shipping bucket's product line items into one money item per
 * bucket. execute first maps every product line item of the plis group to the tax item with the
 * same ID in the line item tax group. It then walks each bucket's own line items through that map,
 * adding the amounts and counting a missing tax as zero in the purchase currency of the
 * calculation base object. Each bucket total is written to the taxes group under the bucket's ID
 * and depends on the bucket, its line items and the tax items that were found.
 */
package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ComputedShippingBucketItem;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.ComputedItem;
import com.cyrinor.component.spreadsheet.capi.Output;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * Rule to sum up the taxes of the product line items per bucket
 */
public class CalculateBucketTaxes extends CalculationRule<ComputedMoneyItem, ComputedItem, LineItemCtnr>
{
    /**
     * Selectors taken from the constructor arguments; only their groups are used, to read buckets,
     * line items and line item taxes and to name the output group.
     */
    private CellSelector.Group<ComputedMoneyItem> taxesSel;
    private CellSelector.Group<ComputedShippingBucketItem> bucketsSel;
    private CellSelector.Group<ComputedMoneyItem> pliTaxesSel;
    private CellSelector.Group<ComputedProductLineItem> plisSel;
    
    /**
     * Instantiates a new transformer rule.
     *
     * @param taxes      the bucket taxes
     * @param buckets    the buckets
     * @param pliTaxes   the product line item taxes
     * @param plis       the product line items
     */
    public CalculateBucketTaxes(GroupOut<ComputedMoneyItem> taxes, 
                                 GroupIn<ComputedShippingBucketItem> buckets,
                                 GroupIn<ComputedMoneyItem> pliTaxes, 
                                 GroupIn<ComputedProductLineItem> plis)
    {
        super(taxes, buckets, pliTaxes, plis);

        this.taxesSel = taxes.getSelector();
        this.bucketsSel = buckets.getSelector();
        this.pliTaxesSel = pliTaxes.getSelector();
        this.plisSel = plis.getSelector();
    }
    
    /**
     * {@inheritDoc}
     */
    public void execute(Output output, Input input, Context context)
    {
        Collection<ComputedShippingBucketItem> buckets = input.getItems(this.bucketsSel);
        Collection<ComputedProductLineItem> cplis = input.getItems(this.plisSel);
        // Keyed by the line item object, so a bucket's line item only finds its tax if it equals
        // (by equals and hashCode) one read from the plis group; otherwise the lookup below yields
        // null and counts as zero.
        HashMap<ComputedProductLineItem, ComputedMoneyItem> pliTaxesMap = 
                                                                   new HashMap<ComputedProductLineItem, ComputedMoneyItem>();
        
        for(ComputedProductLineItem cpli: cplis)
        {
            // go into the tax group
            String id = cpli.getID();
            // The tax item shares the line item's ID; when it is absent, null is stored and later
            // treated as zero.
            ComputedMoneyItem item = (ComputedMoneyItem) 
                        input.getItem(this.pliTaxesSel.getGroup(), id);
            
            pliTaxesMap.put(cpli, item);
        }
        
        for (ComputedShippingBucketItem bucket : buckets)
        {
            Set<ComputedProductLineItem> bucketPlis = bucket.getComputedProductLineItems();
            // Stays null until the first line item is visited, so a bucket without line items
            // passes null to setMoney.
            Money totalTax = null;
            
            ComputedMoneyItemImpl bucketTaxCMI = new ComputedMoneyItemImpl(this.taxesSel.getGroup(), 
                                                                                           bucket.getID());
            

            for(ComputedProductLineItem bucketPli: bucketPlis)
            {
                ComputedMoneyItem tax = pliTaxesMap.get(bucketPli);
                
                Money money;
                if(tax == null)
                {
                    // Zero in the order's purchase currency keeps the sum in one currency; e.g.
                    // taxes of 1.20 and none for two line items give a bucket tax of 1.20.
                    money = Money.getZeroMoney(context.getCalculationBaseObject().getPurchaseCurrencyCode());
                }
                else
                {
                    money = tax.getMoney();
                }
                
                
                if(totalTax == null)
                {
                    totalTax = money;
                }
                else
                {
                    totalTax = MoneyHelper.add(totalTax, money);
                }
                
                // Only tax items that were found become dependencies, while every line item is
                // recorded, so the bucket total depends on its line items even when they have no
                // taxes.
                if(tax != null)
                {
                    bucketTaxCMI.addDependsOn(tax);
                }
                
                bucketTaxCMI.addDependsOn(bucketPli);
            } 
            
            bucketTaxCMI.setMoney(totalTax);
            bucketTaxCMI.addDependsOn(bucket);
            output.addComputedItem(bucketTaxCMI);
        }
        
    }
}
