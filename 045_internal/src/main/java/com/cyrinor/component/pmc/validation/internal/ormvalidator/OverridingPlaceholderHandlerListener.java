/*
 * Turns a change to an overriding pagelet placeholder into validation of the placeholder or slot
 * that its override definition targets, acting both as object listener and as validation handler.
 * getFactories registers interest in OverridingPageletPlaceholderPO changes through the injected
 * ORMMgr. getValidationObject resolves the target, and getObjectsForValidation reuses that result,
 * reporting nothing when an object resolves to itself. isSupported accepts any
 * OverridingPlaceholder, which is a wider check than the placeholder PO test used when resolving.
 */
package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.component.validation.capi.ormvalidator.ObjectListener;
import com.cyrinor.component.validation.capi.ormvalidator.ValidationHandler;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * This validation listener/handler implements support for changes in the {@link OverridingPlaceholder}. If the
 * override definition of the an {@link OverridingPlaceholder} was changed, than the pagelets which contains the
 * mapped placeholder or slot will be marked as invalid.
 */
public class OverridingPlaceholderHandlerListener implements ValidationHandler, ObjectListener {
    @Inject
    private ORMMgr mgr;

    @Override
    public Collection<?> getObjectsForValidation(ORMObject object) {
        // Any object that is not an OverridingPageletPlaceholderPO comes back unchanged, so the
        // equality check then yields an empty set rather than asking for the object to validate
        // itself.
        ORMObject validationObject = getValidationObject(object);
        if (validationObject.equals(object)) {
            return Collections.emptySet();
        }
        return Collections.singleton(validationObject);
    }

    @Override
    public boolean isSupported(ORMObject object) {
        return object instanceof OverridingPlaceholder;
    }

    @Override
    public Collection<? extends ORMObjectFactory> getFactories() {
        // Relies on the injected manager being set before the validation framework asks for
        // factories.
        final ORMObjectFactory factory = mgr.getORMEngine().getFactory(OverridingPageletPlaceholderPO.class);
        return Collections.singleton(factory);
    }

    @Override
    public ORMObject getValidationObject(ORMObject paramORMObject) {
        if (paramORMObject instanceof OverridingPageletPlaceholderPO) {
            final OverrideDefinitionPO def = OverridingPageletPlaceholderPO.class.cast(paramORMObject)
                            .getOverrideDefinitionPO();
            // A target placeholder takes precedence; the target slot is used only when no
            // placeholder is set.
            return def.getTargetPlaceholderPO() != null ? def.getTargetPlaceholderPO() : def.getTargetSlotPO();
        }
        return paramORMObject;
    }
}
