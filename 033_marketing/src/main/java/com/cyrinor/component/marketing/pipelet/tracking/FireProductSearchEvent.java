package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;
import com.cyrinor.component.marketing.capi.tracking.data.v1_1.ProductSearchEvent;
import com.cyrinor.component.marketing.internal.tracking.ProductSearchEventMapper;

/**
 * The ProductSearchEvent is fired if other basket intelligence components
 * need to access information about the search for specific product.
 * The TrackingMgr evaluates whether there are any registered
 * handlers and if so processes the 'ProductSearchEvent'.
 * This pipelet will pass the search term string to the
 * ProductSearchEventMapper where the ProductSearchEvent data object
 * specified by Cyrinor Commerce Management will be created.
 * This data object will then be passed to TrackingMgr to handle it.
 * <P/>
 * This pipelet describes the integration of the TrackingMgr into an
 * existing application code base.
 *
 * Parameters:
 * <UL>
 * <LI>SearchTerm - (optional) The search term string, so data and tracking information can be extracted.</LI>
 * <LI>PageSize - (optional) The size of the rendered search result page.</LI>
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
 */
public class FireProductSearchEvent extends Pipelet
{
    //// Pipeline dictionary parameter and return value keys.
    // ------------------------------------------------------------------
		
    /**
     * Dictionary parameter:
     * SearchTerm - The search term string.
     */
    public static final String DN_SEARCH_TERM = "SearchTerm";

    /**
     * Dictionary parameter:
     * PageSize - The size of the rendered search result page.
     */
    public static final String DN_PAGE_SIZE = "PageSize";
    
    /**
     * Dictionary parameter:
     * TrackingDataContainer - Pipeline dictionary entry to store
     * a data object which is created by a tracking event handler
     * in response to handling a specific tracking event.
     */
    public final static String DN_TRACKINGDATACONTAINER = "TrackingDataContainer";

    
    //// Other data members.
    // ------------------------------------------------------------------

    /** The tracking manager. */
    @Inject
    private TrackingMgr tMgr;

    /** The product search event mapper. */
    private ProductSearchEventMapper productSearchEventMapper;

    /** Instantiates a new fire product search event. */
    public FireProductSearchEvent()
    {
        // The mapper is constructed directly, not injected. This pipelet reads no configuration
        // and no session or user.
        super();
        // Single mapper instance reused for every event this pipelet fires.
        this.productSearchEventMapper = new ProductSearchEventMapper();
    }


    //// Pipeline execution methods.
    // ------------------------------------------------------------------

    /**
     * {@inheritDoc}.
     *
     * Creates the proper tracking event object based on the ProductSearchEvent structure
     * as defined by Cyrinor Commerce Management and invokes the TrackingMgr
     * to handle the event. The TrackingDataContainer is returned from the tracking factory.
     *
     * @param aDict the pipeline dictionary for accessing the input parameters.
     * @return the return value indicating the processing result of the pipelet.
     * @exception PipeletExecutionException  Indicates the execution error of the pipelet.
     */
    @Override
    public int execute(PipelineDictionary aDict) throws PipeletExecutionException {
        // Get the search term 
        final String searchTerm = (String)aDict.getOptional(DN_SEARCH_TERM);

        // Get tracking data container (if any)
        Object trackingDataContainer = aDict.getOptional(DN_TRACKINGDATACONTAINER);
    
        // Get the size of the rendered search result page.
        final Number pageSize = (Number)aDict.getOptional(DN_PAGE_SIZE);
        
        // Assigned on exactly one of the two branches below.
        ProductSearchEvent productSearchEvent;
        
        // A null, zero or negative PageSize falls back to the one-argument factory, so the mapper
        // never receives a non-positive size. The value is truncated by intValue(), for example
        // 2.9 becomes 2, and 0.5 becomes 0 and so takes the fallback.
        if (pageSize != null && pageSize.intValue() > 0) {
            // The literal 1 is passed as the second argument alongside the page size.
            productSearchEvent = productSearchEventMapper.createProductSearchEvent(searchTerm, 1, pageSize.intValue());
        } else {
            // The search term may be null here, because it is read with getOptional.
            productSearchEvent = productSearchEventMapper.createProductSearchEvent(searchTerm);
        }

        // Now invoke the functionality of the TrackingMgr
        // to handle the tracking data container object of the handlers
        trackingDataContainer = tMgr.handleEvent(productSearchEvent, trackingDataContainer);

        // Store the result of the TrackingMgr invocation to the dictionary
        aDict.put(DN_TRACKINGDATACONTAINER, trackingDataContainer);

        // Always returns 1 ("yes"). Every input is optional, so this pipelet has no getRequired
        // failure path.
        return 1;
    }
}
