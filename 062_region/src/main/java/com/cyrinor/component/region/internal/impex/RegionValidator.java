/*
 * Accepts every import element: isValid returns true for any element and finish always reports
 * success, so this validator never rejects input.
 */
package com.cyrinor.component.region.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;

public class RegionValidator extends ElementValidator
{

    @Override
    public boolean finish() {
        return true;
    }

    @Override
    public boolean isValid(final Element validateElement) {
        return true;
    }

}
