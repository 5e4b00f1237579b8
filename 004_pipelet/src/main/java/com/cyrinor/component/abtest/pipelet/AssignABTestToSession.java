package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.security.StateChangeSafetyMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestConstants;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

import javax.inject.Inject;
import javax.servlet.http.Cookie;

/**
 * This pipelet assigns A/B tests to the current session. 
 * If an A/B test is not assigned to the current session, 
 * the pipelet will determine a random test group 
 * depending on the <code>participant ratio</code> 
 * of the A/B test.
 * After the assignment the pipelet returns the test group of the test 
 * which should be used for the current session.
 */
public class AssignABTestToSession extends Pipelet
{
    /**
     * Per-call holder for the test, session, request and cookie, so the shared pipelet instance
     * keeps no request-specific state between executions.
     */
    private final class CurrentState
    {
        private ABTest currentABTest;
        private String sessionKey;
        private Session currentSession;
        private Request currentRequest;
        private Cookie currentCookie;
        private String cookieName;
        
        /**
         * Create the current state of the A/B Tests
         * @param abTest
         */
        protected CurrentState(final ABTest abTest)
        {
            this.currentABTest = abTest;
        }
    }
    
    /**
     * Dictionary information
     */
    /**
     * the ABTest object of the A/B test
     */
    public final static String DN_ABTEST = "ABTest";
    /**
     * boolean information for using the same test group
     */
    public final static String DB_FORCE_ASSIGNMENT = "ForceAssignment";

    public final static String DN_TESTGROUPUUID_PARAMS = "TestGroupUUIDParams";
    /**
     * The test group.
     */
    public final static String DN_ABTEST_GROUP = "ABTestGroup";
    /**
     * The session of the A/B test.
     */
    public final static String DN_SESSION = "Session";
    /**
     * The current request
     */
    public final static String DN_REQUEST = "Request";
    /**
     * status of the current session
     */
    public final static String DN_PARTICIPANT_STATUS = "ParticipantStatus";

    /**
     * This enums is used to know the participant status of the session
     */
    public static enum ParticipantStatus
    {
        /**
         * A test group has just been assigned to the session
         */
        NEW_PARTICIPANT,
        /**
         * The session does not participate in the A/B test
         */
        NO_PARTICIPANT,
        /**
         * The test group has been assigned to the current session before, 
         * This enums will be returned
         */
        PARTICIPANT
    };

    /**
     * participation random generator
     */
    private static final Random RANDOMIZER_USERS_PARTICIPATION = new Random();

    /**
     * Configuration definitions for A/B test cookies
     */
    private static final String ABTEST_COOKIE_COMMENT = "cyrinor.abtest.cookie.comment";
    private static final String ABTEST_COOKIE_NAME = "cyrinor.abtest.cookie.name";
    private static final String ABTEST_COOKIE_HTTPONLY = "cyrinor.abtest.cookie.httpOnly";
    private static final String ABTEST_COOKIE_DOMAIN = "cyrinor.abtest.cookie.domain";
    private static final String ABTEST_COOKIE_PATH = "cyrinor.abtest.cookie.path";

    /**
     * Configuration key for the secure flag of the A/B test cookie. If it is not configured,
     * the cookie is secured depending on whether the current request is secure.
     */
    @Deprecated
    private static final String ABTEST_COOKIE_SECURE = "cyrinor.abtest.cookie.secure";

    private static final int COOKIE_MAX_AGE_MONTHS_AFTER = 3;

    /**
     * A dash in the session or cookie means the visitor was already judged a non-participant,
     * which differs from null meaning never decided.
     */
    private static final String NO_GROUP_KEY = "-";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * If set, the test group should be fixed for the user.
     */
    private Boolean cfg_forceAssignment;

    @Inject
    private StateChangeSafetyMgr stateChangeSafetyMgr;
    @Inject
    private ConfigurationMgr configurationMgr;
    @Inject
    private SessionMgr sessionMgr;

    /**
     * Starts a safe changes block.
     */
    @Override
    public void preExecute()
    {
        // Session and cookie writes happen during execute, so they are wrapped in a safe-changes
        // block that postExecute closes.
        stateChangeSafetyMgr.startSafeChangesBlock();
    }

    /**
     * Ends the safe changes block.
     */
    @Override
    public void postExecute()
    {
        stateChangeSafetyMgr.endSafeChangesBlock();
    }

