/*
 * Replaces the enabled flag, start and end dates, and localized display name and description of an
 * affiliate program with values from the dictionary. Locale, AffiliateProgram and ProgramEnabled
 * must be present. All three are checked before the first setter, so a missing one leaves the
 * program unchanged. For the four optional values, presence sets the field and absence clears it.
 */
package com.cyrinor.component.marketing.pipelet.affiliate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;

import java.util.Date;

/**
 * Updates the enabled flag, dates, display name and description of an AffiliateProgram object.<p>
 *
 * <p><code>
 * public int execute(PipelineDictionary dict) throws PipeletExecutionException;<br>
 * </code></p><p>
 *
 * REQUIRED PARAMETERS<br>
 *
 * AffiliateProgram  a <code>AffiliateProgram</code><br>
 * Locale  <code>LocaleInformation</code><br>
 * ProgramEnabled  enables affiliate program<br>
 *
 *
 * OPTIONAL PARAMETERS<br>
 *
 * StartDate starting date<br>
 * Description  description<br>
 * EndDate  end date<br>
 * DisplayName  display name<br>
 *
 * </p>
 *
 * @pipelet UpdateAffiliateProgram
 *
 */
public class UpdateAffiliateProgram extends Pipelet {
    /** mandatory */
    public static final String DN_PROGRAM_ENABLED = "ProgramEnabled";
    /** optional */
    public static final String DN_END_DATE = "EndDate";
    /** optional */
    public static final String DN_DESCRIPTION = "Description";
    /** optional */
    public static final String DN_START_DATE = "StartDate";
    /** optional */
    public static final String DN_DISPLAY_NAME = "DisplayName";
    /** mandatory */
    public static final String DN_AFFILIATE_PROGRAM = "AffiliateProgram";
    /** mandatory */
    public static final String DN_LOCALE = "Locale";

    /**
     * Executes the pipelet
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        // The locale is passed to the display name and description setters below; the dates and
        // enabled flag do not use it.
        LocaleInformation locale = (LocaleInformation) dict.get(DN_LOCALE);

        if (null == locale) {
            throw new PipeletExecutionException("Mandatory input parameter 'Locale' not available in pipeline dictionary.");
        }

        AffiliateProgram affiliateProgram = (AffiliateProgram) dict.get(DN_AFFILIATE_PROGRAM);

        if (null == affiliateProgram) {
            throw new PipeletExecutionException("Mandatory input parameter 'AffiliateProgram' not available in pipeline dictionary.");
        }

        String displayName = (String) dict.get(DN_DISPLAY_NAME);
        Date startDate = (Date) dict.get(DN_START_DATE);
        String description = (String) dict.get(DN_DESCRIPTION);
        Date endDate = (Date) dict.get(DN_END_DATE);

        // ProgramEnabled is checked after the optional reads but still before any setter runs.
        Boolean programEnabled = (Boolean) dict.get(DN_PROGRAM_ENABLED);

        if (null == programEnabled) {
            throw new PipeletExecutionException("Mandatory input parameter 'ProgramEnabled' not available in pipeline dictionary.");
        }

        // The null check above keeps this unboxing from failing.
        affiliateProgram.setEnabled(programEnabled.booleanValue());

        // Example: StartDate given and EndDate absent, with an end date stored: the start is
        // replaced and setProgramEnd(null) clears the end. No check that the start precedes the
        // end is made here.
        if (startDate != null) {
            affiliateProgram.setProgramStart(startDate);
        } else {
            if (affiliateProgram.getProgramStart() != null) {
                affiliateProgram.setProgramStart(null);
            }
        }

        if (endDate != null) {
            affiliateProgram.setProgramEnd(endDate);
        } else {
            if (affiliateProgram.getProgramEnd() != null) {
                affiliateProgram.setProgramEnd(null);
            }
        }

        // The null test uses the getter without a locale, while the setter takes the locale, so
        // the clearing call happens whenever that getter returns a value.
        if (displayName != null) {
            affiliateProgram.setDisplayName(displayName, locale);
        } else {
            if (affiliateProgram.getDisplayName() != null) {
                affiliateProgram.setDisplayName(null, locale);
            }
        }

        // Description uses the same rule and the same locale as the display name.
        if (description != null) {
            affiliateProgram.setDescription(description, locale);
        } else {
            if (affiliateProgram.getDescription() != null) {
                affiliateProgram.setDescription(null, locale);
            }
        }

        // Once the three mandatory inputs are present, execute always ends here with PIPELET_NEXT.
        return PIPELET_NEXT;
    }
}
