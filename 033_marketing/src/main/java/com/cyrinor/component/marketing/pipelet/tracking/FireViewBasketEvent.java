package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewBasketEvent;
import com.cyrinor.component.marketing.internal.tracking.ViewBasketEventMapper;

/**
 * The Class FireViewBasketEvent. Creates a new {@code ViewBasketEvent}. The {@code TrackingMgr} fires the created
 * event. This component is typically invoked from within the storefront pipeline when the storefront page for a shopping
 * cart is called by the customer.
 */
public class FireViewBasketEvent extends Pipelet
{
    /** Configuration parameter with the name of the visited page. */
    public static final String CN_PAGENAME = "PageName";
    /**
     * Holds the configured page name; init() overwrites this default with the configuration value,
     * which is null when the parameter is not set.
     */
    private String cfg_PageName = "";

    /**
     * Configuration parameter with the type of the visited page. For example, the page type for the shopping cart page
     * is shoppingcart.
     */
    public static final String CN_PAGETYPE = "PageType";
    /**
     * Holds the configured page type; like the page name, it becomes null after init() when the
     * parameter is missing.
     */
    private String cfg_PageType = "";

    /** The name of the dictionary entry for the current basket. */
    public static final String DN_BASKET = "Basket";

    /** The name of the dictionary entry for the current user session. */
    public static final String DN_SESSION = "Session";

    /** The name of the dictionary entry for the tracking data container for tracking services. */
    public static final String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    /** The name of the dictionary entry for the current user. */
    public static final String DN_USER = "User";

    /**
     * Field injection; tMgr is only set once the injector has processed this pipelet, so execute()
     * must not run before that.
     */
    @Inject
    private TrackingMgr tMgr;

    @Override
    public void init() throws PipelineInitializationException
    {
        // The configuration values are cast to String, so a non-string value fails here with a
        // ClassCastException at initialization.
        cfg_PageName = (String)getConfiguration().get(CN_PAGENAME);
        cfg_PageType = (String)getConfiguration().get(CN_PAGETYPE);
    }

    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {

        // The basket is required; getRequired makes the pipelet fail when no basket is in the
        // dictionary, before any event is built.
        final Basket basket = (Basket)dict.getRequired(DN_BASKET);
        final Session session = (Session)dict.getOptional(DN_SESSION);
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);
        final User user = (User)dict.getOptional(DN_USER);

        // An anonymous or missing user yields a null user ID, which the mapper receives unchanged.
        final String userID = user != null ? user.getID() : null;
        final String sessionID = session != null ? session.getSessionID() : null;

        final ViewBasketEvent viewBasketEvent = viewBasketEventMapper.createViewBasketEvent(basket, cfg_PageName,
                        cfg_PageType, userID, sessionID);

        // The container returned by handleEvent replaces the one read from the dictionary, and it
        // may be null if none was passed in.
        trackingDataContainer = tMgr.handleEvent(viewBasketEvent, trackingDataContainer);

        // Writing the container back lets later pipelets and templates see the updated tracking
        // data.
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        return PIPELET_NEXT;
    }

    /**
     * Instance of the ViewBasketEventMapper.
     */
    private ViewBasketEventMapper viewBasketEventMapper = new ViewBasketEventMapper();

}