    /**
     * Assigns the A/B test to session and returns the test group of the test
     *
     * @param dict the pipeline dictionary
     * @return the result code
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        final ABTest abTest = (ABTest) dict.getRequired(DN_ABTEST);

        //initialize A/B test information objects
        final CurrentState curr = new CurrentState(abTest);
        // The cookie name must be set before any cookie lookup, because the lookups match on it.
        setABTestCookieName(curr);
        curr.sessionKey = abTestMgr.getObjectsKey(abTest);
        curr.currentSession = (Session) dict.getOptional(DN_SESSION);
        curr.currentRequest = (Request) dict.getOptional(DN_REQUEST);
        
        String newGroupUUID = null;
        // Refreshing the status comes first; a disabled or inactive test leaves the dictionary
        // untouched, and no group or status is returned.
        if (isValidAfterRefresh(curr))
        {
            //initialize the ABTestGroupUUID with a session value
            final String sessionGroupUUID = getABTestGroupFromSession(curr);
            
            //initialize the ABTestGroupUUID with a parameter value
            newGroupUUID = getABTestGroupFromParameters(dict, curr);
            
            // get AB Test cookie
            curr.currentCookie = getABTestCookie(curr);

            //If the session has no group, try to get an existing group from cookies.
            if (sessionGroupUUID == null)
            {
                //If the newGroupUUID(from parameters) has no group, try to get an existing group from cookies
                if (newGroupUUID == null)
                {
                    // Order of precedence without a session value: request parameters, then the
                    // cookie, then a random draw.
                    newGroupUUID = getABTestGroupFromCookies(curr);
                }

                // If the group from cookie also has no group, assign the new group to 
                // the A/B test and the session
                if (newGroupUUID == null)
                {
                    // Only reached when nothing was stored anywhere, so the random participation
                    // draw happens at most once per visitor until a value is saved.
                    newGroupUUID = getNewABTestGroup(curr);
                }
            }

            // assign group to session and set return values
            assignABTestGroup(sessionGroupUUID, newGroupUUID, dict, curr);
        }

        return PIPELET_NEXT;
    }

    /**
     * Initializes the pipelet. Reads the configuration of the pipelet.
     *
     * @throws PipelineInitializationException the pipelet cannot be initialized
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        super.init();

        // A missing configuration value means no forced assignment; any text other than "true"
        // (ignoring case) also yields false.
        final String forceAssignment = (String) getConfiguration().get(DB_FORCE_ASSIGNMENT);
        cfg_forceAssignment = Boolean.FALSE;
        if (forceAssignment != null)
        {
            cfg_forceAssignment = Boolean.valueOf(forceAssignment);
        }
    }

    /**
     * Check if the A/B test is valid.
     * Update the status of the A/B test and return true or false depending on the status
     * @param curr
     *              Current state with the test
     * @return true if the test is enabled and its status code is 1 or 2, otherwise false
     */
    private boolean isValidAfterRefresh(final CurrentState curr)
    {
        // The status is recalculated against the current time before it is checked, so a test that
        // started or ended since its last update is judged correctly.
        abTestMgr.updateABTestStatus(curr.currentABTest, new Date());

        // Only status values 1 and 2 count as running; any other status or a disabled test skips
        // assignment.
        return curr.currentABTest.isEnabled() && (curr.currentABTest.getStatus() == ABTestConstants.IN_PROGRESS
                        || curr.currentABTest.getStatus() == ABTestConstants.CLOSED);
    }

