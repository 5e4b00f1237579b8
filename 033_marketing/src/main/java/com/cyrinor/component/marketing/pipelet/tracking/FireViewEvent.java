package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewEvent;
import com.cyrinor.component.marketing.internal.tracking.ViewEventMapper;

/**
 * The Class FireViewEvent. Creates a new {@code ViewEvent}. The {@code TrackingMgr} fires the created event. This
 * component is typically invoked from within the storefront pipeline when a storefront page is called by a customer.
 */
public class FireViewEvent extends Pipelet
{

    /** Pipelet key. Name of a page (required) */
    public static final String DN_PAGENAME = "PageName";

    /** Pipelet key. Type of a page (optional). */
    public static final String DN_PAGETYPE = "PageType";

    /**
     * Pipelet key. Session object (optional). The {@code Session} object is used to extract the user's session ID.
     */
    public static final String DN_SESSION = "Session";

    /**
     * Pipelet dictionary key. The dictionary entry for the tracking data container.
     */
    public static final String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    /** The name of the dictionary entry for the current user. */
    public static final String DN_USER = "User";

    /**
     * The Manager for the {@code Tracking} component.
     */

    @Inject
    private TrackingMgr tMgr;

    /**
     * Gets the required data from the dictionary, passes it to the view event mapper, and puts back the tracking data
     * container.
     *
     * @param dict
     *            the pipeline dictionary
     * @return the int
     * @throws PipeletExecutionException
     *             the pipelet execution exception
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // Unlike the configured pipelets, the page name and type are read from the dictionary for
        // each call; the page name is required.
        final String pageName = (String)dict.getRequired(DN_PAGENAME);
        // The page type is optional and goes to the mapper as null when it is missing.
        final String pageType = (String)dict.getOptional(DN_PAGETYPE);
        final Session session = (Session)dict.getOptional(DN_SESSION);
        final User user = (User)dict.getOptional(DN_USER);
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);

        // A missing user or session produces a null ID instead of an error.
        final String userID = user != null ? user.getID() : null;
        final String sessionID = session != null ? session.getSessionID() : null;

        final ViewEvent viewEvent = viewEventMapper.createViewEvent(pageName, pageType, userID, sessionID);
        // The container may be null on the first event of a request; handleEvent returns the
        // container to store.
        trackingDataContainer = tMgr.handleEvent(viewEvent, trackingDataContainer);

        // Storing the returned container is what links this event to later tracking steps in the
        // same pipeline.
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        return PIPELET_NEXT;
    }

    /** Instance of the ViewEventMapper. */
    private ViewEventMapper viewEventMapper = new ViewEventMapper();

}
