package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.security.StateChangeSafetyMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOKey;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

/**
 * Logs a click event for an AB test, based on primitive string based, CMS
 * request parameters. If an AB test group with ID <code>abTestGroupID</code> is on the
 * list of AB test groups the current user is involved in, and if the AB test includes
 * a CMS object with ID <code>abTestObjectID</code>, an AB test click event is
 * logged.
 *
 */
public class LogABTestClickEvents
                extends Pipelet
{
    /**
     * Input parameter for IDs of AB test groups the current user is involved in.
     */
    public static final String DN_CURRENT_ABTEST_GROUPS = "CurrentABTestGroups";
    
    /**
     * Input parameter for current user.
     */
    public static final String DN_CURRENT_USER = "CurrentUser";
    
    /**
     * Input parameter for current session.
     */
    public static final String DN_CURRENT_SESSION = "CurrentSession";
    
    /**
     * Input parameter for the ID of the AB test group the object belongs to.
     */
    public static final String DN_ABTEST_GROUP_ID = "ABTestGroupID";
    
    /**
     * Input parameter for the ID of the object, the event is logged for.
     */
    public static final String DN_ABTEST_OBJECT_ID = "ABTestObjectID";
    
    /**
     * Input parameter for URL parameters, marking a request as a nested event.
     */
    public static final String DN_NESTED_ABTEST_CLICKS = "NestedABTestClicks";
    
    /**
     * Type of the event for the AB test logger.
     */
    private static final String EVENT_TYPE = "TestObjectClickedEvent";
    
    /**
     * Injected abTestMgr.
     */
    @Inject
    private ABTestMgr abTestMgr;
    
    /**
     * Injected {@link PageletPOFactory}.
     */
    @Inject
    private PageletPOFactory pageletFactory;
    
    /**
     * Injected {@link StateChangeSafetyMgr}.
     */
    @Inject
    private StateChangeSafetyMgr stateChangeSafetyMgr;
    
	/**
	 * The whole execution runs inside a safe changes block, so the session writes done while
	 * logging are accepted; postExecute must close the block that this method opens.
	 */
	public void preExecute()
    {
        stateChangeSafetyMgr.startSafeChangesBlock();
    }
    
	public void postExecute()
    {
        stateChangeSafetyMgr.endSafeChangesBlock();
    }

    /**
     * Get input parameters:
     * <ul>
     * <li><code>DN_CURRENT_ABTEST_GROUPS</code>: IDs of AB test groups the user is involved in.</li> 
     * <li><code>DN_CURRENT_USER</code>: Current user</li> 
     * <li><code>DN_CURRENT_SESSION</code>: Current session</li>
     * <li><code>DN_ABTEST_GROUP_ID</code>: ID of the AB test group the object belongs to</li>
     * <li><code>DN_ABTEST_OBJECT_ID</code>: UUID of the object the event is logged for</li>
     * <li><code>DN_NESTED_ABTEST_CLICKS</code>: URL parameters marking a request as a nested click event.</li>
     * </ul>
     * Optional input parameters:
     * <ul>
     * <li><code>DN_CURRENT_USER</code>: Current user</li> 
     * <li><code>DN_CURRENT_SESSION</code>: Current session</li>
     * <li><code>DN_NESTED_ABTEST_CLICKS</code>: Nested click parameters</li>
     * </ul>
     * 
     * @param dict PipelineDictionary
     * @return PIPELET_NEXT.
     */
    @Override
	public int execute( PipelineDictionary dict )
            throws PipeletExecutionException
    {
        // A null or empty group list ends the pipelet before the required object and group IDs are
        // read, so a user in no test never fails on missing IDs.
        List<String> currentABTestGroups = (Vector<String>)dict.get(DN_CURRENT_ABTEST_GROUPS);
        if( currentABTestGroups == null || currentABTestGroups.isEmpty() )
            return PIPELET_NEXT;
        String aBTestObjectID = (String)dict.getRequired(DN_ABTEST_OBJECT_ID);
        String aBTestGroupID = (String)dict.getRequired(DN_ABTEST_GROUP_ID);
        String nestedABTestClicks = (String)dict.getOptional(DN_NESTED_ABTEST_CLICKS);
        Session currentSession = (Session)dict.getOptional(DN_CURRENT_SESSION);
        String sessionID = currentSession==null ? null : currentSession.getSessionID();
        User currentUser = (User)dict.getOptional(DN_CURRENT_USER);
        String userID = currentUser==null ? null : currentUser.getID();

        try
        {
            // The first click always comes from the dictionary IDs. Each further pass takes the
            // object and group IDs from the decoded nested parameter, and the loop stops once
            // either ID is missing.
            do
            {
                PageletPO pagelet = pageletFactory.getObjectByPrimaryKey( new PageletPOKey(aBTestObjectID));
                logClickEvent( currentABTestGroups, aBTestGroupID, pagelet, currentSession, sessionID, userID );
                // check if nested clicks logging is requested; the loop ends when no further nested click is given
                String[] nestedClick = check4NestedClicks(nestedABTestClicks);
                // The three-element array holds object ID, group ID and the next nested parameter;
                // when no nested parameter was given, all three are null and the loop ends.
                aBTestObjectID = nestedClick[0];
                aBTestGroupID = nestedClick[1];
                nestedABTestClicks = nestedClick[2];
            }while( aBTestGroupID!=null && aBTestObjectID!=null );
        }
        catch (UnsupportedEncodingException e)
        {
            // A decoding failure is only logged, and the pipelet still returns PIPELET_NEXT;
            // clicks already logged in this request stay logged.
            Logger.error(this, "The named character encoding is not supported.", e);
        }
        return PIPELET_NEXT;
    }

    /**
     * Parses the parameter nestedABTestClicks given as URL parameters.
     * 
     * @param nestedABTestClicks the URL encoded nested click parameters
     * @return the object ID, the group ID and the further nested clicks, each <code>null</code> if not given
     * @throws UnsupportedEncodingException if the named encoding is not supported
     */
    private static String[] check4NestedClicks(String nestedABTestClicks)
                    throws UnsupportedEncodingException
    {
        Map<String,String> params;
        if( nestedABTestClicks != null )
        {
            // The value is URL-decoded once as a whole before it is split on '&' and '='. A nested
            // parameter must therefore be encoded one level deeper than its enclosing one for the
            // next pass to decode it again.
            nestedABTestClicks = URLDecoder.decode(nestedABTestClicks, "UTF-8");
            params = decodeURLParameters(nestedABTestClicks);
            // Keys are matched exactly, for example
            // "abTestObjectID=A&abTestGroupID=G&nestedABTestClick=..." yields {A, G, ...}; absent
            // keys come back as null.
            return new String[] { params.get("abTestObjectID"), params.get("abTestGroupID"), params.get("nestedABTestClick") };
        }
        return new String[3];
    }
    
    /**
     * Logs the click event.
     * 
     * @param currentABTestGroups List of IDs of AB test groups the current user is involved in
     * @param aBTestGroupID the ID of the ABTestGroup
     * @param pagelet the {@link PageletPO} instance to log the event for
     * @param currentSession the currentSession
     * @param sessionID the sessionID
     * @param userID the userID
     */
    private void logClickEvent(final List<String> currentABTestGroups, final String aBTestGroupID, final PageletPO pagelet, final Session currentSession, final String sessionID, final String userID) 
    {
        try
        {
            for( String abtgID : currentABTestGroups )
            {
                // Only the group named in the request is logged, and only if the user belongs to
                // it; the break stops the search after the first matching ID.
                if( abtgID.equals(aBTestGroupID) )
                {
                    ABTestGroup abTestGroup = abTestMgr.getABTestGroup(abtgID);
                    // This session key is per group and event type, so a click is logged at most
                    // once per session and group, whichever pagelet was clicked.
                    String eventSessionName = "T_ABTestGroup_" + abTestGroup.getUUID()+ "_" + EVENT_TYPE;
                    if( abTestMgr.isPageletUnderABTest(pagelet, abTestGroup) )
                    {
                        // Without a session no event is logged, because the once-per-session
                        // marker could not be stored.
                        if( currentSession != null && currentSession.getObject(eventSessionName) == null )
                        {
                            abTestMgr.logEvent(abTestGroup,
                                            EVENT_TYPE, 
                                            null, 
                                            null, 
                                            sessionID, 
                                            pagelet.getClass().getCanonicalName(), 
                                            pagelet.getUUID(), 
                                            null, 
                                            userID);
                            currentSession.putObject(eventSessionName, Boolean.TRUE);
                        }
                    }
                    break;
                }
            }
        }
        catch( RuntimeException e )
        {
            Logger.error(this, "A PersistentObject could not be resolved for click-event logging.", e);
        }
        return;
    }
    
    /**
     * Auxiliary method for parsing URL parameters
     *
     * @param encodedParameters encodedParameters
     * @return HashMap with decoded parameters
     */
    private static Map<String, String> decodeURLParameters(final String encodedParameters)
    {
        Map<String, String> decodedParameters;
        if( encodedParameters == null || encodedParameters.isEmpty() )
        {
            decodedParameters = new HashMap<String, String>(1, (float) 1);
        }
        else
        {
            String[] andSplittedParams = encodedParameters.split("&");
            // The capacity is sized to the pair count plus one, with load factor 1, so the map
            // does not resize while it is filled.
            decodedParameters = new HashMap<String, String>(andSplittedParams.length + 1, (float) 1);

            for( String andSplittedParam : andSplittedParams )
            {
                // Pairs without exactly one '=' are dropped, for example "a", "a=" or "a=b=c";
                // values are not decoded again here.
                String[] equalSplittedParam = andSplittedParam.split("=");

                if( equalSplittedParam.length == 2 )
                {
                    decodedParameters.put(equalSplittedParam[0], equalSplittedParam[1]);
                }
            }
        }
        return decodedParameters;
    }
}
