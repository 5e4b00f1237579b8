package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.OrderPlacedEvent;
import com.cyrinor.component.marketing.internal.tracking.OrderPlacedEventMapper;

/**
 * The OrderPlacedEvent is fired if other basket intelligence components
 * need to access information about the order that has been placed. The TrackingMgr evaluates
 * whether there are any registered handlers and if so processes
 * the 'OrderPlacedEvent'.
 * This pipelet will pass the received {@link Order} to the
 * OrderPlacedEventMapper where the OrderPlacedEvent data object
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
 * <LI>Order - (mandatory) The placed order to get products from the order
 * and stores them for specific tracking.</LI>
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
 */
public class FireOrderPlacedEvent extends Pipelet
{
    //// Pipeline dictionary parameter and return value keys.
    // ------------------------------------------------------------------
		
    /**
     * Dictionary parameter:
     * Order - The placed order.
     */
    public static final String DN_ORDER = "Order";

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

    /** The order placed event mapper. */
    private OrderPlacedEventMapper orderPlacedEventMapper;

    /** Instantiates a new fire order placed event. */
    public FireOrderPlacedEvent()
    {
        // The mapper is constructed directly, not injected. This pipelet has no init(), so no page
        // configuration reaches the event.
        super();
        // Single mapper instance reused for every event this pipelet fires.
        this.orderPlacedEventMapper = new OrderPlacedEventMapper();
    }


    //// Pipeline execution methods.
    // ------------------------------------------------------------------

    /**
     * {@inheritDoc}.
     *
     * Creates the proper tracking event object based on the OrderPlacedEvent structure
     * as defined by Cyrinor Commerce Management and invokes the TrackingMgr
     * to handle the event. The TrackingDataContainer is returned from the tracking factory.
     *
     * @param dict the pipeline dictionary for accessing the input parameters.
     * @return the return value indicating the processing result of the pipelet.
     * @exception PipeletExecutionException  Indicates the execution error of the pipelet.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        // Get order from pipeline
        final Order order = (Order)dict.getRequired(DN_ORDER);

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
        
        // The order here is user ID, session ID, then the Order, unlike the other mappers, which
        // take the domain object first. No page name or type is passed.
        OrderPlacedEvent ope = orderPlacedEventMapper.createOrderPlacedEvent(
        		uidString,
        		sidString,
        		order);

        // Now invoke the functionality of the TrackingMgr
        // to handle the tracking data container object of the handlers
        trackingDataContainer = tMgr.handleEvent(ope, trackingDataContainer);

        // Store the result of the TrackingMgr invocation to the dictionary
        dict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        // Always returns 1 ("yes"). A missing Order ends execution earlier through getRequired
        // instead.
        return 1;

    }
}
