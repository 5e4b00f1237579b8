package com.cyrinor.component.pmc.internal.impex;

/**
 * this class contains constant values for pmc impex preferences
 */
public class PreferenceConstants {
    /**
     * Preference for ignoring missing model elements during pmc import.
     */
    public static final String PREF_IGNORE_MISSING_MODEL_ELEMENTS = "IgnoreMissingModelElements";
}
