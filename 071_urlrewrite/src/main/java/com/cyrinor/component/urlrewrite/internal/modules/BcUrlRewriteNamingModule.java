/*
 * Guice module for URL rewriting: it maps four service interfaces to their implementations, each
 * shared as one instance per injector, and gathers nine rule classes into a named set of
 * RewriteRule. Injecting a Set of RewriteRule annotated with that name yields one instance of each
 * listed class.
 */
package com.cyrinor.component.urlrewrite.internal.modules;

import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.urlrewrite.capi.RewriteRule;
import com.cyrinor.component.urlrewrite.capi.configuration.DomainSplittingProvider;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleConfigurationHandler;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleProvider;
import com.cyrinor.component.urlrewrite.capi.factory.RewriteRuleFactory;
import com.cyrinor.component.urlrewrite.internal.configuration.DomainSplittingProviderXMLImpl;
import com.cyrinor.component.urlrewrite.internal.configuration.RewriteRuleConfigurationHandlerImpl;
import com.cyrinor.component.urlrewrite.internal.configuration.RewriteRuleProviderXMLImpl;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.CategoryRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.HomepageRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.PageGenericRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.PageRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.PipelineRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.ProductRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.RegExRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.SitemapProductsRewriteRule;
import com.cyrinor.component.urlrewrite.internal.configuration.rules.ViewDataRewriteRule;
import com.cyrinor.component.urlrewrite.internal.factory.RewriteRuleFactoryImpl;

import java.util.List;

import javax.inject.Singleton;

/**
 * Module to bind the URL rewrite component.
 */
public class BcUrlRewriteNamingModule extends AbstractNamingModule
{

    @Override
    protected void configure()
    {
        // The Singleton annotation here is javax.inject's, which Guice accepts as its singleton
        // scope, so every injection point gets the same handler instance.
        bind(RewriteRuleConfigurationHandler.class).to(RewriteRuleConfigurationHandlerImpl.class).in(Singleton.class);
        bind(RewriteRuleFactory.class).to(RewriteRuleFactoryImpl.class).in(Singleton.class);
        // Rules come from the XML-backed provider, and domain splitting from the XML-backed
        // provider bound on the next line.
        bind(RewriteRuleProvider.class).to(RewriteRuleProviderXMLImpl.class).in(Singleton.class);
        bind(DomainSplittingProvider.class).to(DomainSplittingProviderXMLImpl.class).in(Singleton.class);
        // What the missing component files contribute: the rule types, as Java extensions of the extension
        // point "RewriteRule.create" that RewriteRuleFactoryImpl reads.
        Multibinder<RewriteRule> rules = Multibinder.newSetBinder(binder(), RewriteRule.class, Names.named("RewriteRule.create"));
        // Guice iterates the resulting set in binding order, so the order of this list is the
        // order consumers see the rules in. Adding a rule type means adding its class here.
        for (Class<? extends RewriteRule> rule : List.of(ProductRewriteRule.class, CategoryRewriteRule.class,
                        HomepageRewriteRule.class, PageRewriteRule.class, PageGenericRewriteRule.class, PipelineRewriteRule.class,
                        RegExRewriteRule.class, ViewDataRewriteRule.class, SitemapProductsRewriteRule.class))
        {
            // No scope is given for these element bindings, so how often a rule is instantiated
            // follows whatever scope the rule class itself declares.
            rules.addBinding().to(rule);
        }
    }
}
