package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.security.StateChangeSafetyMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

/**
 * Pipelet logs a given ABTest-Event via the ABTestMgr.
 *
 */
public class LogABTestEvent extends Pipelet
{
    /**
     * This set is shared by all instances and filled in init; the set semantics keep repeated init
     * calls from adding duplicates.
     */
    private static final Set<String> EVENT_TYPES_WITH_OBJECTS = new HashSet<String>(4, (float) 1);

	/**
	 * Wrapper for all parameters from the dictionary which are necessary for the logging of the event.
	 *
	 */
	private static final class Wrapper
	{
	    private Session currentSession;
	    private String  sessionID;
	    private String  userID;
	    private Double  doubleValue;
	    private Money   moneyValue;
	    private PersistentObject persistentObject;
	    private String objectType;
	    private String objectUUID;
	}

    /**
     * Dictionary parameter for the current user
     */
    public static final String DN_CURRENT_USER = "CurrentUser";

    /**
     * Dictionary parameter for an ABTestGroup the user is involved in, optional
     */
    public static final String DN_ABTEST_GROUP = "ABTestGroup";

    /**
     * Dictionary input parameter "MoneyValue", optional
     */
    public static final String DN_MONEY_VALUE = "MoneyValue";

    /**
     * Dictionary parameter for the ABTestGroups which the user is involved in, optional
     */
    public static final String DN_ABTEST_GROUPS = "ABTestGroups";

    /**
     * Dictionary parameter for a numerical value, optional
     */
    public static final String DN_DOUBLE_VALUE = "DoubleValue";

    /**
     * Dictionary parameter for a PersistentObject, optional
     */
    public static final String DN_TEST_OBJECT = "TestObject";

    /**
     * Dictionary parameter for the current session
     */
    public static final String DN_CURRENT_SESSION = "CurrentSession";

    /**
     * The type of the event.
     */
    public static final String CN_TYPE = "Type";

    /**
     * Dictionary parameter for the ABTestEvent
     */
    public static final String DN_ABTEST_EVENT = "ABTestEvent";

    /**
     * The event type as configured in the pipelet configuration.
     */
    private String cfg_type = "";

    @Inject
    private ABTestMgr                  abTestMgr;

    /**
     * Injected {@link StateChangeSafetyMgr}.
     */
    @Inject
    private StateChangeSafetyMgr stateChangeSafetyMgr;

	/**
	 * Session writes made while logging happen inside a safe changes block; postExecute closes the
	 * block opened here.
	 */
	public void preExecute()
    {
        this.stateChangeSafetyMgr.startSafeChangesBlock();
    }

	public void postExecute()
    {
        this.stateChangeSafetyMgr.endSafeChangesBlock();
    }

    @Override
	public void init() throws PipelineInitializationException
    {
        // An empty string is accepted as a type here; only a missing Type attribute fails
        // initialization.
        this.cfg_type = (String) this.getConfiguration().get(CN_TYPE);

	    if ( null == cfg_type )
            throw new PipelineInitializationException ("Mandatory attribute 'Type' not found in pipelet configuration.");

	    EVENT_TYPES_WITH_OBJECTS.add("TestObjectViewedEvent"); 
	    EVENT_TYPES_WITH_OBJECTS.add("TestObjectClickedEvent"); 
	    EVENT_TYPES_WITH_OBJECTS.add("TestObjectAppliedEvent");
    }

    /**
     * This pipelet logs the configured ABTest-Event for the given AB test groups.
     * @param dict The <code>PipelineDictionary</code> with following values.
     * @return <code>PIPELET_NEXT</code> or <code>PIPELET_ERROR</code> if no session is given
     * @throws PipeletExecutionException
     * <ul>
     *   <li>ABTestGroup: an AB test group the user is involved in (optional)</li>
     *   <li>ABTestGroups: an iterator of AB test groups the user is involved in (optional)</li>
     *   <li>CurrentSession: the session in which the event occurs (required)</li>
     *   <li>CurrentUser: the current user (optional)</li>
     *   <li>DoubleValue: double value (optional)</li>
     *   <li>MoneyValue: money value (optional)</li>
     *   <li>TestObject: the object which belongs to the event (optional)</li>
     * </ul>
     */
    @Override
	public int execute( PipelineDictionary dict ) throws PipeletExecutionException
    {
        final Wrapper wrap = new Wrapper();
        // get dictionary parameters
        Iterator<ABTestGroup> abTestGroups = (Iterator<ABTestGroup>)dict.getOptional(DN_ABTEST_GROUPS);   
        ABTestGroup abTestGroup = (ABTestGroup)dict.getOptional(DN_ABTEST_GROUP);
        wrap.currentSession = (Session)dict.getOptional(DN_CURRENT_SESSION);
		// Unlike the user, the session is mandatory, because every event type except
		// ItemsOrderedEvent keeps its once-only markers in the session.
		if ( wrap.currentSession == null )
		{
	        Logger.error(this, "Session parameter is null.");
	        return PIPELET_ERROR;
		}
		wrap.sessionID = wrap.currentSession.getSessionID();

	    User currentUser = (User)dict.getOptional(DN_CURRENT_USER);
	    wrap.userID = currentUser==null ? null : currentUser.getID();
	    wrap.doubleValue = (Double)dict.getOptional(DN_DOUBLE_VALUE);
	    wrap.moneyValue = (Money)dict.getOptional(DN_MONEY_VALUE);
	    wrap.persistentObject = (PersistentObject)dict.getOptional(DN_TEST_OBJECT);
	    wrap.objectType = wrap.persistentObject==null ? null : wrap.persistentObject.getClass().getCanonicalName();
	    wrap.objectUUID = wrap.persistentObject==null ? null : wrap.persistentObject.getUUID();
	    // A single group and an iterator may both be given; each is logged, so a group present in
	    // both inputs is handled twice, subject to the session checks.
	    if( abTestGroup != null )
	    {
            logEvent( wrap, abTestGroup );
	    }
	    if( abTestGroups != null )
	    {
	        while( abTestGroups.hasNext() )
	        {
	            logEvent( wrap, abTestGroups.next() );
	        }
	        
	    }

        return PIPELET_NEXT;
    }

