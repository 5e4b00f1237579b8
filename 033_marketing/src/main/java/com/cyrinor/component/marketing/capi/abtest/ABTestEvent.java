/*
 * Read-only view of one logged A/B test event. Most fields come with a matching ...Null getter
 * that tells whether the value is absent, while getID, getType and getMoney have none.
 */
package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.math.BigDecimal;

/**
 *  A single event.
 */
public interface ABTestEvent
{
    public Money getMoney();

    public long getID();

    public double getDoubleValue();

    /**
     * A primitive double cannot show absence, so check this before getDoubleValue.
     */
    public boolean getDoubleValueNull();

    public String getMoneyCode();

    public boolean getMoneyCodeNull();

    public BigDecimal getMoneyValue();

    public boolean getMoneyValueNull();

    public String getObjectType();

    public boolean getObjectTypeNull();

    public String getObjectValue();

    public boolean getObjectValueNull();

    public String getPipeline();

    public boolean getPipelineNull();

    public String getSessionID();

    public boolean getSessionIDNull();

    public String getType();

    public String getUserID();

    public boolean getUserIDNull();
}
