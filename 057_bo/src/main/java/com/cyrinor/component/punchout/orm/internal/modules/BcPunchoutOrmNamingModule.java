package com.cyrinor.component.punchout.orm.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.ORMCustomerBOPunchoutConfigurationExtensionFactory;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.ORMCustomerBOPunchoutExtensionFactory;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions.BasketPLIBOPunchoutExtensionFactory;
import com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions.ProductBOPunchoutExtensionFactory;

/**
 * Stands for the missing component files of the punchout business objects: the extensions "PunchoutConfiguration"
 * and "Punchout" of customers, and "Punchout" of products and basket product line items.
 */
public class BcPunchoutOrmNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(ORMCustomerBOPunchoutConfigurationExtensionFactory.class);
        factories.addBinding().to(ORMCustomerBOPunchoutExtensionFactory.class);
        factories.addBinding().to(ProductBOPunchoutExtensionFactory.class);
        factories.addBinding().to(BasketPLIBOPunchoutExtensionFactory.class);
    }
}
