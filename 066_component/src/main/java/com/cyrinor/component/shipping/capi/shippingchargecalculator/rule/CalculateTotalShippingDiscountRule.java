/*
 * Builds one total money item from the line item amounts whose groups belong to promotions that
 * have amounts. The group extensions of all promo amounts are collected first; then each line item
 * amount whose group name contains one of them is added up. Both the promo amounts and the added
 * line item amounts become dependencies of the total, but the promo amounts' own values are not
 * summed.
 */
package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.calculation.capi.spreadsheet.ComputedMoneyItem;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.Output;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Sums up all the provided promotion amounts into total amount.
 * Identifies those promotion amounts for the line items and adds
 * them.
 */
public class CalculateTotalShippingDiscountRule extends CalculationRule<ComputedMoneyItem, ComputedMoneyItem, LineItemCtnr>
{
    private CellSelector.Cell<ComputedMoneyItem> totalSel;
    private CellSelector.GroupSet<ComputedMoneyItem> lineItemAmountsSel;
    private CellSelector.GroupSet<ComputedMoneyItem> promoAmountsSel;

    /**
     * Instantiates a new calculate total shipping discount rule.
     *
     * @param total the total amount sel
     * @param lineItemAmounts the line item Amounts sel
     * @param promoAmounts the promo amounts sel
     */
    public CalculateTotalShippingDiscountRule(CellOut<ComputedMoneyItem> total, GroupSetIn<ComputedMoneyItem> lineItemAmounts,
                                GroupSetIn<ComputedMoneyItem> promoAmounts)
    {
        super(total, lineItemAmounts, promoAmounts);

        totalSel = total.getSelector();
        lineItemAmountsSel = lineItemAmounts.getSelector();
        promoAmountsSel = promoAmounts.getSelector();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void execute(Output output, Input input, Context context)
    {
        Collection<ComputedMoneyItem> promoAmounts;
        promoAmounts = input.getItems(this.promoAmountsSel);
        // Without promo amounts no total item is written at all.
        if (promoAmounts.isEmpty())
        {
            return;
        }
        
        ComputedMoneyItemImpl itemImpl = new ComputedMoneyItemImpl(this.totalSel.getGroup(), this.totalSel.getID());
        List<String> extensions = new ArrayList<String>();
        for (ComputedMoneyItem promoAmount : promoAmounts)
        {
            // Extensions rather than full group names are kept so that line item amount groups can
            // be matched to them regardless of group set prefix.
            extensions.add(this.promoAmountsSel.getGroupExtension(promoAmount.getGroup()));
            itemImpl.addDependsOn(promoAmount);
        }
        
        Collection<ComputedMoneyItem> lineItemAmounts = input.getItems(this.lineItemAmountsSel);
        // Starts as not available, so if no line item amount matches, the total written is
        // NOT_AVAILABLE rather than zero; the first match is taken as is.
        Money total = Money.NOT_AVAILABLE;
        for (ComputedMoneyItem lia : lineItemAmounts)
        {
            if (!this.contains(lia,extensions))
            {
                continue;
            }
            
            Money amount = lia.getMoney();
            if (!total.isAvailable())
            {
                total = amount;
            }
            else
            {
                total = MoneyHelper.add(total,amount);
            }
            itemImpl.addDependsOn(lia);
        }
        

        itemImpl.setMoney(total);
        output.addComputedItem(itemImpl);
    }


    /**
     * Matches by substring, not equality: an extension appearing anywhere in the group name
     * selects it, and duplicated extensions in the list change nothing.
     */
    private boolean contains(ComputedMoneyItem lia,List<String> extensions)
    {
        for (String extension : extensions)
        {
            if(lia.getGroup().contains(extension))
            {
                return true;
            }
        }
        return false;
    }
}
