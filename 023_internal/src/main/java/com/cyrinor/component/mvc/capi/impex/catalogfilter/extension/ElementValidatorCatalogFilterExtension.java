package com.cyrinor.component.mvc.capi.impex.catalogfilter.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

/**
 * An extension of the validator of the catalog filter import: validates its extension elements of a catalog filter
 * element and flags them for bulking; false refuses the element.
 */
public interface ElementValidatorCatalogFilterExtension
{
    /**
     * Called for every extension even after one refuses. The element's bulk flag and target group
     * ID are already set.
     */
    boolean isValid(ElementCatalogFilter catalogFilter, Controller controller);
}
