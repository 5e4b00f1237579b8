package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSearch;
import com.cyrinor.component.marketing.capi.tracking.data.v1_1.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_1.ProductSearchEvent;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class ProductSearchEventMapper
{
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public ProductSearchEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a ProductSearchEvent instance from the given parameters.
     */
    public ProductSearchEvent createProductSearchEvent(String searchTerm)
    {
        // Without paging data, the search is reported as page 1 with a page size of 1.
        return createProductSearchEvent(searchTerm, 1, 1);
    }

    /**
     * Creates a ProductSearchEvent instance from the given parameters.
     */
    public ProductSearchEvent createProductSearchEvent(String searchTerm, int currentPage, int pageSize)
    {
        // The variable holds search data, not a session. The paging values are passed through
        // unchanged.
        TrackingSearch trackingSession = baseTypesMapper.createTrackingSearch(searchTerm, currentPage, pageSize);

        // This event type comes from the v1_1 object factory, while the search data uses v1_0
        // types.
        ProductSearchEvent productSearchEvent = objectFactory.createProductSearchEvent();

        productSearchEvent.setSearch(trackingSession);

        return productSearchEvent;
    }
}
