package com.cyrinor.component.recommendation.internal.rest.handler;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.marketing.capi.recommendation.RecommendationAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.BasketRecommEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectBasketRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectOrderRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectProductRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectSearchRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.DirectUserRecommendationEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.OrderRecommEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.ProductViewRecommEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.SearchRecommEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.event.UserToSessionRecommEventAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.BasketRecommRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectBasketRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectProductRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectSearchRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectTopsellerRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.DirectUserRecommendationRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.ProductRecommRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.SearchRecommRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.TopsellerRecommRequestAdapter;
import com.cyrinor.component.marketing.capi.recommendation.request.UserRecommRequestAdapter;
import com.cyrinor.component.recommendation.capi.rest.handler.RecommendationHandler;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * The RecommendationHandler requests recommendations and sends recommendation events through
 * the enabled recommendation adapters of the current application.
 */
public class RecommendationHandlerImpl implements RecommendationHandler
{
    /**
     * The method creates a unique ID for a request. The ID will be used to set the context of
     * the recommendation operations.
     */
    @Override
    public String createContextID()
    {
        // A random UUID gives each context its own ID, so separate requests do not share
        // recommendation state.
        return UUID.randomUUID().toString();
    }

    /**
     * Main method to get all productIDs for the given productID parameter. The request
     * is based on the enabled product request adapters.
     * 
     * @param aContextID    A unique context ID for the current recommendation.
     * @param aSKU          The SKU of a product for which related products should be found.
     * @return              List of product IDs with the recommendations.
     */
    @Override
    public List<String> getProductRecommendations(String aContextID, String aSKU)
    {
        List<String> productSKUs = new ArrayList<String>();
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(ProductRecommRequestAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // An adapter of the request type that is not a direct adapter is skipped quietly and
            // adds nothing to the result.
            if (recommendationAdapter instanceof DirectProductRecommendationRequestAdapter)
            {
                // Results from all matching adapters are concatenated without removing duplicates,
                // so the order follows the adapter order.
                productSKUs.addAll(((DirectProductRecommendationRequestAdapter) recommendationAdapter).getRecommendedProductsIDs(aContextID,
                            aSKU));
            }
        }

        return productSKUs;
    }
    
    /**
     * Main method to get all productIDs for the given productIDs parameter. The request
     * is based on the enabled basket request adapters.
     * 
     * @param aContextID    A unique context ID for the current recommendation.
     * @param aSKUs         List of product IDs in the basket for which related products should be found.
     * @return              List of product IDs with the recommendations.
     */
    @Override
    public List<String> getBasketRecommendations(String aContextID, List<String> aSKUs)
    {
        List<String> productSKUs = new ArrayList<String>();
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(BasketRecommRequestAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // Only direct basket adapters are queried, and their lists are concatenated with
            // duplicates kept.
            if (recommendationAdapter instanceof DirectBasketRecommendationRequestAdapter)
            {
                productSKUs.addAll(((DirectBasketRecommendationRequestAdapter) recommendationAdapter).getRecommendedProductsIDs(aContextID,
                                aSKUs));
            }
        }

        return productSKUs;
    }
    
    /**
     * Main method to get all productIDs for the given search term parameter. The request
     * is based on the enabled search request adapters.
     * 
     * @param aContextID    A unique context ID for the current recommendation.
     * @param aSearchTerm   The search term as string.
     * @return              List of product IDs with the recommendations.
     */
    @Override
    public List<String> getSearchRecommendations(String aContextID, String aSearchTerm)
    {
        List<String> productSKUs = new ArrayList<String>();
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(SearchRecommRequestAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // Only direct search adapters are queried, and their lists are concatenated with
            // duplicates kept.
            if (recommendationAdapter instanceof DirectSearchRecommendationRequestAdapter)
            {
                productSKUs.addAll(((DirectSearchRecommendationRequestAdapter) recommendationAdapter).getRecommendedProductsIDs(aContextID,
                                aSearchTerm));
            }
        }

        return productSKUs;
    }
    
    /**
     * Main method to get all topseller productIDs. The request
     * is based on the enabled topseller request adapters.
     * 
     * @param aContextID    A unique context ID for the current recommendation.
     * @return              List of product IDs with the recommendations.
     */
    @Override
    public List<String> getTopsellerRecommendations(String aContextID)
    {
        List<String> productSKUs = new ArrayList<String>();
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(TopsellerRecommRequestAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // Only direct topseller adapters are queried, and their lists are concatenated with
            // duplicates kept.
            if (recommendationAdapter instanceof DirectTopsellerRecommendationRequestAdapter)
            {
                productSKUs.addAll(((DirectTopsellerRecommendationRequestAdapter) recommendationAdapter).getRecommendedProductsIDs(aContextID));
            }
        }

        return productSKUs;
    }
    
    /**
     * Main method to get all productIDs for the user assigned to the context. The request
     * is based on the enabled user request adapters.
     * 
     * @param aContextID    A unique context ID for the current recommendation.
     * @return              List of product IDs with the recommendations.
     */
    @Override
    public List<String> getUserRecommendations(String aContextID)
    {
        List<String> productSKUs = new ArrayList<String>();
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(UserRecommRequestAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // Only direct user adapters are queried; their results rest on an earlier user event
            // for the same context ID.
            if (recommendationAdapter instanceof DirectUserRecommendationRequestAdapter)
            {
                productSKUs.addAll(((DirectUserRecommendationRequestAdapter) recommendationAdapter).getRecommendedProductsIDs(aContextID));
            }
        }

        return productSKUs;
    }
    
