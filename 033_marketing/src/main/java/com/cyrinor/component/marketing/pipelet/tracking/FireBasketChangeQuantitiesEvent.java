package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.basket.capi.AdjustBasketResults;
import com.cyrinor.component.basket.capi.UpdateQuantityRecords;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.BasketChangeQuantitiesEvent;
import com.cyrinor.component.marketing.internal.tracking.BasketChangeQuantitiesEventMapper;

/**
 * The BasketChangeQuantitiesEvent is fired if other basket intelligence components
 * need to access information about the quantities of the products that are
 * in a basket. The TrackingMgr evaluates whether there are any registered
 * handlers and if so processes the 'BasketChangeQuantitiesEvent'.
 * This pipelet will pass the received {@link UpdateQuantityRecords} and
 * {@link AdjustBasketResults} to the
 * BasketChangeQuantitiesEventMapper where the BasketChangeQuantitiesEvent data object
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
 * <LI>AdjustBasketResults - (optional) The AdjustBasketResults containing result of the adjust basket process</LI>
 * <LI>UpdateQuantityRecords - (mandatory) The UpdateQuantityRecords containing all data of a quantity changing process</LI>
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
public class FireBasketChangeQuantitiesEvent extends Pipelet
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
	 * AdjustBasketResults - {@link AdjustBasketResults}containing result of the adjust basket process
     */
    public static final String DN_ADJUSTBASKETRESULTS = "AdjustBasketResults";

    /**
	 * Dictionary parameter:
     * UpdateQuantityRecords - {@link UpdateQuantityRecords}containing all data of the quantity changing process
     */
    public static final String DN_UPDATEQUANTITYRECORDS = "UpdateQuantityRecords";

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

    /** The basket change quantities event mapper. */
    private BasketChangeQuantitiesEventMapper basketChangeQuantitiesEventMapper;

    /** Instantiates a new fire basket change quantities event. */
    public FireBasketChangeQuantitiesEvent()
    {
        // The mapper is constructed directly, not injected, and is shared by all execute() calls
        // of this instance.
        super();
        // Single mapper instance reused for every event this pipelet fires.
        this.basketChangeQuantitiesEventMapper = new BasketChangeQuantitiesEventMapper();
    }


    //// Pipeline execution methods.
    // ------------------------------------------------------------------

    /**
     * {@inheritDoc}.
     *
     * Creates the proper tracking event object based on the BasketChangeQuantitiesEvent structure
     * as defined by Cyrinor Commerce Management and invokes the TrackingMgr
     * to handle the event. The TrackingDataContainer is returned from the tracking factory.
     *
     * @param dict the pipeline dictionary for accessing the input parameters.
     * @return the return value indicating the processing result of the pipelet.
     * @exception PipeletExecutionException  Indicates the execution error of the pipelet.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        // Get storefront session (req attribute)
        final Session session = (Session) dict.getOptional(DN_SESSION);

        // Get tracking data container (if any)
        Object trackingDataContainer = dict.getOptional(DN_TRACKINGDATACONTAINER);

        // Get authenticated user (if any)
        final User user = (User) dict.getOptional(DN_USER);

        // Get the user ID (if any)
        String uidString = (user != null) ? user.getID() : null;

        // Get the session ID (if any)
        String sidString = (session != null) ? session.getSessionID() : null;

        // Get basket Items Updated result
        AdjustBasketResults adjustBasketResults = (AdjustBasketResults) dict.getOptional(DN_ADJUSTBASKETRESULTS);

        // Get update quantity record from pipeline
        final UpdateQuantityRecords updateQuantityRecords = (UpdateQuantityRecords)dict.getRequired(DN_UPDATEQUANTITYRECORDS);

        // Session ID is passed before user ID here, the reverse of the add and remove product
        // pipelets. AdjustBasketResults may be null because it is read with getOptional.
        BasketChangeQuantitiesEvent basketChangeQuantitiesEvent = basketChangeQuantitiesEventMapper.createBasketChangeQuantitiesEvent(
        		adjustBasketResults,
        		updateQuantityRecords,
        		sidString,
        		uidString,
        		cfg_PageName,
        		cfg_PageType);

        // Now invoke the functionality of the TrackingMgr
        // to handle the tracking data container object of the handlers
        trackingDataContainer = tMgr.handleEvent(basketChangeQuantitiesEvent, trackingDataContainer);

        // Store the result of the TrackingMgr invocation to the dictionary
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        // Always returns 1 ("yes"). A missing UpdateQuantityRecords ends execution earlier through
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
