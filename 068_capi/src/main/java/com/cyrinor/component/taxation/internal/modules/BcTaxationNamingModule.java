package com.cyrinor.component.taxation.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.taxation.capi.basket.BasketTaxationService;
import com.cyrinor.component.taxation.capi.product.ProductTaxationService;
import com.cyrinor.component.taxation.internal.BasketTaxationServiceImpl;
import com.cyrinor.component.taxation.internal.ProductTaxationServiceImpl;

/**
 * Binds the taxation services of products and baskets (stand-in for the part's missing component files).
 */
public class BcTaxationNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // BasketTaxationServiceImpl gets its injected ProductTaxationService from this binding as
        // well.
        bind(ProductTaxationService.class).to(ProductTaxationServiceImpl.class);
        bind(BasketTaxationService.class).to(BasketTaxationServiceImpl.class);
    }
}
