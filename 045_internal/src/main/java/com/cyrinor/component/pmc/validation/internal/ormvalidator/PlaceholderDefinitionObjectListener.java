package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.validation.capi.ormvalidator.ObjectListener;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * This validation listener support changes for {@link PlaceholderDefinition}. For a mapped PlaceholderDefinition the
 * target placeholder (or, if there is none, the target slot) is marked as the validation object; otherwise the
 * PlaceholderDefinition itself is the validation object.
 */
public class PlaceholderDefinitionObjectListener implements ObjectListener {

    @Inject
    private ORMMgr mgr;

    @Override
    public Collection<? extends ORMObjectFactory> getFactories() {
        final ORMObjectFactory factory = mgr.getORMEngine().getFactory(PlaceholderDefinitionPO.class);
        return Collections.singleton(factory);
    }

    @Override
    public ORMObject getValidationObject(ORMObject object) {
        if (object instanceof PlaceholderDefinitionPO) {
            final PlaceholderDefinitionPO po = PlaceholderDefinitionPO.class.cast(object);
            if (po.isMapped()) {
                // A mapped definition redirects to the target placeholder, or to the target slot
                // when the placeholder ID is null.
                return po.getTargetPlaceholderIDNull() ? po.getTargetSlotPO() : po.getTargetPlaceholderPO();
            }
        }
        // Unmapped definitions and other objects are their own validation object, which
        // PlaceholderDefinitionValidationHandler then expands.
        return object;
    }
}
