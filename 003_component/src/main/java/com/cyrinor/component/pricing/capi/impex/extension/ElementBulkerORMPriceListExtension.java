package com.cyrinor.component.pricing.capi.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.component.pricing.internal.impex.ElementPriceList;

/**
 * This is the Java extension point for the import of price lists.
 *
 */
public interface ElementBulkerORMPriceListExtension
{
    /**
     * @param element
     *            price list object of a Java DOM
     * @param controller
     *            controller to store the information of the import process.
     */
    public void bulk(ElementPriceList element, Controller controller);
}