    /**
     * Validate an A/B test group and return the UUID of the group.
     * 
     * @param abTestGroupUUID
     *            the UUID of the A/B test group as String
     * @param curr
     *            A/B Tests state
     *
     * @return
     *          <dl>
     *              <dt>-</dt>
     *              <dd>If the value is a dash, which marks that no group is assigned.</dd>
     *          </dl>
     *          <dl>
     *              <dt>null</dt>
     *              <dd>If the value is null, the test group doesn't exist or is not associated to the A/B test.</dd>
     *          </dl>
     *          <dl>
     *              <dt>A/B test group UUID</dt>
     *              <dd>If the test group is associated to A/B Test and is valid</dd>
     *          </dl>
     * 
     */
    private String validateABTestGroup(final String abTestGroupUUID, final CurrentState curr)
    {
    	if (abTestGroupUUID == null) 
    	{
    		return null;
    	}
    	
        // Values are trimmed so a padded UUID from a cookie or parameter still matches.
        final String groupUUID = abTestGroupUUID.trim();

        // a dash marks that no group is assigned
        if (groupUUID.equals(NO_GROUP_KEY))
        {
            return NO_GROUP_KEY;
        }

        // returns null if the group doesn't exist or is assigned to another test
        final ABTestGroup valABTestGroup = abTestMgr.getABTestGroup(groupUUID);
        if (valABTestGroup != null)
        {
            final ABTest valABTest = valABTestGroup.getTest();
            // A group that belongs to a different test is rejected, so a parameter cannot pull a
            // visitor into a foreign test's group.
            if (valABTest.getUUID().equals(curr.currentABTest.getUUID()))
            {
                return valABTestGroup.getUUID();
            }
        }

        return null;
    }

    /**
     * Gets the test group of the A/B test from session.
     *
     * @param curr
     * 			  Current state of A/B test 
     * @return
     *          <dl>
     *              <dt>null</dt>
     *              <dd>  The A/B test is not assigned to the session</dd>
     *          </dl>
     *          <dl>
     *              <dt>A/B test group UUID</dt>
     *              <dd>The UUID of the A/B test group which has been assigned to the session</dd>
     *          </dl>
     *
     * @throws PipeletExecutionException
     * 		The current session could not be found
     */
    private String getABTestGroupFromSession(final CurrentState curr) throws PipeletExecutionException
    {
        if (curr.currentSession == null)
        {
            // Falls back to the request's session when none was passed, and fails hard if there is
            // none, because the result must be stored in a session.
            curr.currentSession = sessionMgr.getCurrentSession();
            if (curr.currentSession == null)
            {
                throw new PipeletExecutionException("Could not get current session.");
            }
        }

        final Object abTestKeyObj = curr.currentSession.getObject(curr.sessionKey);
        // Any non-String session value is turned into text; a null value stays null, meaning not
        // assigned.
        final String tempABTestGroupUUID = Objects.toString(abTestKeyObj, null);
        return validateABTestGroup(tempABTestGroupUUID, curr);
    }

    /**
     * Returns the test group (<code>ABTestGroup</code>) of the A/B test from pipeline dictionary parameters.
     * <p>Every <code>ABTestGroup</code>'s UUID gets validated, if not valid the next param value is checked.</p>
     * <p> Further is checked, if the test group is associated with this A/B test. If not it will not be taken.</p>
     *
     * @param dict
     * 			  The pipeline dictionary parameters value of testgroup uuid
     * @param curr
     *            Current state of A/B test 
     * @return
     *            if the ABTestGroup valid and associate with current test,
     *            return the ABTestGroup's UUID, else return null.
     */
    private String getABTestGroupFromParameters(final PipelineDictionary dict, final CurrentState curr)
    {
        @SuppressWarnings("unchecked")
        final Iterator<String> testGroupUUIDParams = (Iterator<String>) dict.getOptional(DN_TESTGROUPUUID_PARAMS);
        String tempABTestGroupUUID;
        String resultABTestGroupUUID = null;

        // Search for the right abtestgroup until found
        if (testGroupUUIDParams != null)
        {
            // The first valid value wins; a dash also counts as valid and stops the search, so a
            // dash parameter marks the visitor as a non-participant.
            while (testGroupUUIDParams.hasNext() && resultABTestGroupUUID == null)
            {
                tempABTestGroupUUID = testGroupUUIDParams.next();
                resultABTestGroupUUID = validateABTestGroup(tempABTestGroupUUID, curr);
            }
        }

        return resultABTestGroupUUID;
    }

    /**
     * Gets the test group (<code>ABTestGroup</code>) of the A/B test from cookies.
     *
     * @param curr
     *            Current state of A/B test 
     *
     * @return
     *          <dl>
     *              <dt>null</dt>
     *              <dd>No valid A/B test group was found in the cookie</dd>
     *          </dl>
     *          <dl>
     *              <dt>A/B test group UUID</dt>
     *              <dd>The UUID of the A/B test group stored in the cookie</dd>
     *          </dl>
     */
    private String getABTestGroupFromCookies(final CurrentState curr)
    {
        final Cookie abTestCookie = getABTestCookie(curr);
        String abTestGroupUUID = null;

        if (abTestCookie != null)
        {
            abTestGroupUUID = abTestCookie.getValue();
        }

        // return TestGroup UUID if a test group could found in cookie 
        return validateABTestGroup(abTestGroupUUID, curr);
    }

