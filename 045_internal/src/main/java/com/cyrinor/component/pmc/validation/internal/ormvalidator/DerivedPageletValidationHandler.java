package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.validation.capi.ormvalidator.ValidationHandler;

import java.util.Collection;
import java.util.Collections;

/**
 * A {@link ValidationHandler} for the {@link DerivedPagelet}s. If the derived {@link Pagelet} was changed then the
 * base {@link Pagelet} will be validated.
 */
public class DerivedPageletValidationHandler implements ValidationHandler {
    @Override
    public boolean isSupported(ORMObject object) {
        // Must agree with getObjectsForValidation, which returns an empty list for anything that
        // is not a DerivedPagelet.
        return object instanceof DerivedPagelet;
    }

    @Override
    public Collection<?> getObjectsForValidation(ORMObject object) {
        if (object instanceof DerivedPagelet) {
            final DerivedPagelet derivedPagelet = (DerivedPagelet) object;
            // Only the base pagelet is validated, not the derived pagelet itself.
            return Collections.singleton(derivedPagelet.getBasePagelet());
        }
        return Collections.emptyList();
    }
}
