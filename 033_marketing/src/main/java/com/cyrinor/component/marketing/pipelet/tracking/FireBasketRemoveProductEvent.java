package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketRemoveProductEvent;
import com.cyrinor.component.marketing.internal.tracking.BasketRemoveProductEventMapper;

/**
 * The BasketRemoveProductEvent is fired if other basket intelligence components
 * need to access information about the products that have been removed from a
 * basket. The TrackingMgr evaluates whether there are any registered
 * handlers and if so processes the 'BasketRemoveProductEvent'.
 * This pipelet will pass the received {@link ProductLineItem} to the
 * BasketRemoveProductEventMapper where the BasketRemoveProductEvent data object
 * specified by Cyrinor Commerce Management will be created.
 * This data object will then be passed to TrackingMgr to handle it. An additional
 * parameter Session, which contains data relating to the storefront environment,
 * a parameter User, which represents the user data, and a pipeline data container
 * parameter for internal use, will also be passed to the TrackingMgr to handle the
 * event.
 * <P/>
 * This pipelet describes the integration of the TrackingMgr into an
 * existing application code base.
 *
 * Parameters:
 * <UL>
 * <LI>ProductLineItem - (mandatory) The product line item to access the basket
 * product data from where specific product attributes are stored.
 * These are fed into the BasketRemoveProductMapper to create the tracking
 * event object to be handled by the TrackingMgr.</LI>
 * <LI>Session - (optional) Represents storefront related information for a specific
 * user of the storefront. If the value is <code>null</code>, it will be ignored.</LI>
 * <LI>User - (optional) Represents the user information for the data processing.
 * If the value is <code>null</code>, it will be ignored.</LI>
 * <LI>TrackingDataContainer (optional) - Optional pipeline dictionary entry to store
 * a data object which is created by a tracking event handler in response
 * to handling a specific tracking event. It is never used by this pipelet.</LI>
 * </UL>
 * </P>
 * Returncodes:
 * <UL>
 * <LI>yes, returned on success</LI>
 * </UL>
 * </P>
 * Encountered Errors:
 * <UL>
 * <LI>None.</LI>
 * </UL>
 * </P>
 *
 * Pipelet Configuration:
 * <UL>
 * <LI>PageName - (optional) The name of the page being displayed to the user,
 * if the trackingEvent includes page information. Gives more context
 * as to where the event occurred.</LI>
 * <LI>PageType - (optional) The type of page being shown to the
 * user, if the trackingEvent includes page information. Gives more
 * context as to where the event occurred.</LI>
 * </UL>
 *
 */
public class FireBasketRemoveProductEvent extends Pipelet
{
    //// Configuration properties.
    // ------------------------------------------------------------------
	
	/** The name of the page being displayed to the user. */
    public static final String CN_PAGENAME = "PageName";
    /**
     * init() overwrites this default with null when PageName is not configured.
     */
    private String cfg_PageName = "";

    /** The type of page being shown. */
    public static final String CN_PAGETYPE = "PageType";
    /**
     * init() overwrites this default with null when PageType is not configured.
     */
    private String cfg_PageType = "";
	

    //// Pipeline dictionary parameter and return value keys.
    // ------------------------------------------------------------------
		
    /**
     * Dictionary parameter:
     * ProductLineItem - The product line item with specific product attributes.
     */
    public static final String DN_PRODUCTLINEITEM = "ProductLineItem";

    /**
     * Dictionary parameter:
     * Session - Represents storefront related information for a specific
     * user of the storefront. If the value is <code>null</code>, it will be
     * ignored.
     */
    public final static String DN_SESSION = "Session";

    /**
     * Dictionary parameter:
     * TrackingDataContainer - Pipeline dictionary entry to store
     * a data object which is created by a tracking event handler
     * in response to handling a specific tracking event.
     */
    public final static String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    /**
     * Dictionary parameter:
     * User - Represents the user information for the data processing.
     * If the value is <code>null</code>, it will be ignored.
     */
    public static final String DN_USER = "User";


    //// Other data members.
    // ------------------------------------------------------------------

    /** The tracking manager. */
    @Inject
    private TrackingMgr tMgr;

    /** The basket remove product event mapper. */
    private BasketRemoveProductEventMapper basketRemoveProductEventMapper;

    /** Instantiates a new fire basket remove product event. */
    public FireBasketRemoveProductEvent()
    {
        // The mapper is constructed directly, not injected, so it exists before init() runs.
        super();
        // Single mapper instance reused for every event this pipelet fires.
        this.basketRemoveProductEventMapper = new BasketRemoveProductEventMapper();
    }


    //// Pipeline execution methods.
    // ------------------------------------------------------------------

    /**
     * {@inheritDoc}.
     *
     * Creates the proper tracking event object based on the BasketRemoveProductEvent structure
     * as defined by Cyrinor Commerce Management and invokes the TrackingMgr
     * to handle the event. The TrackingDataContainer is returned from the tracking factory.
     *
     * @param dict the pipeline dictionary for accessing the input parameters.
     * @return the return value indicating the processing result of the pipelet.
     * @exception PipeletExecutionException  Indicates the execution error of the pipelet.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        // Get product item from pipeline
        final ProductLineItem productLineItem = (ProductLineItem)dict.getRequired(DN_PRODUCTLINEITEM);

        // Get storefront session (req attribute)
        final Session session = (Session) dict.getOptional(DN_SESSION);

        // Get authenticated user (if any)
        final User user = (User) dict.getOptional(DN_USER);

        // Get tracking data container (if any)
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);

        // Get the user ID (if any)
        String uidString = (user != null) ? user.getID() : null;

        // Get the session ID (if any)
        String sidString = (session != null) ? session.getSessionID() : null;

        // User ID is passed before session ID, as in the add product pipelet. Both may be null
        // when User or Session is absent.
        BasketRemoveProductEvent basketRemoveProductEvent = basketRemoveProductEventMapper.createBasketRemoveProductEvent(
        		productLineItem,
        		uidString,
        		sidString,
        		cfg_PageName,
        		cfg_PageType);

        // Now invoke the functionality of the TrackingMgr
        // to handle the tracking data container object of the handlers
        trackingDataContainer = tMgr.handleEvent(basketRemoveProductEvent, trackingDataContainer);

        // Store the result of the TrackingMgr invocation to the dictionary
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        // Always returns 1 ("yes"). A missing ProductLineItem ends execution earlier through
        // getRequired instead.
        return 1;

    }

    /**
     * This method is called by the pipeline after call
     * of the constructor of this pipelet, but before
     * the first call to execute().
     *
     * <strong>Note:</strong>
     * <ul style="margin-top:0px">
     * <li>In case of start/restart of the server the pipeline is constructed twice.</li>
     * <li>Even if the construction of the pipeline fails (by an exception) the function
     *     stop() will be called.</li>
     * </ul>
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        // Assigns null when PageName is not configured, replacing the "" default.
        cfg_PageName = (String) getConfiguration().get(CN_PAGENAME);
        // Assigns null when PageType is not configured, replacing the "" default.
        cfg_PageType = (String) getConfiguration().get(CN_PAGETYPE);
    }
}