    /**
     * @param wrap wrap
     * @param currentABTestGroup currentABTestGroup
     */
    private void logEvent( final Wrapper wrap, final ABTestGroup currentABTestGroup)
    {
        // Object events are dropped without an object, and also when the object is not under the
        // test of this group.
        if( EVENT_TYPES_WITH_OBJECTS.contains(cfg_type) )
        {
            // if event has an object which belongs to it, it must be under the AB test
            if( wrap.persistentObject == null || !abTestMgr.isUnderABTest(wrap.persistentObject, currentABTestGroup) )
                return;
        }

        // The latest-event key is shared by all event types of a group; the once-per-session and
        // applied branches update it too, which affects the deduplication of the other event
        // types.
        String latestSessionEvent = "T_ABTestGroup_" + currentABTestGroup.getUUID() + "_latestEvent";
        String appliedObjects = "T_ABTestGroup_" + currentABTestGroup.getUUID() + "_appliedObjects";
        // viewed and shopping cart events are sent only once per session,
        // all other events only directly after another event
        if ("ItemsOrderedEvent".equals(cfg_type) )
        {
            // always send to the Logger
            sendToLogger( wrap, currentABTestGroup );
        }
        else if( "TestObjectViewedEvent".equals(cfg_type) 
                        || "ShoppingCartEvent".equals(cfg_type) )
        {
            //only one event per session
            String sessionEventLogged = "T_ABTestGroup_" + currentABTestGroup.getUUID() + "_" + cfg_type;
            if( wrap.currentSession.getObject(sessionEventLogged) == null )
            {
                sendToLogger( wrap, currentABTestGroup );
                wrap.currentSession.putObject(latestSessionEvent, cfg_type);
                wrap.currentSession.putObject(sessionEventLogged, Boolean.TRUE);
            }
        }
        else if( "TestObjectAppliedEvent".equals(cfg_type) )
        {
            /**
             * Only one event per applied object and session.
             */
            @SuppressWarnings( "unchecked" )
            Set<String> currentAppliedObjects = (Set<String>) wrap.currentSession.getObject(appliedObjects);
            // Applied events are deduplicated per object UUID within the session.
            if( currentAppliedObjects == null || !currentAppliedObjects.contains(wrap.objectUUID) )
            {
                // Send event to logger and store current AppliedUUID in session 
                sendToLogger( wrap, currentABTestGroup );
                wrap.currentSession.putObject(latestSessionEvent, cfg_type);
                if( null == currentAppliedObjects )
                {
                    currentAppliedObjects = new HashSet<String>(8, (float) 0.8);
                }
                currentAppliedObjects.add(wrap.objectUUID);
                // The set is stored back after adding, so a newly created set also reaches the
                // session.
                wrap.currentSession.putObject(appliedObjects, currentAppliedObjects);
            }
        }
        else
        {
            /**
             * Other events are sent only if the latest event logged in the session
             * was of a different type.
             */
            Object latestEventTypeObject = wrap.currentSession.getObject(latestSessionEvent);
            String latestEventType = null;
            if( latestEventTypeObject != null )
            {
                latestEventType = latestEventTypeObject.toString();
            }
            // For example, two identical events in a row log once, while alternating event types
            // log every time.
            if( latestEventType == null || !latestEventType.equals(cfg_type) )
            {
                sendToLogger( wrap, currentABTestGroup );
                wrap.currentSession.putObject(latestSessionEvent, cfg_type);
            }
        }
    }

    /**
     * @param wrap wrapper for the current parameters
     * @param currentABTestGroup the current abtestgroup
     */
    private void sendToLogger( final Wrapper wrap, ABTestGroup currentABTestGroup )
    {
        abTestMgr.logEvent(
                                        currentABTestGroup,
                                        cfg_type,
                                        wrap.doubleValue,
                                        wrap.moneyValue,
                                        wrap.sessionID,
                                        wrap.objectType,
                                        wrap.objectUUID,
                                        null,
                                        wrap.userID);
    }
}
