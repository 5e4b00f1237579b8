/*
 * Builds a view-category tracking event from a catalog category plus page and session data. Only
 * the category's UUID and name are read and passed to BaseTypesMapper, so nothing else about the
 * category reaches the event. The page information and session are built the same way and set on a
 * new event from the factory.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingCategory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewCategoryEvent;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class ViewCategoryEventMapper
{
    /**
     * Both helpers are made once in the constructor and reused; no per-event data lives in these
     * fields.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public ViewCategoryEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a ViewCategoryEvent instance from the given parameters.
     */
    public ViewCategoryEvent createViewCategoryEvent(CatalogCategory catalogCategory,
                                                     String pageName,
                                                     String pageType,
                                                     String userId,
                                                     String sessionId)
    {
        // The UUID becomes the tracking category id; a null category throws NullPointerException
        // here, before any part is built.
        String categoryId = catalogCategory.getUUID();

        String categoryName = catalogCategory.getName();

        // The id goes before the name, in the order the two values were read just above.
        TrackingCategory trackingCategory = baseTypesMapper.createTrackingCategory(categoryId, categoryName);

        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        // The session id goes first and the user id second, the reverse of this method's parameter
        // order.
        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        ViewCategoryEvent viewCategoryEvent = objectFactory.createViewCategoryEvent();

        viewCategoryEvent.setCategory(trackingCategory);

        viewCategoryEvent.setPageInformation(trackingPageInformation);

        viewCategoryEvent.setSession(trackingSession);

        return viewCategoryEvent;
    }
}
