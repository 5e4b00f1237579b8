package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.validation.capi.ormvalidator.ObjectListener;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * This validation listener support changes for {@link ConfigurationParameterPO}. This is accomplished by marking the
 * {@link ConfigurationParameterCtnrPO} as the validation object for all updated or deleted
 * {@link ConfigurationParameterPO}s which have a {@link ConfigurationParameterDefinition}.
 */
public class ConfigurationParameterPOObjectListener implements ObjectListener {
    @Inject
    private ORMMgr mgr;

    @Override
    public Collection<? extends ORMObjectFactory> getFactories() {
        // Only ConfigurationParameterPO changes are watched; the factory is looked up from the ORM
        // engine on every call rather than cached.
        final ORMObjectFactory factory = mgr.getORMEngine().getFactory(ConfigurationParameterPO.class);
        return Collections.singleton(factory);
    }

    @Override
    public ORMObject getValidationObject(ORMObject object) {
        // Parameters without a definition, and objects of any other type, yield null, so they get
        // no validation object here. Only defined parameters redirect validation to their
        // container.
        if (object instanceof ConfigurationParameterPO) {
            final ConfigurationParameterPO parameter = (ConfigurationParameterPO) object;
            if (parameter.getConfigurationParameterDefinition() != null) {
                return parameter.getConfigurationParameterCtnrPO();
            }
        }
        return null;
    }
}
