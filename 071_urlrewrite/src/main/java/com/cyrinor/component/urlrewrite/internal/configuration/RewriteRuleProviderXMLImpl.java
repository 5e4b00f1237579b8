package com.cyrinor.component.urlrewrite.internal.configuration;

import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.capi.file.FileTools;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.binding.rules.Rules;
import com.cyrinor.component.urlrewrite.capi.RewriteRule;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleProvider;
import com.cyrinor.component.urlrewrite.capi.factory.RewriteRuleFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;

/**
 * Fetch all {@link RewriteRule}s from the XML configuration file.
 */
public class RewriteRuleProviderXMLImpl implements RewriteRuleProvider
{
   /**
    * The context path which corresponds to the packaged from the xsd {@link #SCHEMA_PATH}
    */
   protected static final String CONTEXT_PATH = "com.cyrinor.component.urlrewrite.binding.rules";

   /**
    * The XML schema that is used to check the configuration file {@link #RULES_XML_FILENAME}
    */
   protected static final String SCHEMA_PATH = "/resources/bc_urlrewrite/urlrewriterules.xsd";

   protected static final String RULES_XML_FILENAME = "urlrewriterules.xml";
   /**
    * RewriteRuleFactory to wrap the data in an rule object.
    */
   @Inject
   protected RewriteRuleFactory factory;
   @Inject
   protected PropertyMgr propertyMgr;

   /**
    * The rules that are loaded from the file.
    */
   protected List<RewriteRule> rewriteRules = new ArrayList<>();

   /**
    * Unmarshall the XML format.
    */
   protected final XMLUnmarshaller<Rules> unmarshaller = new XMLUnmarshaller<>();

   /**
    * This file will be the source of the rewrite rules configuration.
    */
   protected File source = new File(FileTools.combine(FileUtils.getClusterConfigDirectory(), RULES_XML_FILENAME));
   protected long lastModified = 0;

   protected boolean reload = true;

   /**
    * Read the XML and convert it into a list of `RewriteRule` objects.
    *
    * @param inputStream The input stream of the file.
    * @return A list of `RewriteRule` objects.
    */
   protected List<RewriteRule> readRewriteRules(InputStream inputStream)
   {
      List<RewriteRule> localRewriteRules = new ArrayList<>();
      try
      {

         StreamSource xmlFile = new StreamSource(inputStream);

         InputStream urlRewriteXSDStream = getClass().getResourceAsStream(SCHEMA_PATH);

         // The schema stream may be null if the resource is absent; the unmarshaller then only
         // logs a warning and skips validation.
         Rules rules = unmarshaller.unmarshall(xmlFile, CONTEXT_PATH, new StreamSource(urlRewriteXSDStream));

         List<Rule> configurations = rules.getRule();
         for (Rule configuration : configurations)
         {
            Optional<RewriteRule> rewriteRule = factory.create(configuration);

            // Configurations the factory cannot turn into a rule are dropped silently.
            if(rewriteRule.isPresent()) {
               localRewriteRules.add(rewriteRule.get());
            }
         }
         // Higher priority comes first; the sort is stable, so rules with equal priority keep
         // their order from the file.
         sortRewriteRulesByPriorityDescending(localRewriteRules);
      }
      catch (JAXBException | SAXException e)
      {
         Logger.error(this, "An error occurred while processing XML of rewrite rule configurations.", e);
      }
      return localRewriteRules;
   }

   /**
    * Find and return all rewrite rules data objects
    *
    * @return Collection of all rewrite rules
    */
   @Override
   public List<RewriteRule> getRewriteRules()
   {
      // The property is read on every call, so switching file checking on or off takes effect
      // without a restart; when off, the file is read only once or after setSource.
      String checkSource = propertyMgr.getProperty("cyrinor.urlrewrite.CheckSource", "false");
      if("true".equalsIgnoreCase(checkSource)) {
         // Any change of the modification time, newer or older, triggers a reload; a missing file
         // reports 0, which differs from a loaded timestamp and so also triggers one.
         if (source.lastModified() != lastModified) {
            reload = true;
         }
      }

      if (reload)
      {
         // The reload flag is read outside the lock, so two callers may both enter and load the
         // file one after the other; the result is the same list either way.
         synchronized (this)
         {
            // load file
            try
            {
               FileInputStream fileInputStream = new FileInputStream(source);

               // The timestamp is taken before parsing, so a file that fails to parse is not
               // retried until it changes again.
               lastModified = source.lastModified();

               // A parse failure yields an empty list rather than keeping the previous rules, so a
               // broken file switches all rewriting off.
               rewriteRules = readRewriteRules(fileInputStream);

               Logger.debug(this, "Rewrite rules loaded from '{}'.", source.getAbsolutePath());
            }
            catch (FileNotFoundException e)
            {
               // With no file, the rules become an immutable empty list; callers must not add to
               // the returned list.
               rewriteRules = Collections.emptyList();
               Logger.error(this, "Rewrite rules file not found.", e);
            }

            // Cleared even after a failure, so a missing file is not looked up again until its
            // timestamp changes or setSource is called.
            reload = false;
         }
      }

      return rewriteRules;
   }

   /**
    * Sorts the list of rewrite rules based on their priority in descending order.
    *
    * @param rewriteRules The list of rewrite rules to be sorted.
    */
   protected void sortRewriteRulesByPriorityDescending(List<RewriteRule> rewriteRules)
   {
      Comparator<RewriteRule> comparator = Comparator.comparing(rewriteRule -> {
         return rewriteRule.getConfiguration().getPriority();
      });
      Collections.sort(rewriteRules, comparator.reversed());
   }

   @Override
   public void setSource(File file) {
      synchronized (this) {
         // A null file is rejected before anything changes, so the current source stays in place.
         Objects.requireNonNull(file);
         this.source = file;
         this.reload = true;
      }
   }
}
