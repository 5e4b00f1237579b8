/*
 * Removes the assignment of one profanity check configuration, named by its ID, from a domain for
 * one locale. The three inputs are validated and then passed unchanged to
 * ProfanityCheckService.removeProfanityCheckConfigurationAssignment.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import org.apache.commons.lang.StringUtils;

 public class RemoveProfanityCheckConfigurationAssignment extends Pipelet {

     public static final String DN_DOMAIN = "Domain";
     public static final String DN_LOCALE_ID = "LocaleID";

     public static final String DN_PROFANITY_CHECK_CONFIGURATION_ID = "ProfanityCheckConfigurationID";

     /**
      * Validation runs in the order LocaleID, Domain, configuration ID. LocaleID and the ID are
      * rejected when null, empty or whitespace-only by StringUtils.isBlank, while Domain is
      * checked only for null. Any failure throws PipeletExecutionException and no removal happens.
      */
     public int execute(PipelineDictionary dict) throws PipeletExecutionException {
         String localeID = (String) dict.get(DN_LOCALE_ID);
         if (StringUtils.isBlank(localeID)) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE_ID + "' is blank.");
         }

         Domain domain = (Domain) dict.get(DN_DOMAIN);
         if (null == domain) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
         }

         String profanityCheckConfigurationID = (String) dict.get(DN_PROFANITY_CHECK_CONFIGURATION_ID);
         if (StringUtils.isBlank(profanityCheckConfigurationID)) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROFANITY_CHECK_CONFIGURATION_ID + "' is blank.");
         }

         ProfanityCheckService profanityCheckService = (ProfanityCheckService) NamingMgr.getService(ProfanityCheckService.class);
         // The pipelet returns PIPELET_NEXT after this call, so nothing here tells whether an
         // assignment existed.
         profanityCheckService.removeProfanityCheckConfigurationAssignment(domain, localeID, profanityCheckConfigurationID);
         return PIPELET_NEXT;
     }
 }
