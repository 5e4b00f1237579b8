/*
 * Integer values 0 to 3 for the status an A/B test can hold.
 */
package com.cyrinor.component.marketing.capi.abtest;

public interface ABTestConstants
{
    public static final int PENDING_START = 0;
    public static final int IN_PROGRESS = 1;
    public static final int CLOSED = 2;
    public static final int COMPLETED = 3;
}
