package com.cyrinor.component.marketing.capi.affiliate;

import java.math.BigDecimal;

/**
 * The sessions and the registered profiles that an affiliate partner or program brought.
 */
public interface AffiliateStatistic
{
    /**
     * Both counts are BigDecimal values, not an integer type.
     */
    public BigDecimal getSessionCount();
    public BigDecimal getProfileCount();
}
