/*
 * Sums the net prices of an order's product line items that are bound to a contract, either across
 * all such items or for one given contract, and collects the distinct contracts those items point
 * to. Each method walks the order's current line items afresh and asks each item's "Contract"
 * extension for its contract, so results always reflect the items' present state. The only state
 * kept between calls is the high-precision money calculator, which both sums share.
 */
package com.cyrinor.component.contract.orm.internal.contract.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.contract.capi.ContractBaseBO;
import com.cyrinor.component.contract.capi.OrderBOContractExtension;
import com.cyrinor.component.contract.capi.OrderProductLineItemBOContractExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of the extension for the order business object. This extension can handle all contracts who belong to
 * one single order.
 */
public class ORMOrderBOContractExtensionImpl extends AbstractBusinessObjectExtension<OrderBO>
                implements OrderBOContractExtension
{
    /**
     * Created once in the constructor and used only to add each price after the first one.
     */
    private MoneyCalculator calculator;

    /**
     * Constructor.
     * 
     * @param name the name of the extension
     * @param extendedBusinessObject the extended order business object
     */
    public ORMOrderBOContractExtensionImpl(String name, OrderBO extendedBusinessObject)
    {
        super(name, extendedBusinessObject);
        calculator = MoneyCalculator.createHighPrecisionCalculator();
    }

    @Override
    public Money getContractRevenueTotal()
    {
        // Stays null until the first contract-bound line is seen, so an order with no such line
        // returns null rather than a zero amount.
        Money total = null;
        Collection<? extends OrderProductLineItemBO> plis = getExtendedObject().getProductLineItemBOs();
        for (OrderProductLineItemBO pli : plis)
        {
            // Looked up by the name "Contract", the name under which the line-item extension
            // factory creates this extension; a line without it, or with no contract, adds
            // nothing.
            OrderProductLineItemBOContractExtension pliExt = pli.getExtension("Contract");
            if (pliExt != null && pliExt.getContractBO() != null)
            {
                if (total == null)
                {
                    // The first matching price is copied into a new Money of the same currency and
                    // value, and later prices are added with the calculator; e.g. contract lines
                    // of 10 EUR and 5 EUR plus a line without a contract give 15 EUR.
                    total = new Money(pli.getPriceNet().getCurrencyMnemonic(), pli.getPriceNet().getValue());
                }
                else
                {                    
                    try
                    {
                        total = calculator.add(total, pli.getPriceNet());
                    }
                    catch (CurrencyException cue)
                    {
                        // A price in a different currency is logged and left out, so the total
                        // keeps the first line's currency; e.g. 10 EUR followed by 3 USD returns
                        // 10 EUR.
                        Logger.error(this, "ORMOrderBOContractExtensionImpl.getContractRevenueTotal: "
                                        + "Different currencies are not allowed. ", cue);
                    }
                }
            }
        }
        return total;
    }

    @Override
    public Money getContractRevenue(ContractBaseBO contractBO)
    {
        Money total = null;
        Collection<? extends OrderProductLineItemBO> plis = getExtendedObject().getProductLineItemBOs();
        for (OrderProductLineItemBO pli : plis)
        {
            OrderProductLineItemBOContractExtension pliExt = pli.getExtension("Contract");
            if (pliExt != null && pliExt.getContractBO() != null)
            {
                // Contracts are matched by getID rather than by object identity, and the same null
                // start and currency handling as in the total applies.
                if (pliExt.getContractBO().getID().equals(contractBO.getID()))
                {
                    if (total == null)
                    {
                        total = new Money(pli.getPriceNet().getCurrencyMnemonic(), pli.getPriceNet().getValue());
                    }
                    else
                    {
                        try
                        {
                            total = calculator.add(total, pli.getPriceNet());
                        }
                        catch (CurrencyException cue)
                        {
                            Logger.error(this, "ORMOrderBOContractExtensionImpl.getContractRevenue: "
                                            + "Different currencies are not allowed. ", cue);
                        }
                    }
                }
            }
        }
        return total;
    }

    @Override
    public Collection<ContractBaseBO> getContractBaseBOs()
    {
        // The set drops repeated contracts by their equals and hashCode, so three lines on one
        // contract yield that contract once.
        Set<ContractBaseBO> allContracts = new HashSet<>();
        Collection<? extends OrderProductLineItemBO> plis = getExtendedObject().getProductLineItemBOs();
        for (OrderProductLineItemBO pli : plis)
        {
            OrderProductLineItemBOContractExtension pliExt = pli.getExtension("Contract");
            if (pliExt != null && pliExt.getContractBO() != null)
            {
                allContracts.add(pliExt.getContractBO());
            }
        }
        return allContracts;
    }
}