    /**
     * Returns a new A/B test Group.
     *
     * @param curr
     *            Current state of A/B test 
     *
     * @return UUID of the new A/B test Group
     */
    private String getNewABTestGroup(final CurrentState curr)
    {
        // The default is a dash, so a visitor outside the ratio, or a test without a selectable
        // group, is remembered as a non-participant.
        String newABTestGroupUUID = NO_GROUP_KEY;
        ABTestGroup newABTestGroup = null;
        // This gives a value in [0, 100) to compare with the ratio in percent; with a ratio of
        // 20.0, a draw of 19.9 participates and 20.0 does not.
        final double randomPercent = RANDOMIZER_USERS_PARTICIPATION.nextDouble() * 100;
        Logger.debug(this, "Random percent: {0}", new Object[] { Double.valueOf(randomPercent) });
        if (randomPercent < curr.currentABTest.getParticipantRatio())
        {
            Logger.debug(this, " is lower than ratio: {0} -> PARTICIPATE",
                            new Object[] { Double.valueOf(curr.currentABTest.getParticipantRatio()) });
            newABTestGroup = abTestMgr.randomSelectABTestGroup(curr.currentABTest);
            if (newABTestGroup != null)
            {
                newABTestGroupUUID = newABTestGroup.getUUID();
            }
        }
        else
        {
            Logger.debug(this, " is higher than ratio: {0} -> NO ACTION",
                            new Object[] { Double.valueOf(curr.currentABTest.getParticipantRatio()) });
        }

        return newABTestGroupUUID;
    }

    /**
     * Assigns the A/B test group, depending on the session and new used A/B test group
     * <p>
     * If the session has a group which is not a dash, it stays assigned with ParticipantStatus.PARTICIPANT
     * unless a different new group gets assigned.
     * If the session has no group, a new group which is not null or a dash gets assigned.
     * If neither group is set, ParticipantStatus.NO_PARTICIPANT is returned.
     * </p>
     *
     *
     * {@link #setReturnValues(ParticipantStatus, String, PipelineDictionary, CurrentState)}
     * {@link #assignNewABTestGroup(String, String, PipelineDictionary, CurrentState)}
     *
     * @param previousABTestGroupUUID
     * 				the previous A/B test group
     * @param newABTestGroupUUID
     * 				the new A/B test group
     * @param dict
     * 				the pipeline dictionary for setting return parameters
     * @param curr
     *            Current state of A/B test 
     */
    private void assignABTestGroup(final String previousABTestGroupUUID, final String newABTestGroupUUID,
                    final PipelineDictionary dict, final CurrentState curr)
    {
        // A real session group is kept unless a different valid group arrives, and even then only
        // if assignNewABTestGroup accepts it.
        if (previousABTestGroupUUID != null && !previousABTestGroupUUID.equals(NO_GROUP_KEY))
        {
            if (newABTestGroupUUID == null || newABTestGroupUUID.equals(NO_GROUP_KEY))
            {
                // session group is set and new group is empty or NO_GROUP_KEY, that means, there isn't any
            	// group present that could overwrite previous session group
            	setReturnValues(ParticipantStatus.PARTICIPANT, previousABTestGroupUUID, dict, curr);
            }
            else if(previousABTestGroupUUID.equals(newABTestGroupUUID))
            {
                // session group and new group are identical
                setReturnValues(ParticipantStatus.PARTICIPANT, previousABTestGroupUUID, dict, curr);
            }
            else
            {
                // the groups differ, try to assign the new group
                assignNewABTestGroup(newABTestGroupUUID, previousABTestGroupUUID, dict, curr);
            }
        }
        else if (newABTestGroupUUID != null && !newABTestGroupUUID.equals(NO_GROUP_KEY))
        {
            // session has no group, but new group is set
            assignNewABTestGroup(newABTestGroupUUID, null, dict, curr);
        }
        else
        {
            // Otherwise session and new group values are dash or null.
            // A dash as new group is kept, otherwise null is returned.
            setReturnValues(ParticipantStatus.NO_PARTICIPANT, newABTestGroupUUID == null ? null : NO_GROUP_KEY, dict, curr);
        }
    }

