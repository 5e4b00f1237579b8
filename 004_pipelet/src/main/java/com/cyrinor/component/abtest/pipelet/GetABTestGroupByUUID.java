package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * The <code>GetABTestGroupByUUID</code> gets a ABTest Group by a given UUID. It returns the ABTest Group through the
 * pipeline dictionary entry {@link #DN_ABTEST_GROUP}.
 */
public class GetABTestGroupByUUID extends Pipelet
{
    /**
     * {@link #DN_UUID} parameter to get the ABTest Group by given UUID.
     */
    public static final String DN_UUID = "UUID";

    /**
     * {@link #DN_ABTEST_GROUP} parameter to this output parameter, <code>ABTestGroup</code> object with the given
     * <code>UUID</code> is set.
     */
    public static final String DN_ABTEST_GROUP = "ABTestGroup";

    private static final String NO_GROUP = "-";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * This method gets a ABTest Group by a given UUID. It returns the ABTest Group through pipeline dictionary entry
     * {@link #DN_ABTEST_GROUP}. The passed UUID is provided through pipeline dictionary entry {@link #DN_UUID}.
     *
     * @param dict
     *            a {@link PipelineDictionary} holding the input and output parameters of the pipelet
     *
     * @return {@link Pipelet#PIPELET_NEXT} or {@link Pipelet#PIPELET_ERROR}
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        String uuid = (String)dict.getOptional(DN_UUID);
        // Null, blank and "-" all mean no group; the output is explicitly set to null and ERROR is
        // returned.
        if(null == uuid || uuid.trim().equals(NO_GROUP) || uuid.trim().isEmpty())
        {
            dict.put(DN_ABTEST_GROUP, null);
            return PIPELET_ERROR;
        }

        ABTestGroup abTestGroup = abTestMgr.getABTestGroup(uuid);

        // An unknown UUID is treated like a missing one: null output and ERROR.
        if(null == abTestGroup)
        {
            dict.put(DN_ABTEST_GROUP, null);
            return PIPELET_ERROR;
        }

        dict.put(DN_ABTEST_GROUP, abTestGroup);
        return PIPELET_NEXT;
    }
}
