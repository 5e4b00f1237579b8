package com.cyrinor.component.pricing.capi.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.component.pricing.internal.impex.ElementPriceList;

/**
 * Extension point to validate the import object price list. All available implementations will be called in the
 * validation process.
 */
public interface ElementValidatorPriceListExtension
{
    /**
     * This method is the actual validator for the price list object.
     *
     * @param element
     *            price list object of a Java DOM
     * @param controller
     *            controller to report found information
     * @return true is valid
     */
    public boolean isValid(ElementPriceList element, Controller controller);
}
