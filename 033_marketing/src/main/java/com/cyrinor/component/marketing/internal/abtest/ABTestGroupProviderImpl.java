package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroupBO;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroupProvider;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * This is an implementation of <code>ABTestGroupProvider</code> which is based on runtime session information.
 * When the AB test mode stored in the session is "Enabled", the active test groups are
 * determined from the list of test group IDs kept inside the session.
 */
public class ABTestGroupProviderImpl implements ABTestGroupProvider {
    /**
     * Session attribute name to retrieve the ABTest mode
     */
    private static final String ABTEST_MODE = "T_ABTestMode";
    
    /**
     * Session attribute name to retrieve the list of activated AB test group IDs
     */
    private static final String CURRENT_ABTEST_GROUP_UUIDS = "T_CurrentABTestGroupUUIDs";
    
    /**
     * Value for session attribute <code>ABTEST_MODE</code> when AB testing is enabled
     */
    private static final String ABTEST_MODE_ENABLED = "Enabled";
    
    /** Factory for ORM interaction with <code>ABTestGroup</code> */
    @Inject
    private ABTestGroupPOFactory testGroupFactory;

    /** Gives the repository context whose AB test repository the found groups belong to. */
    @Inject
    private BusinessObjectRepositoryContextProvider repositoryContextProvider;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<ABTestGroupBO> getActiveABTestGroups() {
        final Request request = Request.getCurrent();
        // Outside a request, or without a session, both values stay null and the method returns an
        // empty collection.
        final Session session = request == null ? null : request.getSession();
        final Object abTestMode = session == null ? null : session.getObject(ABTEST_MODE);
        Collection<ABTestGroupBO> testGroups = new ArrayList<ABTestGroupBO>();

        // The constant comes first so that a null or non-string mode never throws and simply
        // counts as disabled; the comparison is case-sensitive.
        if (ABTEST_MODE_ENABLED.equals(abTestMode)) {
            testGroups = getABTestGroupsFromSession(session);
        } 
        return testGroups;
    }

    /**
     * Returns a collection of active ABTestGroupBOs based on session information
     * @param session the Session
     * @return Collection of ABTestGroupBO or an empty collection
     */
    @SuppressWarnings("unchecked")
    private Collection<ABTestGroupBO> getABTestGroupsFromSession(Session session) {
        // The session value is cast unchecked; a value of another element type only fails later,
        // when the loop reads it as a String.
        final Collection<String> testGroupIDs = (Collection<String>) session.getObject(CURRENT_ABTEST_GROUP_UUIDS);
        final Collection<ABTestGroupBO> testGroups = new ArrayList<ABTestGroupBO>();
        if (testGroupIDs != null) {
            for (String testGroupID : testGroupIDs) {
                final ABTestGroupPOKey key = new ABTestGroupPOKey(testGroupID);
                // the looked-up group is added to the result when it exists
                final ABTestGroupPO testGroup = testGroupFactory.getObjectByPrimaryKey(key);
                if (testGroup != null) {
                    testGroups.add(new ORMABTestGroupBOImpl(testGroup, repositoryContextProvider
                                    .getBusinessObjectRepositoryContext().getRepository("ABTestBORepository")));
                }
            }
        }
        return testGroups;
    }
    
}
