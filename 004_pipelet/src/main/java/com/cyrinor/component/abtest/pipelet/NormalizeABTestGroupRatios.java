package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This pipelet ensures that the sum of all AB test group ratios equals a given
 * value in the pipelet configuration.
 */
public class NormalizeABTestGroupRatios extends Pipelet {
  /**
   * Configuration key for the target sum; if it is absent, the sum stays 0.0.
   */
  public static final String CN_FIXED_RATIO_SUM = "FixedRatioSum";
  public static final String DN_ABTEST = "ABTest";

  private double cfg_fixedRatioSum = 0.0;

  @Override
  public void init() throws PipelineInitializationException {
    try {
      String stringRepresentation = (String) getConfiguration().get(CN_FIXED_RATIO_SUM);
      if (null != stringRepresentation) {
        // The value is parsed with the default locale's number format, so the decimal separator
        // depends on the server locale.
        cfg_fixedRatioSum = NumberFormat.getNumberInstance().parse(stringRepresentation).doubleValue();
      }
    } catch (ParseException ex) {
      throw new PipelineInitializationException("Cannot convert Pipelet configuration for the ratio sum.", ex);
    }
  }

  @Override
  public int execute(PipelineDictionary dict) throws PipeletExecutionException {
    ABTest abTest = (ABTest) dict.getRequired("ABTest");

    // ensure that the sum of all test group ratios equals the ratio sum
    if (abTest.getTestGroupsCount() == 1) {
      // special case: only a single test group exists => set test group ratio
      // to the ratio sum
      Iterator<ABTestGroup> groupsIterator = abTest.createTestGroupsIterator();

      while (groupsIterator.hasNext()) {
        ABTestGroup currentGroup = groupsIterator.next();

        // The single group takes the whole sum, even if it is the control group.
        currentGroup.setRatio(cfg_fixedRatioSum);
      }

      return PIPELET_NEXT;
    }

    double fixedRatio = 0.0;
    List<ABTestGroup> otherTestGroups = new ArrayList<ABTestGroup>();
    Iterator<ABTestGroup> groupsIterator = abTest.createTestGroupsIterator();

    while (groupsIterator.hasNext()) {
      ABTestGroup currentGroup = groupsIterator.next();

      // With several control groups, the last one iterated sets the fixed ratio.
      if (currentGroup.isControlGroup()) {
        // get ratio value of the "fixed" ABTest group
        fixedRatio = currentGroup.getRatio();
      } else {
        // save those ABTest groups which will get a normalized ratio
        // (= the not fixed ABTest groups)
        otherTestGroups.add(currentGroup);
      }
    }

    // For example, sum 100 with a control group of 40 gives 60, split into 30 each for two other
    // groups.
    double restRatio = cfg_fixedRatioSum - fixedRatio;
    // If the control group exceeds the sum, no ratio is changed and the error node is taken.
    if (restRatio < 0.0) {
      return PIPELET_ERROR;
    }

    // With no non-control groups the division gives NaN or infinity, but the loop below then has
    // nothing to set.
    double ratioForTestGroups = restRatio / otherTestGroups.size();
    Iterator<ABTestGroup> iterator = otherTestGroups.iterator();

    while (iterator.hasNext()) {
      ABTestGroup testGroup = iterator.next();

      testGroup.setRatio(ratioForTestGroups);
    }

    return PIPELET_NEXT;
  }
}
