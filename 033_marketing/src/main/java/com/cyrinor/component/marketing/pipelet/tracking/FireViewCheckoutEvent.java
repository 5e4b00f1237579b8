package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewCheckoutEvent;
import com.cyrinor.component.marketing.internal.tracking.ViewCheckoutEventMapper;

/**
 * The Class FireViewCheckoutEvent. Creates a new {@code ViewCheckoutEvent}. The {@code TrackingMgr} fires the created
 * event. This component is typically invoked from within the storefront pipeline when the storefront-specific pipeline
 * is called that loads a new checkout step within the checkout process.
 */
public class FireViewCheckoutEvent extends Pipelet
{

    /** The name of the dictionary entry for the user's session. */
    public static final String DN_SESSION = "Session";

    /** The name of the dictionary entry for the tracking data container. */
    public static final String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    /** The name of the dictionary entry for the current user. */
    public static final String DN_USER = "User";

    /** The name of the dictionary entry for the current basket. */
    public static final String DN_BASKET = "Basket";

    /** The name of the dictionary entry for the current checkout step. */
    public static final String DN_CHECKOUTSTEP = "CheckoutStep";

    /** Configuration parameter with the name of the visited page. */
    public static final String CN_PAGENAME = "PageName";
    /**
     * The default empty string only lasts until init(), which stores the configured value or null.
     */
    private String cfg_PageName = "";

    /** Configuration parameter with the type of the visited page. */
    public static final String CN_PAGETYPE = "PageType";
    /**
     * The page type is likewise null after init() if it is not configured.
     */
    private String cfg_PageType = "";

    /** The Manager for the {@code Tracking} component. */
    @Inject
    private TrackingMgr tMgr;

    /**
     * Reads the page name and page type once per pipelet instance; they are cast to String.
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        cfg_PageName = (String)getConfiguration().get(CN_PAGENAME);
        cfg_PageType = (String)getConfiguration().get(CN_PAGETYPE);
    }

    /**
     * Optional inputs are read first; the required basket and checkout step are read afterwards,
     * but a missing one still aborts before the event is handled.
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        final Session session = (Session)dict.getOptional(DN_SESSION);
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);
        final User user = (User)dict.getOptional(DN_USER);

        final String userID = user != null ? user.getID() : null;
        final String sessionID = session != null ? session.getSessionID() : null;

        // The basket here is a BasketBO, unlike the Basket used by the view basket pipelet.
        final BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);
        // The checkout step must be a String; any other type fails the cast.
        final String checkoutStep = (String)dict.getRequired(DN_CHECKOUTSTEP);

        final ViewCheckoutEvent viewCheckoutEvent = viewCheckoutEventMapper.createViewCheckoutEvent(basket, cfg_PageName,
                        cfg_PageType, userID, sessionID, checkoutStep);

        // The event is handled only after every required input has been resolved, so a failed
        // lookup never reaches tracking.
        trackingDataContainer = tMgr.handleEvent(viewCheckoutEvent, trackingDataContainer);
        // The returned container replaces the dictionary entry, so the next pipelet sees the
        // result of this event.
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        return PIPELET_NEXT;
    }

    /** Instance of the ViewCheckoutEventMapper. */
    private ViewCheckoutEventMapper viewCheckoutEventMapper = new ViewCheckoutEventMapper();
}
