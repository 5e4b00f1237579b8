/*
 * Wires the recommendation REST API into the injector: the handler bound to its implementation as
 * a singleton, the RecommendationEngine class added under the key RecommendationEngine to the map
 * of service definitions, and one tree of resources contributed to the set of REST resources. The
 * root collection, named recommendations, serves each context through a per-request copy of one
 * unnamed item resource, below which hang the five request resources and the events resource. Each
 * resource gets its members injected, its name and the one shared handler.
 */
package com.cyrinor.component.recommendation.internal.modules;

import com.google.inject.Injector;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.recommendation.capi.rest.resource.BasketRequestRecommendationsListResource;
import com.cyrinor.component.recommendation.capi.rest.resource.EventRecommendationsListResource;
import com.cyrinor.component.recommendation.capi.rest.resource.ProductRequestRecommendationsListResource;
import com.cyrinor.component.recommendation.capi.rest.resource.RecommendationContextItemResource;
import com.cyrinor.component.recommendation.capi.rest.resource.RecommendationContextListResource;
import com.cyrinor.component.recommendation.capi.rest.resource.SearchRequestRecommendationsListResource;
import com.cyrinor.component.recommendation.capi.rest.resource.TopsellerRequestRecommendationsListResource;
import com.cyrinor.component.recommendation.capi.rest.resource.UserRequestRecommendationsListResource;
import com.cyrinor.component.recommendation.internal.rest.handler.RecommendationHandlerImpl;
import com.cyrinor.component.rest.capi.resource.AbstractRestResource;
import com.cyrinor.component.rest.capi.resource.RestResource;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.cyrinor.standin.RecommendationEngine;

import javax.inject.Singleton;

/**
 * Stands for the missing component files of the recommendation REST API: the handler, and the resources under the
 * root resource "recommendations" of an application's API (POST creates a context): a context (the item, by its ID)
 * and below it the requests "products" (?productID=), "basket" (?basketID=), "search" (?searchTerm=), "user" and
 * "topseller" and the "events" (POST). The recommendation engine's service definition "RecommendationEngine" is
 * the stand-in's engine.
 */
public class BcRecommendationRestNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Singleton, so the handler passed into recommendations is one instance that every
        // resource of the tree holds.
        bind(RecommendationHandler.class).to(RecommendationHandlerImpl.class).in(Singleton.class);
        MapBinder.newMapBinder(binder(), String.class, ServiceDefinition.class).addBinding("RecommendationEngine")
                        .to(RecommendationEngine.class);
    }

    @ProvidesIntoSet
    RestResource recommendations(Injector injector, RecommendationHandler handler)
    {
        // Each resource is named before it is added, since addSubResource keys it by its current
        // name; added unnamed, it would sit under null.
        RecommendationContextListResource contexts = named(injector, new RecommendationContextListResource(), "recommendations");
        contexts.setHandler(handler);
        // The item has no name of its own: the collection names each request's copy of it after
        // the path segment, the context's ID.
        RecommendationContextItemResource context = named(injector, new RecommendationContextItemResource(), null);
        context.setHandler(handler);
        // Set before the sub-resources are added, which still works: the item's copies are shallow
        // and share its map of sub-resources, so what is added below reaches every copy.
        contexts.setItemResource(context);
        ProductRequestRecommendationsListResource products = named(injector, new ProductRequestRecommendationsListResource(), "products");
        products.setHandler(handler);
        context.addSubResource(products);
        BasketRequestRecommendationsListResource basket = named(injector, new BasketRequestRecommendationsListResource(), "basket");
        basket.setHandler(handler);
        context.addSubResource(basket);
        SearchRequestRecommendationsListResource search = named(injector, new SearchRequestRecommendationsListResource(), "search");
        search.setHandler(handler);
        context.addSubResource(search);
        UserRequestRecommendationsListResource user = named(injector, new UserRequestRecommendationsListResource(), "user");
        user.setHandler(handler);
        context.addSubResource(user);
        TopsellerRequestRecommendationsListResource topseller = named(injector, new TopsellerRequestRecommendationsListResource(), "topseller");
        topseller.setHandler(handler);
        context.addSubResource(topseller);
        EventRecommendationsListResource events = named(injector, new EventRecommendationsListResource(), "events");
        events.setHandler(handler);
        context.addSubResource(events);
        // Only the root goes into the set; the other resources are reached through it.
        return contexts;
    }

    private static <R extends AbstractRestResource> R named(Injector injector, R resource, String name)
    {
        // Injects the resource's members at build time; each request's copy gets the request
        // context injected later when it is made.
        injector.injectMembers(resource);
        resource.setName(name);
        return resource;
    }
}
