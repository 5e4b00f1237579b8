package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.profanitycheck.internal.profanityconfiguration.ProfanityCheckDomainInitializer;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

 /**
  * This Pipelet supports initialization of a domain either with its own profanity
  * dictionary or the ones existing in the cluster config directory
  */
 public class InitializeNewOrganizationWithBadWords extends Pipelet {
     /**
      * an instance of a Domain
      */
     public static final String DN_DOMAIN = "Domain";
     /**
      * Directory in which the dictionaries reside.
      */
     public static final String DN_DIRECTORY_PATH = "DirectoryPath";
     /**
      * this can be set when using a different directory other than the default
      * (default being the cluster config directory)
      * DN_DIRECTORY_PATH takes precedence over this
      */
     public static final String DN_DIRECTORY_NAME = "DirectoryName";

     /**
      * Iterator of LocaleInformation; it is passed on unconsumed, so the initializer walks it
      * once.
      */
     public static final String DN_LOCALES_ITERATOR = "LocalesIterator";

     @Override
     public int execute(PipelineDictionary dict) throws PipeletExecutionException {
         // get domain
         Domain domain = (Domain) dict.get(DN_DOMAIN);
         if (null == domain) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
         }

         Iterator<LocaleInformation> localesIterator = (Iterator<LocaleInformation>) dict.get(DN_LOCALES_ITERATOR);
         if (localesIterator == null) {
             throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALES_ITERATOR + "' not available in pipeline dictionary.");
         }

         String directoryPath = determineDirectoryPath(dict);

         // directoryPath may be null here when no usable directory was found; the initializer
         // receives that null as is.
         ProfanityCheckDomainInitializer.initializeDomainWithProfranityCheckData(domain, directoryPath, localesIterator);

         return PIPELET_NEXT;
     }

     /**
      * Gets path of directory with all dictionaries.
      */
     protected String determineDirectoryPath(PipelineDictionary dict) {
         // determine the directory that contains the dictionaries
         String directoryPath = (String) dict.get(DN_DIRECTORY_PATH);
         // An explicit DirectoryPath wins; DirectoryName is only consulted when DirectoryPath is
         // absent. An empty DirectoryPath is not null and is used as given.
         if (directoryPath == null) {
             // use cluster config directory path
             directoryPath = FileUtils.getClusterConfigDirectory();
             // use specified directory name to find directory below cluster config directory and read dictionaries out of that direcory
             String directoryName = (String) dict.get(DN_DIRECTORY_NAME);
             // A blank name leaves the cluster config directory itself as the source, e.g.
             // "<config>" plus "bad" gives "<config>/bad" on Unix.
             if (StringUtils.isNotBlank(directoryName)) {
                 directoryPath = directoryPath + File.separator + directoryName;
             }
         }

         // check directory exists
         File fileDirectory = new File(directoryPath);
         // Each failed check returns null instead of throwing, so a missing directory only logs at
         // debug level and the pipelet still ends with PIPELET_NEXT.
         if (!fileDirectory.exists()) {
             Logger.debug(this, "directory with name '{}' does not exist...", directoryPath);
             return null;
         }

         if (!fileDirectory.isDirectory()) {
             Logger.debug(this, "file with path '{}' is not a directory...", directoryPath);
             return null;
         }

         // listFiles returns null on an I/O error even after isDirectory passed, so this guards
         // that case; the file list itself is not used further.
         File[] filesToRead = fileDirectory.listFiles();
         if (filesToRead == null) {
             Logger.debug(this, "directoryPath '{}' does not denote a directory...", directoryPath);
             return null;
         }

         return directoryPath;
     }
 }
