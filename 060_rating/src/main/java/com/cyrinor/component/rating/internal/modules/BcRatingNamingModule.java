/*
 * Registers the rating component's Guice bindings: one shared review configuration and a group of
 * business-object extension factories contributed to a multibound set. Code that injects the set
 * of BusinessObjectExtensionFactory receives these factories together with any added by other
 * modules for the same type.
 */
package com.cyrinor.component.rating.internal.modules;

import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.rating.capi.ReviewConfiguration;
import com.cyrinor.component.rating.capi.ReviewConfigurationImpl;
import com.cyrinor.component.rating.orm.internal.businessobject.ApprovedReviewBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.BusinessObjectReviewBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.ProductRelatedApprovedReviewBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.ProductRelatedReviewBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.ProductRelatedSortedApprovedReviewBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.ReviewApprovalBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.ReviewBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.SortedApprovedReviewBORepositoryExtensionFactory;
import com.cyrinor.component.rating.orm.internal.businessobject.UserBOReviewBORepositoryExtensionFactory;

/**
 * Guice module for naming configuration
 */
public class BcRatingNamingModule extends AbstractNamingModule
{
    /**
     * Raw types are suppressed because BusinessObjectExtensionFactory is used here without type
     * arguments.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void configure()
    {
        // Singleton scope means every injection point receives the same ReviewConfigurationImpl
        // instance.
        this.bind(ReviewConfiguration.class).to(ReviewConfigurationImpl.class).in(Singleton.class);

        // A set binder for this type adds to one shared set across modules, so these entries
        // extend that set rather than replacing bindings made elsewhere.
        Multibinder<BusinessObjectExtensionFactory> factories = Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class);
        // Each addBinding call contributes one element that Guice constructs itself, so every
        // listed factory class needs a constructor Guice can inject.
        factories.addBinding().to(ReviewBORepositoryExtensionFactory.class);
        factories.addBinding().to(ApprovedReviewBORepositoryExtensionFactory.class);
        factories.addBinding().to(SortedApprovedReviewBORepositoryExtensionFactory.class);
        factories.addBinding().to(ReviewApprovalBORepositoryExtensionFactory.class);
        factories.addBinding().to(UserBOReviewBORepositoryExtensionFactory.class);
        factories.addBinding().to(BusinessObjectReviewBORepositoryExtensionFactory.class);
        factories.addBinding().to(ProductRelatedReviewBORepositoryExtensionFactory.class);
        factories.addBinding().to(ProductRelatedApprovedReviewBORepositoryExtensionFactory.class);
        factories.addBinding().to(ProductRelatedSortedApprovedReviewBORepositoryExtensionFactory.class);
    }
}
