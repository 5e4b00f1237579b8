/*
 * Deletes the word entries of a profanity check configuration by handing the configuration from
 * the dictionary to ProfanityCheckService.removeProfanityCheckEntries.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

 public class RemoveProfanityCheckWords extends Pipelet {

     public static final String DN_PROFANITY_CHECK_CONFIGURATION = "ProfanityCheckConfiguration";


     /**
      * Only a null configuration is rejected, with PipeletExecutionException, before the service
      * is looked up. After the service call the pipelet continues with PIPELET_NEXT.
      */
     public int execute(PipelineDictionary dict) throws PipeletExecutionException {
         ProfanityCheckConfiguration profanityCheckConfiguration = (ProfanityCheckConfiguration) dict.get(DN_PROFANITY_CHECK_CONFIGURATION);
         if (null == profanityCheckConfiguration) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROFANITY_CHECK_CONFIGURATION + "' not available in pipeline dictionary.");
         }

         // Looked up through NamingMgr on each call, as in the other pipelets of this package.
         ProfanityCheckService profanityCheckService = (ProfanityCheckService) NamingMgr.getService(ProfanityCheckService.class);
         profanityCheckService.removeProfanityCheckEntries(profanityCheckConfiguration);
         return PIPELET_NEXT;
     }
 }