    /**
     * Assigns a new A/B test group to the session if the test accepts another participant or the
     * assignment is forced. Otherwise, if the fallback group is null, return NO_PARTICIPANT with null,
     * else proceed to {@link #setReturnValues(ParticipantStatus, String, PipelineDictionary, CurrentState)}
     * with PARTICIPANT and the fallback group.
     *
     * @param newABTestGroupUUID
     * 				the UUID of the selected A/B test group
     * @param fallbackABTestGroupUUID
     *          the previous A/B test group, used if the new group can't be assigned, or null
     * @param dict the pipeline dictionary for setting return parameters
     * @param curr
     *            Current state of A/B test 
     */
    private void assignNewABTestGroup(final String newABTestGroupUUID, final String fallbackABTestGroupUUID,
            final PipelineDictionary dict, final CurrentState curr)
    {
        // The manager is asked first, so it may count the participant; forced assignment bypasses
        // a refusal but not that call.
        if (!abTestMgr.nextParticipant(curr.currentABTest) && !cfg_forceAssignment)
        {
            // fall back to the previous group if there is one
            if (fallbackABTestGroupUUID == null)
            {
                setReturnValues(ParticipantStatus.NO_PARTICIPANT, null, dict, curr);
            }
            else
            {
                setReturnValues(ParticipantStatus.PARTICIPANT, fallbackABTestGroupUUID, dict, curr);
            }
        }
        else
        {
            setReturnValues(ParticipantStatus.NEW_PARTICIPANT, newABTestGroupUUID, dict, curr);
        }
    }

    /**
     * Sets the return values of the pipelet.
     *
     * @param participantStatus
     * 				status of participation
     * @param newABTestGroupUUID
     * 				the UUID of the test group
     * @param dict
     * 				the pipeline dictionary for setting return parameters
     * @param curr
     *            Current state of A/B test 
     */
    private void setReturnValues(final ParticipantStatus participantStatus, final String newABTestGroupUUID,
                    final PipelineDictionary dict, final CurrentState curr)
    {

        // Null means nothing is persisted: no cookie and no session value, only the status and an
        // empty group.
        if (newABTestGroupUUID == null)
        {
            dict.put(DN_PARTICIPANT_STATUS, participantStatus);
            dict.put(DN_ABTEST_GROUP, null);
        }
        else
        {           
            ABTestGroup newABTestGroup = null;
            
            // A new cookie is created and added to the response on the first write or when the value
            // differs from the cookie read at the start of execute, which only the request carries.
            if (curr.currentCookie == null || !newABTestGroupUUID.equals(curr.currentCookie.getValue()))
            	curr.currentCookie = createABTestCookie(curr);
            setABTestCookieValue(newABTestGroupUUID, curr);
            
            // A dash is stored in the cookie and session but maps to no group object in the
            // dictionary.
            if (!newABTestGroupUUID.equals(NO_GROUP_KEY))
            {
            	newABTestGroup = abTestMgr.getABTestGroup(newABTestGroupUUID);
            }            
            
            dict.put(DN_PARTICIPANT_STATUS, participantStatus);
            dict.put(DN_ABTEST_GROUP, newABTestGroup);

            //save the new ABTestGroup's UUID in the user session
            curr.currentSession.putObject(curr.sessionKey, newABTestGroupUUID);
        }
    }

    /**
     * Gets the A/B test cookie if exists.
     *
     * @param curr
     *            Current state of A/B test 
     *
     * @return The A/B test cookie, otherwise NULL
     */
    private Cookie getABTestCookie(final CurrentState curr)
    {
        Cookie abTestCookie = null;

        if (curr.currentRequest == null)
        {
            curr.currentRequest = Request.getCurrent();
        }

        // The servlet API returns null when the request has no cookies, which is handled like an
        // empty array.
        final Cookie[] cookies = curr.currentRequest.getServletRequest().getCookies();
        if (cookies == null || cookies.length == 0)
        {
            return abTestCookie;
        }

        for (final Cookie currentCookie : cookies)
        {
            // Stored names are trimmed before comparing, but the expected name is used as built in
            // setABTestCookieName.
            if (currentCookie.getName().trim().equals(curr.cookieName))
            {
                abTestCookie = currentCookie;
                break;
            }
        }

        return abTestCookie;
    }

