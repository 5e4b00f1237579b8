package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewProductListEvent;
import com.cyrinor.component.marketing.internal.tracking.ViewProductListEventMapper;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Iterator;

/**
 * Creates a new ViewProductListEvent. This event is handled by the TrackingMgr. Typically, this pipelet is invoked after
 * a storefront page listing a certain selection of products is called by the customer.
 *
 */
public class FireViewProductListEvent extends Pipelet
{

    /** Pipelet key. The name of the page the customer visits when this pipelet is called. */
    public static final String DN_PAGENAME = "PageName";

    /** Pipelet key. The type of page the customer visits when this pipelet is called. */
    public static final String DN_PAGETYPE = "PageType";

    /**
     * Pipelet Key. An iterator of {@code ProductBO} objects for the product list.
     */
    public static final String DN_PRODUCT_LIST = "ProductList";

    /**
     * Pipelet key. Session object (optional). The {@code Session} object is used to extract the user's session ID.
     */
    public static final String DN_SESSION = "Session";

    /**
     * The dictionary entry for the tracking data container.
     */
    public static final String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    /** The name of the dictionary entry for the current user. */
    public static final String DN_USER = "User";

    /**
     * Injected instance of TrackingMgr.
     */

    @Inject
    private TrackingMgr tMgr;

    /**
     * All three page inputs are required here, including the page type, which is optional in
     * FireViewEvent.
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        final String pageName = (String)dict.getRequired(DN_PAGENAME);
        final String pageType = (String)dict.getRequired(DN_PAGETYPE);
        // This is an unchecked cast: the element type is not verified here, so non-ProductBO
        // elements show up only where the mapper uses them.
        final Iterator<ProductBO> productList = (Iterator<ProductBO>)dict.getRequired(DN_PRODUCT_LIST);
        final Session session = (Session)dict.getOptional(DN_SESSION);
        final User user = (User)dict.getOptional(DN_USER);
        // The container is optional; a null container is handed to handleEvent as it is.
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);

        final String sessionID = session != null ? session.getSessionID() : null;
        final String userID = user != null ? user.getID() : null;

        // The iterator is passed to the mapper as it is; if the mapper walks it, it is used up and
        // cannot be read again later in the pipeline.
        final ViewProductListEvent viewProductListEvent = viewProductListEventMapper.createViewProductListEvent(
                        productList, pageName, pageType, userID, sessionID);

        // handleEvent returns the container that is stored for later pipelets.
        trackingDataContainer = tMgr.handleEvent(viewProductListEvent, trackingDataContainer);
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        return PIPELET_NEXT;
    }

    /** The ViewProductListEventMapper. */
    private ViewProductListEventMapper viewProductListEventMapper = new ViewProductListEventMapper();

}
