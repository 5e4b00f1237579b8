package com.cyrinor.component.marketing.capi.promotion.abtest;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.Collection;

/**
 * Extension, that provides the access to the assigned AB tests for a specific
 * {@link PromotionBO}.
 */
public interface PromotionBOABTestExtension extends BusinessObjectExtension<PromotionBO>
{

    /**
     * Identifier under which this extension is registered and looked up on a PromotionBO; changing
     * it breaks callers that fetch the extension by this key.
     */
    String EXTENSION_ID = "ABTest";

    /**
     * Returns true if a promotion is assigned to any AB test.
     * 
     * @return true or false
     */
    boolean isUnderABTest();

    /**
     * Returns the list of AB tests the promotion is assigned to.
     * 
     * @return list of {@link ABTest} objects.
     */
    Collection<ABTest> getAssignedABTests();

}
