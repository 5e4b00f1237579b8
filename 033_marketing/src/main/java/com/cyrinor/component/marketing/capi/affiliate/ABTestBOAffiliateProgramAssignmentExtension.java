package com.cyrinor.component.marketing.capi.affiliate;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import java.util.Collection;

/**
 * The affiliate programs that an A/B test is limited to.
 */
public interface ABTestBOAffiliateProgramAssignmentExtension extends BusinessObjectExtension<ABTestBO>
{
    /**
     * The affiliate programs that this extension's A/B test is limited to.
     */
    public Collection<AffiliateProgramBO> getAffiliateProgramBOs();
}
