/*
 * Sets the words of a profanity check configuration from one text input. The Words string is split
 * into an iterator of words, which is handed with the configuration to
 * ProfanityCheckService.setProfanityCheckWords.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.util.Iterator;

 public class UpdateProfanityCheckWords extends Pipelet {
     public static final String DN_WORDS = "Words";

     public static final String DN_PROFANITY_CHECK_CONFIGURATION = "ProfanityCheckConfiguration";

     /**
      * Regex character class of comma, CR, LF, tab and semicolon; the tab is written as \\t so the
      * regex engine reads it as a tab. For example "foo,bar;baz" yields foo, bar and baz.
      */
     private static final String REGEX_STRING_DELIMITERS = "[,\r\n\\t;]";


     public int execute(PipelineDictionary dict) throws PipeletExecutionException {
         ProfanityCheckConfiguration profanityCheckConfiguration = (ProfanityCheckConfiguration) dict.get(DN_PROFANITY_CHECK_CONFIGURATION);
         if (profanityCheckConfiguration == null) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROFANITY_CHECK_CONFIGURATION + "' not available in pipeline dictionary.");
         }

         // Unlike the configuration, Words is not checked for presence before it is split.
         String words = (String) dict.get(DN_WORDS);

         Iterator<String> checkWordsIterator = StringUtil.string2Iterator(words, REGEX_STRING_DELIMITERS, true, true);

         ProfanityCheckService profanityCheckService = (ProfanityCheckService) NamingMgr.getService(ProfanityCheckService.class);
         profanityCheckService.setProfanityCheckWords(profanityCheckConfiguration, checkWordsIterator);

         return PIPELET_NEXT;
     }
 }
