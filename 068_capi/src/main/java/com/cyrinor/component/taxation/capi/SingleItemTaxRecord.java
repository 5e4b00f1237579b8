package com.cyrinor.component.taxation.capi;

import java.util.Collection;

/**
 * Extends TaxItem to add information about multiple compound taxes which may apply to a single line item.
 */
public interface SingleItemTaxRecord extends TaxRecord, TaxItem {

    /**
     * Flag indicating whether or not the single line item has multiple tax items (for compound taxes) or not.
     * @return reference to object of boolean indicating multiple tax items or not
     */
    Boolean hasMultipleTaxes();

    /**
     * If the item has multiple taxes, then this method can be used to obtain these taxes. If the item does not
     * have multiple taxes, then the collection will be empty.
     * @return Collection of {@link TaxItem}s representing the compound tax items.
     */
    Collection<? extends TaxItem> getTaxItems();
}
