package com.cyrinor.component.basket.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.basket.capi.AddToBasketHandler;
import com.cyrinor.component.basket.capi.BasketProductLineItemValidationHandler;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.capi.CalendarProvider;
import com.cyrinor.component.basket.capi.DocumentNumberProvider;
import com.cyrinor.component.basket.capi.RegionResolverHelper;
import com.cyrinor.component.basket.capi.RemoveFromBasketHandler;
import com.cyrinor.component.basket.capi.UpdateQuantityHandler;
import com.cyrinor.component.basket.capi.UpdateVariationHandler;
import com.cyrinor.component.basket.capi.impl.DocumentNumberProviderImpl;
import com.cyrinor.component.basket.internal.CalendarProviderImpl;
import com.cyrinor.component.basket.internal.DesiredDeliveryDateValidator;
import com.cyrinor.component.basket.internal.DesiredDeliveryDateValidatorImpl;
import com.cyrinor.component.basket.internal.RegionResolverHelperImpl;
import com.cyrinor.component.basket.internal.extension.BasketBOCompanyCustomerExtensionFactory;
import com.cyrinor.component.basket.internal.extension.BasketBORecurringExtensionFactory;
import com.cyrinor.component.basket.internal.extension.BasketBOCustomerExtensionFactory;
import com.cyrinor.component.basket.internal.extension.BasketBOCalculationResultViewExtensionFactory;
import com.cyrinor.component.basket.internal.orm.BasketBORepositoryExtensionFactory;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Named;
import com.google.inject.name.Names;

import java.util.Optional;

/**
 * Registers what the missing component files of the basket would: the basket repository of repositories (over the
 * host's baskets), the company customer, recurrence and calculation results extensions of baskets, the calendars of
 * excluded delivery dates, the validator of desired delivery dates, the region resolver helper and the document number
 * provider of requisitions, and the sets of the basket's handlers.
 */
public class BcBasketNamingModule extends AbstractNamingModule
{
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Singletons, so one calendar provider, date validator and region helper are shared by
        // every injection point.
        bind(CalendarProvider.class).to(CalendarProviderImpl.class).in(Singleton.class);
        bindProvider(DesiredDeliveryDateValidator.class).to(DesiredDeliveryDateValidatorImpl.class).in(Singleton.class);
        bind(RegionResolverHelper.class).to(RegionResolverHelperImpl.class).in(Singleton.class);

        // Multibinder merges these factories with those that other modules add to the same
        // Set<BusinessObjectExtensionFactory>.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        factories.addBinding().to(BasketBORepositoryExtensionFactory.class);
        factories.addBinding().to(BasketBOCompanyCustomerExtensionFactory.class);
        factories.addBinding().to(BasketBORecurringExtensionFactory.class);
        factories.addBinding().to(BasketBOCalculationResultViewExtensionFactory.class);
        factories.addBinding().to(BasketBOCustomerExtensionFactory.class);
        factories.addBinding().to(com.cyrinor.component.warranty.internal.BasketProductLineItemBOWarrantyExtensionFactory.class);
        factories.addBinding().to(com.cyrinor.component.basket.internal.extension.BasketProductLineItemBOShippingMethodExtensionFactory.class);
        factories.addBinding().to(com.cyrinor.component.basket.internal.extension.BasketProductLineItemBOGiftingExtensionFactory.class);
        // the validation handlers of baskets and their line items, which the parts bind
        Multibinder.newSetBinder(binder(), BasketValidationHandler.class);
        Multibinder.newSetBinder(binder(), BasketProductLineItemValidationHandler.class);
        // the handlers of adding products (those named "Added" run on the line item that the basket added), of
        // updating quantities and variations and of removing line items, which the parts bind
        Multibinder.newSetBinder(binder(), AddToBasketHandler.class);
        // The set named "Added" is separate from the unnamed one. ORMBasketBOImpl runs it only
        // after a product has actually been added or merged.
        Multibinder.newSetBinder(binder(), AddToBasketHandler.class, Names.named("Added"));
        // Each set is declared even when no element is added here. The @Inject sets of
        // ORMBasketBOImpl then resolve to an empty set instead of failing injection when no module
        // binds a handler.
        Multibinder.newSetBinder(binder(), UpdateQuantityHandler.class);
        Multibinder.newSetBinder(binder(), UpdateVariationHandler.class);
        Multibinder.newSetBinder(binder(), RemoveFromBasketHandler.class);
    }

    /** The document numbers of requisitions, one sequence per repository. */
    @Provides
    @Singleton
    @Named("Requisition")
    DocumentNumberProvider requisitionDocumentNumbers(Injector injector)
    {
        // One provider for the whole injector, under the name "Requisition".
        // "RequisitionDocumentNo" is the same attribute name that
        // ORMBasketBOImpl.getRequisitionDocumentNo reads from the basket.
        DocumentNumberProviderImpl provider = new DocumentNumberProviderImpl("RequisitionDocumentNo", Optional.empty(),
                        Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(),
                        Optional.empty(), Optional.empty(), Optional.empty());
        // The provider is created with new, so Guice does not inject its fields on its own;
        // injectMembers does that before the provider is handed out.
        injector.injectMembers(provider);
        return provider;
    }
}
