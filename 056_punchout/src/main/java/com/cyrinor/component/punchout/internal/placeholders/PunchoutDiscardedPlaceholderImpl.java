/*
 * Registered under the ID "Discarded", this placeholder always yields null instead of the empty
 * string the other placeholders fall back to. Any caller of getValue must handle a null result.
 */
package com.cyrinor.component.punchout.internal.placeholders;

import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.internal.AbstractPunchoutPlaceholder;

/**
 * Returns <code>null</code> as value.
 */
public class PunchoutDiscardedPlaceholderImpl extends AbstractPunchoutPlaceholder {
    public static final String ID = "Discarded";

    @Override
    public String getValue(PunchoutConfigurationContext punchoutConfigurationContext) {
        return null;
    }

    @Override
    public String getId() {
        return ID;
    }
}