    /**
     * Main method to send a product view event through the enabled product view event adapters.
     * 
     * @param aContextID
     *        the ID of the context for which the event will be created.
     * @param aProductID
     *        the SKU of the viewed product.
     */
    @Override
    public void sendProductViewEvent(String aContextID, String aProductID)
    {
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(ProductViewRecommEventAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // The event goes to every enabled direct adapter, so two enabled adapters each receive
            // the same event once.
            if (recommendationAdapter instanceof DirectProductRecommendationEventAdapter)
            {
                ((DirectProductRecommendationEventAdapter) recommendationAdapter).sendProductEvent(aContextID, aProductID);
            }
        }
    }
    
    /**
     * Main method to send a event for a basket through the enabled basket event adapters.
     * 
     * @param aContextID
     *        the ID of the context for which the event will be created.
     * @param aProductIDs
     *        the list of SKU of the products in the basket.
     * @param aQuantities
     *        the list of quantities of the product in the basket.
     */
    @Override
    public void sendBasketEvent(String aContextID, String[] aProductIDs, Integer[] aQuantities)
    {
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(BasketRecommEventAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // The product and quantity arrays are passed on unchanged; they are matched by index,
            // so both need the same length.
            if (recommendationAdapter instanceof DirectBasketRecommendationEventAdapter)
            {
                ((DirectBasketRecommendationEventAdapter) recommendationAdapter).sendBasketEvent(aContextID, aProductIDs, aQuantities);
            }
        }
    }
    
    /**
     * Main method to send an event for an order through the enabled order event adapters.
     * 
     * @param aContextID
     *        the ID of the context for which the event will be created.
     * @param aProductIDs
     *        the list of SKU of the ordered products.
     * @param aQuantities
     *        the list of ordered quantities of the products.
     */
    @Override
    public void sendOrderEvent(String aContextID, String[] aProductIDs, Integer[] aQuantities)
    {
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(OrderRecommEventAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // The product and quantity arrays are passed on unchanged and are matched by index.
            if (recommendationAdapter instanceof DirectOrderRecommendationEventAdapter)
            {
                ((DirectOrderRecommendationEventAdapter) recommendationAdapter).sendOrderEvent(aContextID, aProductIDs, aQuantities);
            }
        }
    }
    
    /**
     * Main method to send events for the search term parameter through the enabled
     * search event adapters.
     * 
     * @param aContextID    A unique context ID for the current recommendation.
     * @param aSearchTerm   The search term as string.
     */
    @Override
    public void sendSearchEvent(String aContextID, String aSearchTerm)
    {
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(SearchRecommEventAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            if (recommendationAdapter instanceof DirectSearchRecommendationEventAdapter)
            {
                ((DirectSearchRecommendationEventAdapter) recommendationAdapter).sendSearchEvent(aContextID, aSearchTerm);
            }
        }
    }
    
    /**
     * Main method to send events for the user through the enabled user-to-session
     * event adapters.
     * 
     * @param aContextID    A unique context ID for the current recommendation.
     * @param aUserID       The generated USERID of the user or customer 
     */
    @Override
    public void sendUserEvent(String aContextID, String aUserID)
    {
        Collection<? extends RecommendationAdapter> adapters = getRecommendationAdapter(UserToSessionRecommEventAdapter.class);
        
        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // This assigns the user to the context ID, which later user recommendation requests
            // depend on.
            if (recommendationAdapter instanceof DirectUserRecommendationEventAdapter)
            {
                ((DirectUserRecommendationEventAdapter) recommendationAdapter).sendUserEvent(aContextID, aUserID);
            }
        }
    }
  
    /**
     * The intern method to get the enabled RecommendationAdapters of the current application.
     *
     * @param aAdapterClass  The type of the relevant RecommendationAdapter
     * @return               The enabled adapters of the given type.
     */
    private Collection<? extends RecommendationAdapter> getRecommendationAdapter(Class<? extends RecommendationAdapter> aAdapterClass)
    {
        // This requires a current application BO in the app context; if the variable is missing,
        // the next line throws a NullPointerException.
        ApplicationBO app = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
        
        ServiceConfigurationBORepository repository = (ServiceConfigurationBORepository)app.getRepository("ServiceConfigurationBORepository");             
        // The repository may return adapters that are disabled, so they are filtered below instead
        // of being called.
        Collection<? extends RecommendationAdapter> adapters = repository.getServiceAdapters(aAdapterClass);
        List<RecommendationAdapter> adapterList = new ArrayList<RecommendationAdapter>();

        for (RecommendationAdapter recommendationAdapter : adapters)
        {
            // Only enabled adapters are returned; if none are enabled, every request returns an
            // empty list and every event is dropped.
            if (recommendationAdapter.isEnabled())
            {
                adapterList.add(recommendationAdapter);
            }
        }
        
        return adapterList;
    }
}
