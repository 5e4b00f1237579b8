package com.cyrinor.component.order.impex.capi.export.scenario;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.component.order.impex.capi.export.packingslip.ItemSelector;

import java.util.Collection;

/**
 * Gives you the order line item-specific conditions an export scenario may have to check before executing it.
 * Every export scenario must have exactly one {@link LineItemConditions} instance, since there may always be
 * an item selector by custom AV, as well as specific skus. All parameters of the line item conditions combined by "AND"
 * and the overall {@link OrderConditions} by "OR".
 */
public interface LineItemConditions
{
    /**
     * Collection of SKUs to be exported with the order.
     *
     * @return the SKUs.
     */
    public Collection<String> getSKUs();

    /**
     * Sets which SKUs should be exported with the order. If empty all SKUs are possible.
     *
     * @param skus
     *            the SKUs.
     */
    public void setSKUs(final Collection<String> skus);

    /**
     * Get an {@link ImpexScenario}-specific {@link ExtensibleObject} for storing the order dependent AVs.
     * <br/>
     * <br/>
     * <b>Note:</b> The parameter is required for complying with the {@link ExtensibleObject} pattern. It is not used in
     * this implementation, since the implementation was not thought of as an inherited class, but as one being used in
     * different cartridges. by different kinds of items.
     *
     * @param uuid
     *            a parameter required by the pattern
     * @return the object providing the AVs,
     */
    public ExtensibleObject getOrderRequiredAVs(String uuid);

    /**
     * The item selector to be used for selecting packing slip items to export.
     *
     * @return the {@link ItemSelector}.
     */
    public ItemSelector getItemSelector();
}
