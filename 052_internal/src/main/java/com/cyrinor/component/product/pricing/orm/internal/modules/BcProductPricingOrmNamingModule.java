/*
 * Registers the pricing module's extensions with Guice multibinders, so that injecting a matching
 * set yields these implementations alongside whatever other modules add under the same type and
 * name. Eight business object extension factories go into the unnamed set of
 * BusinessObjectExtensionFactory. Two handlers go into sets named for the user assignment and the
 * user move of a group customer. Three ImpEx extensions go into sets named for the transform,
 * validate and bulk steps of a price list. No state is kept: configure() only declares bindings,
 * which Guice resolves when the injector is created.
 */
package com.cyrinor.component.product.pricing.orm.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.capi.GroupCustomerBOMoveUserBOHandler;
import com.cyrinor.component.customer.capi.GroupCustomerBONewUserBOHandler;
import com.cyrinor.component.pricing.capi.impex.extension.ElementBulkerORMPriceListExtension;
import com.cyrinor.component.pricing.capi.impex.extension.ElementValidatorPriceListExtension;
import com.cyrinor.component.pricing.capi.impex.extension.PriceListHandlerExtension;
import com.cyrinor.component.product.pricing.orm.internal.CustomerBOPriceListExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.CustomerBOPricingPreferencesExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.CustomerSegmentBOPriceListExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.GroupCustomerBOMoveUserBOHandlerPriceListExtensionImpl;
import com.cyrinor.component.product.pricing.orm.internal.GroupCustomerBONewUserBOHandlerPriceListExtensionImpl;
import com.cyrinor.component.product.pricing.orm.internal.PriceListBOCustomerExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.PriceListBOUserExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.ProductBOPricingExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.UserBOPricingPreferencesExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.customer.segment.PriceListBOCustomerSegmentAssignmentExtensionFactory;
import com.cyrinor.component.product.pricing.orm.internal.impex.extension.ElementBulkerORMPriceListCustomerSegmentExtensionImpl;
import com.cyrinor.component.product.pricing.orm.internal.impex.extension.ElementValidatorPriceListCustomerSegmentExtensionImpl;
import com.cyrinor.component.product.pricing.orm.internal.impex.extension.PriceListHandlerCustomerSegmentExtensionImpl;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

/**
 * What the host's component files hold for the pricing of customers: the business object extensions of
 * customers, users, customer segments, price lists and products, the handlers of the group customers' users and
 * the ImpEx extensions of price lists, by the IDs of their extension points.
 */
public class BcProductPricingOrmNamingModule extends AbstractNamingModule
{
    /**
     * Each newSetBinder call with the same type and name, in this or any other installed module,
     * adds to one shared set, so changing a name string here moves the binding into a different
     * set that the old consumers no longer see.
     */
    @Override
    protected void configure()
    {
        // Each factory is bound by class, so Guice constructs it with its own injected
        // dependencies; within this module the set's iteration order follows the order of the
        // addBinding calls below.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(),
                        BusinessObjectExtensionFactory.class);
        factories.addBinding().to(CustomerBOPriceListExtensionFactory.class);
        factories.addBinding().to(CustomerBOPricingPreferencesExtensionFactory.class);
        factories.addBinding().to(UserBOPricingPreferencesExtensionFactory.class);
        factories.addBinding().to(CustomerSegmentBOPriceListExtensionFactory.class);
        factories.addBinding().to(PriceListBOCustomerExtensionFactory.class);
        factories.addBinding().to(PriceListBOUserExtensionFactory.class);
        factories.addBinding().to(PriceListBOCustomerSegmentAssignmentExtensionFactory.class);
        factories.addBinding().to(ProductBOPricingExtensionFactory.class);

        // The names must match the names at the injection points exactly; new users and moved
        // users of a group customer are two separate sets, each given one price list handler here.
        Multibinder.newSetBinder(binder(), GroupCustomerBONewUserBOHandler.class,
                        Names.named("CustomerBOGroupCustomerExtension.assignUserBO")).addBinding()
                        .to(GroupCustomerBONewUserBOHandlerPriceListExtensionImpl.class);
        Multibinder.newSetBinder(binder(), GroupCustomerBOMoveUserBOHandler.class,
                        Names.named("CustomerBOGroupCustomerExtension.moveUserBO")).addBinding()
                        .to(GroupCustomerBOMoveUserBOHandlerPriceListExtensionImpl.class);

        // All three ImpEx extensions deal with the customer segments of price lists, one for each
        // named step.
        Multibinder.newSetBinder(binder(), PriceListHandlerExtension.class, Names.named("transformPriceList"))
                        .addBinding().to(PriceListHandlerCustomerSegmentExtensionImpl.class);
        Multibinder.newSetBinder(binder(), ElementValidatorPriceListExtension.class, Names.named("validatePriceList"))
                        .addBinding().to(ElementValidatorPriceListCustomerSegmentExtensionImpl.class);
        Multibinder.newSetBinder(binder(), ElementBulkerORMPriceListExtension.class, Names.named("bulkPriceList"))
                        .addBinding().to(ElementBulkerORMPriceListCustomerSegmentExtensionImpl.class);
    }
}
