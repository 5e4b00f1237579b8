package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewProductEvent;
import com.cyrinor.component.marketing.internal.tracking.ViewProductEventMapper;

/**
 * Creates a new ViewProductEvent. This event is handled by the TrackingMgr. Typically, this pipelet is invoked after
 * the storefront page for a product is called by the customer.
 *
 */
public class FireViewProductEvent extends Pipelet
{

    /** The name of the dictionary entry for the product. */
    public static final String DN_PRODUCT = "Product";

    /** The name of the dictionary entry for the user's session. */
    public static final String DN_SESSION = "Session";

    /** The name of the dictionary entry for the current user. */
    public static final String DN_USER = "User";

    /** Configuration parameter with the name of the visited page. */
    public static final String CN_PAGENAME = "PageName";
    /**
     * Overwritten in init() with the configured page name, or null if none is configured.
     */
    private String cfg_PageName = "";

    /** Configuration parameter with the type of the visited page. */
    public static final String CN_PAGETYPE = "PageType";
    /**
     * Overwritten in init() with the configured page type, or null if none is configured.
     */
    private String cfg_PageType = "";

    /** The name of the dictionary entry for the tracking data container. */
    public static final String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    /**
     * Injected instance of TrackingMgr.
     */

    @Inject
    private TrackingMgr tMgr;

    /**
     * The configuration is read once in init(), so configuration changes only take effect when the
     * pipelet is initialized again.
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // The page name is cast to String; a value of another type fails here.
        cfg_PageName = (String)getConfiguration().get(CN_PAGENAME);
        cfg_PageType = (String)getConfiguration().get(CN_PAGETYPE);

    }

    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // The product is required; a missing product aborts execution before any tracking happens.
        final Product product = (Product)dict.getRequired(DN_PRODUCT);
        final Session session = (Session)dict.getOptional(DN_SESSION);
        final User user = (User)dict.getOptional(DN_USER);
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);

        // The session ID and user ID are null when the session or user entry is absent.
        final String sessionID = session != null ? session.getSessionID() : null;
        final String userID = user != null ? user.getID() : null;

        final ViewProductEvent viewProductEvent = viewProductEventMapper.createViewProductEvent(product, cfg_PageName,
                        cfg_PageType, userID, sessionID);

        // The result of handleEvent replaces the local container reference before it is written
        // back.
        trackingDataContainer = tMgr.handleEvent(viewProductEvent, trackingDataContainer);
        // The updated container is put back under the same key it was read from.
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        return PIPELET_NEXT;

    }

    /**
     * The viewProductEventMapper.
     */
    private ViewProductEventMapper viewProductEventMapper = new ViewProductEventMapper();

}