    /**
     * Create the A/B test cookie with a dash value and add it to the response
     *
     * @param curr
     *            Current state of A/B test 
     *
     * @return The A/B test cookie
     */
    private Cookie createABTestCookie(final CurrentState curr)
    {
        if (curr.currentRequest == null)
        {
            curr.currentRequest = Request.getCurrent();
        }
        
        // Initialize the cookie with a default value
        final Cookie cookie = new Cookie(curr.cookieName, NO_GROUP_KEY);
        
        // read the cookie settings from the configuration
        final Configuration config = ConfigurationMgr.getInstance().getConfiguration();
        cookie.setComment(config.getString(ABTEST_COOKIE_COMMENT, ""));
        cookie.setPath(config.getString(ABTEST_COOKIE_PATH, "/"));
        cookie.setHttpOnly(config.getBoolean(ABTEST_COOKIE_HTTPONLY, Boolean.TRUE));
        
        // Set the secure property from the configuration if it exists, otherwise depending on the request
        cookie.setSecure(config.getBoolean(ABTEST_COOKIE_SECURE, Boolean.valueOf(curr.currentRequest.isSecure()))); 

        final String cookieDomain = config.getString(ABTEST_COOKIE_DOMAIN);
        final String serverName = curr.currentRequest.getServletRequest().getServerName();

        // The domain is applied only when the server name contains it, so a mismatched
        // configuration does not yield a cookie the browser would reject.
        if (cookieDomain != null && !cookieDomain.isEmpty() && serverName.contains(cookieDomain))
        {
            cookie.setDomain(cookieDomain);
        }
        
        Logger.debug(AssignABTestToSession.class, "A/B Test {} cookie will be set for {} connections. " +
                        "It was configured as {} and request was {}.",
                        new Object[]{curr.currentABTest.getDisplayName(), cookie.getSecure() ? "SECURE" : "ALL",
                        config.getBoolean(ABTEST_COOKIE_SECURE), curr.currentRequest.isSecure() ? "secure (HTTPS)" : "HTTP"});

        // Register the new cookie at the servlet response
        curr.currentRequest.getServletResponse().addCookie(cookie);
        return cookie;
    }

    /**
     * Set the A/B test cookie prefix name and add the selected test UUID to hide
     * the test group names.
     *
     * @param curr
     *            Current state of A/B test 
     */
    private void setABTestCookieName(final CurrentState curr)
    {
        final String cookiePrefix = configurationMgr.getConfiguration().getString(ABTEST_COOKIE_NAME, "ab").trim();
        
        // The test UUID is appended so each test has its own cookie; an empty or dash prefix
        // yields the bare UUID, e.g. "ab-<uuid>" by default.
        curr.cookieName = (!cookiePrefix.isEmpty() && !NO_GROUP_KEY.equals(cookiePrefix)) 
        	? cookiePrefix + "-" + curr.currentABTest.getUUID()
        	: curr.currentABTest.getUUID();
    }

    /**
     * Set the value of the cookie. If the value is null, a dash will be set.
     *
     * @param abTestGroupUUID
     * 				the UUID of the selected A/B test group
     * @param curr
     *            Current state of A/B test 
     */
    private void setABTestCookieValue(final String abTestGroupUUID, final CurrentState curr)
    {
        curr.currentCookie.setValue(abTestGroupUUID == null ? NO_GROUP_KEY : abTestGroupUUID);
        setABTestCookieMaxAge(curr);
    }

    /**
     * Sets expiration date of the A/B test cookie.
     * The expiration date is set on 3 month after the end date of the test.
     *
     * @param curr
     *            Current state of A/B test 
     */
    private void setABTestCookieMaxAge(final CurrentState curr)
    {
        // getEndDate must not be null here, or this line throws; the time is converted to seconds
        // as Cookie.setMaxAge expects.
        final long endTime = curr.currentABTest.getEndDate().getTime() / 1000;
        // a month is counted as 30 days
        final long killTime = endTime + (COOKIE_MAX_AGE_MONTHS_AFTER * 30L * 24 * 60 * 60);
        final long currentTimeSec = System.currentTimeMillis() / 1000;
        // If the test ended more than three months ago this is negative, which the servlet API
        // treats as a browser-session cookie.
        final int maxAge = (int) (killTime - currentTimeSec);
        curr.currentCookie.setMaxAge(maxAge);
    }

}
