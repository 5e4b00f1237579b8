package com.cyrinor.component.marketing.capi.abtest;

/**
 * This handler is used to verify if an ABTest is accessible
 * or not. Client's may implement their own logic here. Thus, the
 * method can't be static, but has to be implemented via an
 * interface.
 * To find out a chosen implementation, this interface has to be
 * implemented as a singleton. Additionally the singleton has to be
 * bound to the implemented class via the ancestor declaration in
 * the ImpEx.
 */
public interface ABTestBOAccessibilityHandler
{
    /**
     * Returns if the abTest is accessible. One chosen
     * implementation determine if and ABTest is accessible or not.
     */
    public boolean isAccessible(ABTestBO abTestBO);
}
