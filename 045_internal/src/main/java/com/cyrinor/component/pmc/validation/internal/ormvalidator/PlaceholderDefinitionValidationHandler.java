/*
 * For an unmapped placeholder definition, returns the sub slots and non-overriding placeholders of
 * its template pagelet as an immutable set. Mapped definitions and any other objects yield an
 * empty set.
 */
package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.validation.capi.ormvalidator.ValidationHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A {@link ValidationHandler} for {@link PlaceholderDefinition}s. If an unmapped PlaceholderDefinition changes, the
 * sub slots and the non-overriding placeholders of its template will be validated.
 */
public class PlaceholderDefinitionValidationHandler implements ValidationHandler {
    @Override
    public boolean isSupported(ORMObject object) {
        return object instanceof PlaceholderDefinition;
    }

    @Override
    public Collection<?> getObjectsForValidation(ORMObject object) {
        if (object instanceof PlaceholderDefinition) {
            final PlaceholderDefinition pd = PlaceholderDefinition.class.cast(object);
            // Mapped definitions produce nothing here; for them the object listener reports the
            // target placeholder or slot instead.
            if (!pd.isMapped()) {
                final Pagelet owner = pd.getTemplate();
                // concat reads the slot iterator first and then the placeholder iterator, lazily.
                // copyOf drains both and drops duplicates, and it rejects null elements.
                Iterator<?> itr = Iterators.concat(owner.createSubSlotsIterator(),
                                owner.createNoneOverridingPlaceholdersIterator());
                final ImmutableSet<?> ret = ImmutableSet.copyOf(itr);
                return ret;
            }
        }
        return Collections.emptySet();
    }
}
