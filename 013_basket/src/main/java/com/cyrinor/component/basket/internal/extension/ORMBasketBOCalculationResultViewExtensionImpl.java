/*
 * Supplies a basket's calculation results by reading its persistent basket. The gross grand total
 * and the payment instrument infos feed the payment split of the base class, and the computed
 * product line items of two kinds give the bonus gifts. getPLI ties a basket line item to its
 * bonus item through the computed item ID that the persistent line item keeps.
 */
package com.cyrinor.component.basket.internal.extension;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.extension.BasketBOCalculationResultViewExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The basket's calculation results (extension "CalculationResultView"): its payments' amounts (see
 * {@link AbstractLineItemCtnrCalculationResultView}), the bonus products that the calculation gave as gifts and
 * hidden gifts, which the promotions' gift actions leave with the host's basket (its computed product line items
 * "BonusProductOnGiftItems" and "BonusProductOnHiddenGiftItems"), and the computed item of a line item that was added
 * for one of them (ID@group).
 */
public class ORMBasketBOCalculationResultViewExtensionImpl extends AbstractLineItemCtnrCalculationResultView<BasketBO>
                implements BasketBOCalculationResultViewExtension<BasketBO>
{
    public ORMBasketBOCalculationResultViewExtensionImpl(String extensionID, BasketBO basket)
    {
        super(extensionID, basket);
    }

    private Basket basket()
    {
        // Goes through the basket's PersistentObjectBOExtension on each call, so the current
        // persistent basket is used every time.
        return (Basket)getExtendedObject().getExtension(PersistentObjectBOExtension.class).getPersistentObject();
    }

    @Override
    protected Money getGrandTotal()
    {
        return getExtendedObject().getGrandTotalGross();
    }

    @Override
    protected List<PaymentInstrumentInfo> getPaymentInstrumentInfos()
    {
        List<PaymentInstrumentInfo> infos = new ArrayList<>();
        // Drains the iterator into a new list because the base class expects a List.
        basket().createPaymentInstrumentInfoIterator().forEachRemaining(infos::add);
        return infos;
    }

    private Collection<ComputedProductLineItem> items(String kind)
    {
        // Wraps the live collection read-only so callers cannot change the basket's computed items
        // through it.
        return Collections.unmodifiableCollection(((LineItemCtnrPO)basket()).getComputedProductLineItems(kind));
    }

    @Override
    public Collection<ComputedProductLineItem> getBonusProductOnGiftItems()
    {
        return items("BonusProductOnGiftItems");
    }

    @Override
    public Collection<ComputedProductLineItem> getBonusProductOnHiddenGiftItems()
    {
        return items("BonusProductOnHiddenGiftItems");
    }

    @Override
    public ComputedProductLineItem getPLI(String productLineItemID)
    {
        BasketProductLineItemBO lineItem = getExtendedObject().getProductLineItemBOByID(productLineItemID);
        // A line item that is not in the basket gives a null ID, which no item matches, so the
        // method then returns null.
        String computedItemID = lineItem == null ? null
                        : ((ProductLineItemPO)lineItem.getExtension(PersistentObjectBOExtension.class).getPersistentObject()).getComputedItemID();
        List<ComputedProductLineItem> items = new ArrayList<>(getBonusProductOnGiftItems());
        items.addAll(getBonusProductOnHiddenGiftItems());
        for (ComputedProductLineItem item : items)
        {
            // Matches on ID and group joined with "@": an item with ID "B7" in group "G1" matches
            // the computed item ID "B7@G1"; gift items are tried before hidden gift items, and the
            // first match wins.
            if ((item.getID() + "@" + item.getGroup()).equals(computedItemID))
            {
                return item;
            }
        }
        return null;
    }
}
