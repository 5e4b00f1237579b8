/*
 * Fetches the profanity words of one configuration for a domain and locale and returns them as one
 * text value. The pipelet validates three dictionary inputs, asks ProfanityCheckService for the
 * matching entries, copies each entry's text into a list and joins that list into
 * ProfanityWordsString. When nothing matches, the pipeline takes the error exit.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckEntry;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

 public class GetProfanityCheckWords extends Pipelet {
     public static final String DN_DOMAIN = "Domain";
     public static final String DN_LOCALE_ID = "LocaleID";

     public static final String DN_PROFANITY_CHECK_CONFIGURATION_ID = "ProfanityCheckConfigurationID";

     public static final String DN_PROFANITY_WORDS_STRING = "ProfanityWordsString";
     public static final String DN_PROFANITY_WORDS_ITERATOR = "ProfanityWordsIterator";

     /**
      * CRLF is placed between entries, which matches the CR and LF delimiters that
      * UpdateProfanityCheckWords splits its Words input on.
      */
     private static final String STRING_SEPARATOR = "\r\n";

     /**
      * Inputs are checked in the order LocaleID, Domain, configuration ID. The first one that is
      * null or blank throws PipeletExecutionException before any service call; a whitespace-only
      * ID counts as blank.
      */
     public int execute(PipelineDictionary dict) throws PipeletExecutionException {
         String localeID = (String) dict.get(DN_LOCALE_ID);
         if (StringUtils.isBlank(localeID)) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE_ID + "' is blank.");
         }

         Domain domain = (Domain) dict.get(DN_DOMAIN);
         if (domain == null) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
         }

         String profanityCheckConfigurationID = (String) dict.get(DN_PROFANITY_CHECK_CONFIGURATION_ID);
         if (StringUtils.isBlank(profanityCheckConfigurationID)) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROFANITY_CHECK_CONFIGURATION_ID + "' is blank.");
         }

         ProfanityCheckService profanityCheckService = (ProfanityCheckService) NamingMgr.getService(ProfanityCheckService.class);
         Iterator<ProfanityCheckEntry> profanityCheckEntries = profanityCheckService.getProfanityCheckEntries(domain, localeID, profanityCheckConfigurationID);
         // An empty result gives PIPELET_ERROR rather than an empty string, and
         // ProfanityWordsString is then not put into the dictionary.
         if (!profanityCheckEntries.hasNext()) {
             return PIPELET_ERROR;
         }

         // The service iterator yields ProfanityCheckEntry objects, so only each entry's text is
         // collected here for joining.
         List<String> profanityCheckEntriesList = new ArrayList<>();
         while (profanityCheckEntries.hasNext()) {
             profanityCheckEntriesList.add(profanityCheckEntries.next().getEntry());
         }

         String profanityWordsString = StringUtil.iterator2String(profanityCheckEntriesList.iterator(), STRING_SEPARATOR);
         dict.put(DN_PROFANITY_WORDS_STRING, profanityWordsString);

         return PIPELET_NEXT;
     }
 }
