package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewCategoryEvent;
import com.cyrinor.component.marketing.internal.tracking.ViewCategoryEventMapper;

/**
 * The Class FireViewCategoryEvent. Creates a new {@code ViewCategoryEvent}. The {@code TrackingMgr} fires the created
 * event. This component is typically invoked from within the storefront pipeline when a storefront page for a category
 * is called by the customer.
 */
public class FireViewCategoryEvent extends Pipelet
{

    /** The name of the dictionary entry for the category. */
    public static final String DN_CATEGORY = "Category";

    /** The name of the dictionary entry for the user's session. */
    public static final String DN_SESSION = "Session";

    /** The name of the dictionary entry for the tracking container. */
    public static final String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    /** The name of the dictionary entry for the current user. */
    public static final String DN_USER = "User";

    /** Configuration parameter with the name of the visited page. */
    public static final String CN_PAGENAME = "PageName";

    /**
     * The default is replaced in init() by the configured value, which is null if the parameter is
     * absent.
     */
    private String cfg_PageName = "";

    /** Configuration parameter with the type of the visited page. */
    public static final String CN_PAGETYPE = "PageType";

    /**
     * The same applies to the page type: a missing configuration entry leaves null, not the empty
     * string.
     */
    private String cfg_PageType = "";

    /**
     * The Manager for the {@code Tracking} component.
     */

    @Inject
    private TrackingMgr tMgr;

    /**
     * Reads the configuration for the pipelet into internal fields.
     *
     * @throws PipelineInitializationException
     *             the pipeline initialization exception
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // The page name and page type come from the pipelet configuration, not from the
        // dictionary, so every call uses the same values.
        cfg_PageName = (String)getConfiguration().get(CN_PAGENAME);
        cfg_PageType = (String)getConfiguration().get(CN_PAGETYPE);

    }

    /**
     * Gets the required data from the dictionary and passes the data to the view category event mapper.
     *
     * @param dict
     *            the dict
     * @return the int
     * @throws PipeletExecutionException
     *             the pipelet execution exception
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // The category is mandatory; without it, execution stops here and no event is fired.
        final CatalogCategory catalogCategory = (CatalogCategory)dict.getRequired(DN_CATEGORY);

        // The session and user are optional; when they are absent, their IDs are passed to the
        // mapper as null.
        final Session session = (Session)dict.getOptional(DN_SESSION);
        final User user = (User)dict.getOptional(DN_USER);
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);

        final String userID = user != null ? user.getID() : null;
        final String sessionID = session != null ? session.getSessionID() : null;

        final ViewCategoryEvent viewCategoryEvent = viewCategoryEventMapper.createViewCategoryEvent(catalogCategory,
                        cfg_PageName, cfg_PageType, userID, sessionID);
        // handleEvent receives the current container, which may be null, and returns the container
        // to use from now on.
        trackingDataContainer = tMgr.handleEvent(viewCategoryEvent, trackingDataContainer);

        // The returned container is always put back, even if it is null, so it overwrites any
        // earlier entry.
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);
        return PIPELET_NEXT;
    }

    /**
     * Instance of the ViewCategoryEventMapper.
     */
    private ViewCategoryEventMapper viewCategoryEventMapper = new ViewCategoryEventMapper();

}
