package com.cyrinor.component.requisition.internal;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.FilterCondition;

/**
 * Internal helper class to filter orders by export status.
 */

public class OrderExportStatusCondition extends FilterCondition {

    /**
     * -1 is only the value before construction finishes. The constructor either sets a parsed
     * status or throws.
     */
    private int exportStatus = -1;

    /**
     * Constructor
     * 
     * @param inputParams input parameters for this condition, can also be
     *            ignored
     * @param configParams configuration parameters for this condition. full
     *            parametrization is required for this condition. the parameters
     *            are checked during construction and an
     *            IllegalArgumentException is thrown if they don't allow for the
     *            creation of a valid instance of the condition.
     */
    public OrderExportStatusCondition(Object[] inputParams, String[] configParams) {
        // check input parametrization
        /// checking for input parameters is not required here as of the
        // moment

        // check configuration parameters
        if ((configParams == null) || (configParams.length == 0)) { throw new IllegalArgumentException(
                "config parameters array must "
                + " not be null or empty"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // When several config parameters are given, the last non-null one wins. Earlier values are
        // ignored.
        String str = null;
        for (int i = 0; i < configParams.length; i++) {
            if (configParams[i] != null) {
                str = configParams[i];
            }
        }
        if (str == null) { throw new IllegalArgumentException(
                "no order export status provided"); //$NON-NLS-1$
        }

        // A non-numeric value throws NumberFormatException here, not the IllegalArgumentException
        // the doc describes.
        exportStatus = Integer.parseInt(str);
    }

    /**
     * Check whether the given object is an order with the configured export
     * status.
     * 
     * @param obj the object to be tested
     * @return true if it matches the condition, false otherwise.
     */
    public boolean isValid(Object obj) {
        // Non-Order objects never match, so mixed collections can be filtered without casting
        // errors.
        if (!(obj instanceof Order)) { return false; }

        try {
            return ((Order) obj).getExportStatus() == exportStatus;
        } catch (SystemException ex) {
            // A failed status read is logged only at DEBUG and treated as no match, so the order
            // is silently filtered out.
            Logger.log(LogScope.DEBUG, "requisition", this, "requisition.Exception", ex); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return false;
    }
}
