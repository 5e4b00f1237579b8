package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import javax.inject.Inject;

/**
 * Selects a random ABTestGroup from a given ABTest. <br>
 * Input parameter: ABTest
 */
public class RandomSelectABTestGroup extends Pipelet {
  /**
   * Input parameter: abTest
   */
  public static final String DN_ABTEST = "ABTest";
  /**
   * Outputparameter: A randomly selected ABTestGroup
   */
  public static final String DN_ABTEST_GROUP = "ABTestGroup";

  /**
   * The ABTestMgr which is needed to get an randomly selected ABTestGroup
   */
  @Inject
  private ABTestMgr abTestMgr;

  /**
   * @throws PipeletExecutionException
   *           An PipeletExecutionException if the pipelet
   *           fails.
   */
  @Override
  public int execute(PipelineDictionary dict) throws PipeletExecutionException {
    ABTest abTest = (ABTest) dict.getRequired(DN_ABTEST);

    ABTestGroup abTestGroup = abTestMgr.randomSelectABTestGroup(abTest);
    // A null selection ends in the error node and leaves no group in the dictionary.
    if (null == abTestGroup) {
      return PIPELET_ERROR;
    }
    dict.put(DN_ABTEST_GROUP, abTestGroup);
    return PIPELET_NEXT;
  }
}
