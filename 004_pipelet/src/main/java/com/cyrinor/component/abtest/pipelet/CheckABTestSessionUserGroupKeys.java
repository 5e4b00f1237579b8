package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks if given keys of A/B test sessions user groups are equal or different
 * and stores the new keys in the session if they differ.
 *
 */
public class CheckABTestSessionUserGroupKeys extends Pipelet
{
    /**
     * Session key prefix for the saved user group keys.
     */
    public static final String SESSION_PREFIX = "T_ABTestGroupCheck_";

    /**
     * The new session user group key.
     */
    public static final String DN_KEY_NEW_SESSION_USER_GROUP_KEYS = "KeyNewSessionUserGroupKeys";

    /**
     * The saved session user group key.
     */
    public static final String DN_KEY_SAVED_SESSION_USER_GROUP_KEYS = "KeySavedSessionUserGroupKeys";

    /**
     * Checks if given keys of A/B test sessions user groups are equal or not
     * and stores the new keys in the session if they differ
     *
     * @param dict the pipeline dictionary
     */
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        final String keySavedSessionUserGroupKeys = (String)dict.getRequired(DN_KEY_SAVED_SESSION_USER_GROUP_KEYS);
        final String keyNewSessionUserGroupKeys = (String)dict.getRequired(DN_KEY_NEW_SESSION_USER_GROUP_KEYS);
        // The saved key is namespaced with the prefix, so the pinned set lives under a different
        // session key than the given name.
        final String keyActualSessionUserGroupKeys = SESSION_PREFIX + keySavedSessionUserGroupKeys;

        final Request request = Request.getCurrent();

        final Set<String> pinnedABTests = getSet(request, keyActualSessionUserGroupKeys);
        final Set<String> newABTests = getSet(request, keyNewSessionUserGroupKeys);

        // check if collections are equal
        if ((pinnedABTests.size() != newABTests.size()) || (! pinnedABTests.containsAll(newABTests)))
        {
            // The unprefixed saved key is removed, while the prefixed key is overwritten below
            // with the new session set itself.
            request.getSession().removeObject(keySavedSessionUserGroupKeys);

            final Object object = request.getSession().getObject(keyNewSessionUserGroupKeys);

            request.getSession().putObject(keyActualSessionUserGroupKeys, object);
        }

        return PIPELET_NEXT;
    }

    /**
     * Always returns a set, never null; a missing or non-Set value, or non-String elements, are
     * treated as empty or skipped.
     */
    @SuppressWarnings("unchecked")
    private static Set<String> getSet(final Request request, final String key)
    {
        final Object uuids = request.getSession().getObject(key);
        Set<String> uuidSet = null;

        if ((uuids != null) && (uuids instanceof Set))
        {
            final Set<String> sessionSet = (Set<String>) uuids;
            // A copy is made, so callers can compare freely without changing the set held in the
            // session.
            uuidSet = new HashSet<String>(sessionSet.size() + 1, 1.0f);
            for (final Object currentUUID : sessionSet)
            {
                if ((currentUUID != null) && (currentUUID instanceof String))
                {
                    uuidSet.add((String) currentUUID);
                }
            }
        }

        if (uuidSet == null)
        {
            uuidSet = new HashSet<String>(1, 1.0f);
        }
        return uuidSet;
    }
}
