/*
 * Deletes a profanity check configuration by handing the ProfanityCheckConfiguration object from
 * the pipeline dictionary to ProfanityCheckService.removeProfanityCheckConfiguration.
 */
package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

 public class RemoveProfanityCheckConfiguration extends Pipelet {

     public static final String DN_PROFANITY_CHECK_CONFIGURATION = "ProfanityCheckConfiguration";

     /**
      * A missing configuration throws PipeletExecutionException before the service is looked up.
      * Otherwise the pipelet returns PIPELET_NEXT, since the removal call gives back nothing to
      * check.
      */
     public int execute(PipelineDictionary dict) throws PipeletExecutionException {
         ProfanityCheckConfiguration profanityCheckConfiguration = (ProfanityCheckConfiguration) dict.get(DN_PROFANITY_CHECK_CONFIGURATION);
         if (profanityCheckConfiguration == null) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROFANITY_CHECK_CONFIGURATION + "' not available in pipeline dictionary.");
         }

         // The service is resolved through NamingMgr on each execution rather than held in a
         // field.
         ProfanityCheckService profanityCheckService = (ProfanityCheckService) NamingMgr.getService(ProfanityCheckService.class);
         profanityCheckService.removeProfanityCheckConfiguration(profanityCheckConfiguration);
         return PIPELET_NEXT;
     }
 }
