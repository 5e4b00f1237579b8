package com.cyrinor.component.recommendation.capi.rest.resource;

import com.cyrinor.component.rest.capi.RestUtils;
import com.cyrinor.component.rest.capi.resource.AbstractRestCollectionResource;
import com.cyrinor.component.rest.capi.resourceobject.LinkRO;
import com.cyrinor.component.rest.capi.resourceobject.ResourceCollectionRO;

import java.util.List;

import javax.ws.rs.core.Response;

/**
 * The abstract base resource class for all recommendations
 */
public class AbstractRecommendationsListResource extends AbstractRestCollectionResource
    {
    /**
     * Off by default, so product links stay relative to the request path unless configuration
     * enables absolute URIs.
     */
    private boolean useAbsoluteURI = false;


    /**
     * Setter for useAbsoluteURI
     * 
     * @param useAbsoluteURI
     *            the flag to use an absolute uri
     */
    public void setUseAbsoluteURI(boolean useAbsoluteURI)
        {
        this.useAbsoluteURI = useAbsoluteURI;
        }


    /**
     * Creates the response.
     * 
     * @param recommendedSKUs
     *            the product skus list
     * @return the (embedded) response containing all product links
     */
    protected Response createRecommendationResponse(List<String> recommendedSKUs)
        {
        // build the base URI of the product links
        String baseURI = RestUtils.addToURI(RestUtils.createURLPath(uriInfo, 2), "products");
        String uri = useAbsoluteURI ? RestUtils.getAbsoluteURI(baseURI) : baseURI;

        ResourceCollectionRO<LinkRO> productList = new ResourceCollectionRO<>("recommendedProducts");

        // A null or empty SKU list is not an error: it yields an empty "recommendedProducts"
        // collection with total 0.
        if (recommendedSKUs != null && !recommendedSKUs.isEmpty())
            {
            for (String sku : recommendedSKUs)
                {
                productList.addElement(new LinkRO(sku, RestUtils.addToURI(uri, sku)));
                }
            }
        // The total is the number of links added, so a SKU the handler returns twice is counted
        // twice.
        productList.setTotal(productList.getElements().size());

        return getResponseBuilder().entity(productList).build();
        }
    }
