/*
 * Sorts payment services in ascending order of their integer position.
 */
package com.cyrinor.component.payment.capi;

import java.util.Comparator;

public class PaymentServiceBOPositionComparator implements Comparator<PaymentServiceBO>
{
    @Override
    public int compare(PaymentServiceBO o1, PaymentServiceBO o2)
    {
        // Positions 2 and 5 give -3, so o1 sorts first.
        return o1.getPosition() - o2.getPosition();
    }
}
