/* Stand-in of an external recommendation engine: the definition of the service "RecommendationEngine" (bound by
   061_recommendation's naming module; its configuration services/RecommendationEngine.properties, whose setting
   "enabled", true unless false, enables its adapters), with an adapter of each direct request and event type. It keeps in
   memory the events of each context (products viewed, the line items of baskets and orders, search terms, the user
   assigned to it) and recommends from them, most frequent first (then by SKU):
     for a product or a basket: the products that were in the same baskets and orders, but for the given ones;
     topsellers: the products by the quantity ordered;
     for a user: the products of the events of the contexts assigned to the user;
     for a search term: the products of the events of the contexts that searched the term (but for case). */
package com.cyrinor.standin;

import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectBasketRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectOrderRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectProductRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectSearchRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectUserRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectBasketRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectProductRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectSearchRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectTopsellerRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectUserRecommendationRequestAdapter;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class RecommendationEngine implements ServiceDefinition
{
    /** What the engine knows of a context. */
    private static final class Context
    {
        final List<String> viewed = new ArrayList<>();
        /** The line items (SKU and quantity) of each basket and order event. */
        final List<Map<String, Integer>> lineItemSets = new ArrayList<>();
        final Map<String, Integer> ordered = new HashMap<>();
        final Set<String> searches = new HashSet<>();
        String userID;

        List<String> products()
        {
            List<String> products = new ArrayList<>(viewed);
            lineItemSets.forEach(items -> products.addAll(items.keySet()));
            return products;
        }
    }

    private static final Map<String, Context> CONTEXTS = new LinkedHashMap<>();

    private static final List<Class<?>> ADAPTERS = List.of(BasketEvents.class, OrderEvents.class, ProductViews.class, Searches.class,
                    UserToSession.class, BasketRequests.class, ProductRequests.class, SearchRequests.class, TopsellerRequests.class,
                    UserRequests.class);

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return ADAPTERS.stream().map(a -> a.getInterfaces()[0]).collect(Collectors.toList());
    }

    /** The adapter of the direct type that the asked type is (or is a supertype of). */
    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO configuration)
    {
        boolean enabled = configuration.getConfiguration().getBoolean("enabled", true);
        return new ServiceProvider()
        {
            @Override
            public <T> T getServiceAdapter(Class<T> serviceInterface)
            {
                for (Class<?> adapter : ADAPTERS)
                {
                    if (serviceInterface.isAssignableFrom(adapter))
                    {
                        try
                        {
                            Adapter result = (Adapter)adapter.getDeclaredConstructor().newInstance();
                            result.enabled = enabled;
                            return serviceInterface.cast(result);
                        }
                        catch(ReflectiveOperationException e)
                        {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                throw new IllegalArgumentException("The recommendation engine does not support " + serviceInterface.getName());
            }
        };
    }

    private static <R> R withContext(String contextID, Function<Context, R> action)
    {
        synchronized (CONTEXTS)
        {
            return action.apply(CONTEXTS.computeIfAbsent(contextID, id -> new Context()));
        }
    }

    private static Map<String, Integer> items(String[] skus, Integer[] quantities)
    {
        Map<String, Integer> items = new LinkedHashMap<>();
        for (int i = 0; i < skus.length; i++)
        {
            items.merge(skus[i], quantities[i], Integer::sum);
        }
        return items;
    }

    /** The SKUs by their counts, most frequent first (then by SKU), but for the excluded ones. */
    private static List<String> ranked(Map<String, Integer> counts, Collection<String> excluded)
    {
        return counts.entrySet().stream().filter(e -> !excluded.contains(e.getKey()))
                        .sorted(Map.Entry.<String, Integer> comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                        .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** The products of the contexts that the filter takes, ranked. */
    private static List<String> productsOf(Predicate<Context> filter)
    {
        synchronized (CONTEXTS)
        {
            Map<String, Integer> counts = new HashMap<>();
            CONTEXTS.values().stream().filter(filter).forEach(c -> c.products().forEach(p -> counts.merge(p, 1, Integer::sum)));
            return ranked(counts, List.of());
        }
    }

    /** The products that were in baskets and orders with any of the products, ranked, but for those. */
    private static List<String> boughtWith(List<String> skus)
    {
        synchronized (CONTEXTS)
        {
            Map<String, Integer> counts = new HashMap<>();
            CONTEXTS.values().forEach(c -> c.lineItemSets.stream().filter(items -> skus.stream().anyMatch(items::containsKey))
                            .forEach(items -> items.keySet().forEach(p -> counts.merge(p, 1, Integer::sum))));
            return ranked(counts, skus);
        }
    }

    private abstract static class Adapter implements RecommendationAdapter
    {
        boolean enabled;

        @Override
        public boolean isEnabled()
        {
            return enabled;
        }
    }

    static class BasketEvents extends Adapter implements DirectBasketRecommendationEventAdapter
    {
        @Override
        public void sendBasketEvent(String contextID, String[] productSKUs, Integer[] quantities)
        {
            withContext(contextID, c -> c.lineItemSets.add(items(productSKUs, quantities)));
        }
    }

    static class OrderEvents extends Adapter implements DirectOrderRecommendationEventAdapter
    {
        @Override
        public void sendOrderEvent(String contextID, String[] productSKUs, Integer[] quantities)
        {
            Map<String, Integer> items = items(productSKUs, quantities);
            withContext(contextID, c -> {
                items.forEach((sku, quantity) -> c.ordered.merge(sku, quantity, Integer::sum));
                return c.lineItemSets.add(items);
            });
        }
    }

    static class ProductViews extends Adapter implements DirectProductRecommendationEventAdapter
    {
        @Override
        public void sendProductEvent(String contextID, String productSKU)
        {
            withContext(contextID, c -> c.viewed.add(productSKU));
        }
    }

    static class Searches extends Adapter implements DirectSearchRecommendationEventAdapter
    {
        @Override
        public void sendSearchEvent(String contextID, String searchTerm)
        {
            withContext(contextID, c -> c.searches.add(searchTerm.toLowerCase()));
        }
    }

    static class UserToSession extends Adapter implements DirectUserRecommendationEventAdapter
    {
        @Override
        public void sendUserEvent(String contextID, String userID)
        {
            withContext(contextID, c -> c.userID = userID);
        }
    }

    static class BasketRequests extends Adapter implements DirectBasketRecommendationRequestAdapter
    {
        @Override
        public List<String> getRecommendedProductsIDs(String contextID, List<String> productSKUs)
        {
            return boughtWith(productSKUs);
        }
    }

    static class ProductRequests extends Adapter implements DirectProductRecommendationRequestAdapter
    {
        @Override
        public List<String> getRecommendedProductsIDs(String contextID, String productSKU)
        {
            return boughtWith(List.of(productSKU));
        }
    }

    static class SearchRequests extends Adapter implements DirectSearchRecommendationRequestAdapter
    {
        @Override
        public List<String> getRecommendedProductsIDs(String contextID, String searchTerm)
        {
            return productsOf(c -> c.searches.contains(searchTerm.toLowerCase()));
        }
    }

    static class TopsellerRequests extends Adapter implements DirectTopsellerRecommendationRequestAdapter
    {
        @Override
        public List<String> getRecommendedProductsIDs(String contextID)
        {
            synchronized (CONTEXTS)
            {
                Map<String, Integer> quantities = new HashMap<>();
                CONTEXTS.values().forEach(c -> c.ordered.forEach((sku, quantity) -> quantities.merge(sku, quantity, Integer::sum)));
                return ranked(quantities, List.of());
            }
        }
    }

    static class UserRequests extends Adapter implements DirectUserRecommendationRequestAdapter
    {
        @Override
        public List<String> getRecommendedProductsIDs(String contextID)
        {
            String userID = withContext(contextID, c -> c.userID);
            return userID == null ? List.of() : productsOf(c -> userID.equals(c.userID));
        }
    }
}
