package com.cyrinor.component.shipping.capi.shippingchargecalculator.rule;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;
import com.cyrinor.component.spreadsheet.capi.CellSelector;
import com.cyrinor.component.spreadsheet.capi.Output;

/**
 * Helper rule to filter product items that do not participate in the shipping
 * calculation. That means all excluded computed product items will be excluded
 * from all subsequent shipping calculations.
 */
public class FilterShippingCalculationProductItemsRule
                extends CalculationRule<ComputedProductLineItem, ComputedProductLineItem, Object>
{
    /**
     * Outcome group for the filtered computed product items.
     */
    private static final String TARGET = "target";

    /**
     * Incoming group of computed product items.
     */
    private static final String CPLIS = "CPLIs";

    /**
     * Incoming group of computed product items.
     */
    private final CellSelector.Group<ComputedProductLineItem> cplisGroup;

    /**
     * Default constructor.<br>
     *
     * Parameters:
     * <ul>
     * <li>{@link #TARGET} The filtered computed product items.</li>
     * <li>{@link #CPLIS} The source computed product items.</li>
     * </ul>
     *
     * @param target The targeted outcome group of the filtered computed product items.
     * @param sourceCPLIS The incoming group of computed product items
     */
    public FilterShippingCalculationProductItemsRule(GroupOut<ComputedProductLineItem> target,
                    GroupIn<ComputedProductLineItem> sourceCPLIS)
    {
        // The names set here are the keys execute later uses to look up the output group, so they
        // must stay in step with TARGET and CPLIS.
        super(target.setName(TARGET), sourceCPLIS.setName(CPLIS));
        cplisGroup = sourceCPLIS.getSelector();
    }

    @Override
    public void execute(Output output, Input input, Context context)
    {
        // Items without a product line item are dropped, since there is no flag to read and no
        // product data to copy.
        CellSelector.Group<ComputedProductLineItem> out = output.getGroup(TARGET);
        for (ComputedProductLineItem item : input.getItems(cplisGroup))
        {
            if (item.getProductLineItem() != null)
            {
                ProductLineItem pli = item.getProductLineItem();
                Boolean excludeFromShipping = pli.getBoolean("ExcludeFromShipping");
                // Only an explicit TRUE excludes an item; a null or missing ExcludeFromShipping
                // value keeps the item in the shipping calculation.
                if (!new Boolean(true).equals(excludeFromShipping))
                {

                    // The copy keeps the source item ID, so filtered items can be matched back to
                    // their source by ID; the dependency link ties the copy to its source.
                    ComputedProductLineItemImpl r = new ComputedProductLineItemImpl(
                                    out.getGroup(),
                                    item.getID());
                    r.setProductLineItemUUID(pli.getUUID());
                    r.setProductRef(pli.getOfferProductRef());
                    r.setQuantity(pli.getQuantity());
                    r.addDependsOn(item);
                    output.addComputedItem(r);
                }
            }
        }
    }

}
