package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProduct;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductList;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewProductListEvent;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Iterator;
import java.util.List;

/**
 * Mapper to create the ViewProductListEvent data object from BOs and other basic objects.
 */
public class ViewProductListEventMapper
{

    private ObjectFactory objectFactory = new ObjectFactory();

    private BaseTypesMapper baseTypesMapper = new BaseTypesMapper();

    /**
     * Creates a ViewProductListEvent for the given products, page and session data.
     * 
     * @param productList the products shown in the list
     * @param pageName the name of the page
     * @param pageType the type of the page
     * @param userId the ID of the user
     * @param sessionId the ID of the session
     * @return the created event
     */
    public ViewProductListEvent createViewProductListEvent( Iterator<ProductBO> productList, String pageName,
                    String pageType, String userId, String sessionId )
    {
        TrackingPageInformation trackingPageInformation = baseTypesMapper
                        .createTrackingPageInformation( pageName, pageType );

        // Session ID comes before user ID here, the reverse of this method's own parameter order.
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession( sessionId, userId );

        TrackingProductList trackingProducts = objectFactory.createTrackingProductList();

        // Products are added to the live list returned by the getter, which is how they end up
        // inside trackingProducts.
        List<TrackingProduct> products = trackingProducts.getProducts();

        // The iterator is consumed here, so the caller cannot reuse it afterwards; an empty
        // iterator still yields an event with an empty product list.
        while(productList.hasNext())
        {
            ProductBO productBO = productList.next();

            // The cast assumes every ProductBO carries a PersistentObjectBOExtension whose object
            // is a Product; a missing extension or another type fails the whole event.
            Product product = (Product)((PersistentObjectBOExtension)productBO.getExtension(PersistentObjectBOExtension.class))
                            .getPersistentObject();

            // The page type is passed per product as well, so each tracking product records the
            // kind of page it was listed on.
            TrackingProduct trackingProduct = baseTypesMapper.createProduct(product, pageType);

            products.add(trackingProduct);
        }

        ViewProductListEvent viewProductListEvent = objectFactory.createViewProductListEvent();
        viewProductListEvent.setProducts(trackingProducts);
        viewProductListEvent.setPageInformation(trackingPageInformation);
        viewProductListEvent.setSession(trackingSession);

        return viewProductListEvent;
    }
}
