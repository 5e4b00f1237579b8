package com.cyrinor.component.recommendation.capi.rest.handler;

import java.util.List;

/**
 * 
 * RecommendationHandler provide methods to use a recommendation engine.
 */
public interface RecommendationHandler
    {


    /**
     * Creates the context id for the usage of a recommendation engine.
     * 
     * @return the context id.
     */
    String createContextID();


    /**
     * Get products for given product.
     * 
     * This method implements the requestProductRecommendations method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param productID
     *            the product id
     * @return the list of recommended products.
     */
    List<String> getProductRecommendations(String contextID, String productID);


    /**
     * Get recommended products for the given basket.
     * 
     * This method implements the requestBasketRecommendations method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param productIDs
     *            the list of product id's from the basket.
     * @return the list of recommended products.
     */
    List<String> getBasketRecommendations(String contextID, List<String> productIDs);


    /**
     * Get topseller products.
     * 
     * This method implements the requestTopsellerRecommendations method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @return the list of recommended products.
     */
    List<String> getTopsellerRecommendations(String contextID);


    /**
     * Get recommended products for the given user.
     * 
     * This method implements the requestUserRecommendations method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @return the list of recommended products.
     */
    List<String> getUserRecommendations(String contextID);


    /**
     * Get recommended products for the given search term.
     * 
     * This method implements the requestSearchRecommendations method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param searchTerm
     *            the search term
     * @return the list of recommended products.
     */
    List<String> getSearchRecommendations(String contextID, String searchTerm);


    /**
     * Send product view event to the recommendation engine.
     * 
     * This method implements the sendProductViewEvent method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param productSKU
     *            the product id.
     */
    void sendProductViewEvent(String contextID, String productSKU);


    /**
     * Send basket event to the recommendation engine.
     * 
     * This method implements the sendBasketEvent method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param productSKUs
     *            a array of the product ids in the basket.
     * @param quantities
     *            the quantity of all products in the line items.
     */
    void sendBasketEvent(String contextID, String[] productSKUs, Integer[] quantities);


    /**
     * Send order event to the recommendation engine.
     * 
     * This method implements the sendOrderEvent method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param productSKUs
     *            a array of the product ids in the order.
     * @param quantities
     *            the quantity of all products in the line items.
     */
    void sendOrderEvent(String contextID, String[] productSKUs, Integer[] quantities);


    /**
     * Send search event to the recommendation engine.
     * 
     * This method implements the sendSearchEvent method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param searchTerm
     *            the search term.
     */
    void sendSearchEvent(String contextID, String searchTerm);


    /**
     * Send user event to the recommendation engine.
     * 
     * This method implements the sendUserEvent method of a configured recommendation engine.
     * 
     * @param contextID
     *            the context id
     * @param userID
     *            the user id.
     */
    void sendUserEvent(String contextID, String userID);
    }
