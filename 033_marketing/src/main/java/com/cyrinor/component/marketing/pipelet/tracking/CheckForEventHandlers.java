package com.cyrinor.component.marketing.pipelet.tracking;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.tracking.TrackingMgr;

/**
 * This pipelet checks whether an event handler for a specific
 * tracking event has been registered so that the TrackingMgr
 * can process the event. It is intended - and not really usable
 * otherwise. Like a filter pipelet (like CheckForPromotions).
 *
 * Return Codes:
 * <UL>
 * <LI>yes, if a tracking event handler for the event has been
 * registered at the TrackingMgr</LI>
 * <LI>no, if no handler for the event has been registered
 * at the TrackingMgr</LI>
 * </UL>
 * </P>
 * Encountered Errors:
 * <UL>
 * <LI>Event class could not be found.</LI>
 * </UL>
 * </P>
 *
 * Pipelet Configuration:
 * <UL>
 * <LI>EventClass - (mandatory) The event class which should be
 * checked for the presence of a tracking event handler referenced by
 * the tracking manager.</LI>
 * </UL>
 *
 */
public class CheckForEventHandlers extends Pipelet {
	//// Configuration properties.
	// ------------------------------------------------------------------
	
    /**
     * Configuration
     * Specify the name of the event class for which to check for registered
     * tracking event handlers.
     */
    public static final String CN_EVENT_CLASS = "EventClass";

		
    /** The tracking manager. */
    @Inject
    private TrackingMgr tMgr;

		/**
		 * Resolved once in init() and reused by every execute() call, so changing the configured
		 * class takes a new init().
		 */
		private Class<?> eventClass;
	
		
		/**
		 * {@inheritDoc}.
		 * Checks whether an event handler for a specific tracking
		 * event has been registered with the {@link TrackingMgr}.
		 */
		@Override
		public int execute(PipelineDictionary dict) {
        // If there is no event handler registered, return with 2
        if (!tMgr.hasRegisteredHandler(eventClass)) {
            // Return code 2 is the "no" exit and 1 is the "yes" exit. The pipeline branches on
            // these numbers, so swapping them inverts the filter.
            return 2;
        }
        // Reached only when the TrackingMgr reports at least one handler for eventClass.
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
    public void init() throws PipelineInitializationException {
        // The configured value is cast to String, so a non-String value under EventClass fails
        // here with a ClassCastException.
        final String cfg_eventClass = (String) getConfiguration().get(CN_EVENT_CLASS);
        
        // A missing EventClass fails the pipeline at initialization rather than at the first
        // execute(), so eventClass is never null in execute() after a successful init().
        if (null == cfg_eventClass) {
            throw new PipelineInitializationException("Mandatory attribute '"
                            + CN_EVENT_CLASS
                            + "' not found in pipelet configuration.");
        }
        
        // Class.forName uses the caller's class loader and runs static initializers of the named
        // class. The name must be fully qualified.
        try {
        	// Storing the Class object lets execute() skip the lookup on every request.
        	this.eventClass = Class.forName(cfg_eventClass);
        } catch (ClassNotFoundException e) {
            // The cause is dropped, so the message names only the configuration key, not the class
            // name that failed to load.
            throw new PipelineInitializationException("'"
                            + CN_EVENT_CLASS
                            + "' could not be found.");
        }
    }

}
