package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * Removes an given AbTest.
 */
public class RemoveABTest extends Pipelet
{
    /**
     * Configuration parameter to avoid a removal of the given ABTest, if it is enabled. 
     */
    public static final String CN_REMOVE_ONLY_IF_NOT_ENABLED = "RemoveOnlyIfNotEnabled";
    
    /** 
     * Input parameter for ABTest object
     */
    public static final String DN_ABTEST = "ABTest";
    
    /**
     * Output parameter, set if the test was not removed because it is enabled.
     */
    public static final String DN_ABTEST_NOT_DISABLED = "ABTEST_NOT_DISABLED";

    /**
     * The RemoveOnlyIfNotEnabled configuration parameter. If RemoveOnlyIfNotEnabled is set to true,
     * the test is only removed if it is not enabled.
     */
    private boolean cfg_removeOnlyIfNotEnabled = false;
    
    /**
     * Injected ABTestMgr
     */
    @Inject
    private ABTestMgr abTestMgr;
    
    /**
     * Initializes the new instance
     */
    @Override
    public void init()
    {
        String stringRepresentation = (String) getConfiguration().get(
                        CN_REMOVE_ONLY_IF_NOT_ENABLED);
        if (null != stringRepresentation)
        {
            // Any value other than a case-insensitive "true" leaves removal unrestricted.
            cfg_removeOnlyIfNotEnabled = Boolean.parseBoolean(stringRepresentation);
        }
    }
    
    /**
     * Removes an given AbTest.<br>
     * Dictionary input parameter: <code>ABTest</code> (required) <br>
     * Pipelet configuration parameter: <code>RemoveOnlyIfNotEnabled</code> (optional)<br>
     * Dictionary output parameter: <code>ABTEST_NOT_DISABLED</code> (optional)
     *
     * @param dict The PipelineDictionary
     * @return Node <code>PIPELET_NEXT</code> or <code>PIPELET_ERROR</code>
     * @throws PipeletExecutionException
     * <dl>
     * <dt>ABTest(ABTest, <b>required</b>):
     * <dd>the ABTest which should be removed.
     * <dt>RemoveOnlyIfNotEnabled(java.lang.String, <b>optional</b>):
     * <dd>This configuration parameter specifies if the ABTest is removed only if it is not enabled.
     *     If the test is enabled, the "ABTEST_NOT_DISABLED" dictionary entry is set and pipelet execution ends in <code>PIPELET_ERROR</code>. 
     * <dt>ABTEST_NOT_DISABLED(java.lang.String, <b>optional</b>):
     * <dd>This dictionary entry is set if RemoveOnlyIfNotEnabled is true and the ABTest is enabled
     * </dl>
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ABTest abTest = (ABTest)dict.getRequired(DN_ABTEST);
        // The check applies only when configured; otherwise an enabled test is removed as well.
        if(cfg_removeOnlyIfNotEnabled && abTest.isEnabled()) {
            // The key itself is stored as a marker value, so callers can test only whether the
            // entry is present.
            dict.put(DN_ABTEST_NOT_DISABLED, DN_ABTEST_NOT_DISABLED);
            return PIPELET_ERROR;
        }
        
        abTestMgr.removeABTest(abTest);
        return PIPELET_NEXT;
    }
}
