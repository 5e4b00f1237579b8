package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBORepository;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.RewriteRule;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleConfiguration;
import com.cyrinor.component.urlrewrite.capi.configuration.UrlRewriteConfigurationConstants;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Abstract base implementation of {@link RewriteRule}. This class is responsible for parsing the rule configuration,
 * checking the applicability to a given context and providing some helpful methods to be used in derived classes.
 */
public abstract class BaseRewriteRule implements RewriteRule, UrlRewriteConfigurationConstants
{
   /**
    * The domain manager whereby a {@link Domain} object can be found by its name/id.
    */
   @Inject
   protected DomainMgr domainMgr;

   /**
    * Used for fetching the {@link CurrentApplicationBOProvider}.
    */
   @Inject
   protected CurrentApplicationBOProvider currentApplicationBOProvider;

   /**
    * Used for looking up locales by their id.
    */
   @Inject
   private LocaleMgr localeMgr;

   /**
    * The rule parameter which contains a regular expression for excluded characters.
    */
   protected static final String EXCLUDED_CHARACTER_RULE = "excludedCharactersRule";

   /**
    * The rule parameter which contains the excluded character.
    */
   protected static final String EXCLUDED_CHARACTERS = "excludedCharacters";

   /**
    * The rule parameter contains the replacement for characters should be replaced
    */
   protected static final String REPLACEMENT_FOR_EXCLUDED_CHARACTERS = "replacementForExcludedCharacters";

   private static final String DELIMITER = " ";

   private static final String MINUS = "-";

   private static final String [] META_CHARACTERS = {"\\","^","$","{","}","[","]","(",")",
           ".","*","+","?","|","<",">","-","&","%"};

   /**
    * The configuration data of this rewrite rule.
    * To access the data use the
    * {@link #getConfiguration()} interface method.
    */
   protected RewriteRuleConfiguration configuration;

   /**
    * Represents the redirect with 301 status: moved permanently
    */
   protected static final String REDIRECT_301 = "redirect-301|";

   /**
    * Represents the redirect with 302 status: found (moved temporarily)
    */
   protected static final String REDIRECT_302 = "redirect-302|";

   /**
    * Instantiates a new rewrite rule.
    */
   public BaseRewriteRule()
   {
      super();
   }

   /**
    * Instantiates a new rewrite rule.
    *
    * @param rewriteRuleConfiguration JAXB configuration object
    */
   public BaseRewriteRule(Rule rewriteRuleConfiguration)
   {
      // create internal object
      this.configuration = new RewriteRuleConfiguration().rule(rewriteRuleConfiguration);

   }

   /**
    * The 'Configuration' access method.
    *
    * @return The type safe configuration object.
    */
   @Override
   public RewriteRuleConfiguration getConfiguration()
   {
      return configuration;
   }

   /**
    * Checks whether this rule is applicable for the given context, based on the configured locales, currencies,
    * sites, server groups and application URL ids.
    *
    * @param context the rewrite context
    * @return <code>true</code> if the rule is applicable for the given context
    */
   protected boolean isApplicable(RewriteContext context)
   {
      // check the configured locales ...
      String locale = context.getLocale();
      // Each filter works the same way: an empty configured list or a null context value lets the
      // rule pass, and only a value missing from a non-empty list rejects it.
      if (locale != null && configuration.getLocales().size() > 0
          && !configuration.getLocales().contains(locale))
      {
         return false;
      }
      // check the configured currencies ...
      String currency = context.getCurrency();
      if (currency != null && configuration.getCurrencies().size() > 0
          && !configuration.getCurrencies().contains(currency))
      {
         return false;
      }
      // check the configured sites ...
      String site = context.getSite();
      if (site != null && configuration.getSites().size() > 0
          && !configuration.getSites().contains(site))
      {
         return false;
      }
      // check the configured server groups ...
      String serverGroup = context.getServerGroup();
      if (serverGroup != null && configuration.getServerGroups().size() > 0
          && !configuration.getServerGroups().contains(serverGroup))
      {
         return false;
      }
      // check the configured application url ids ...
      String appUrlId = context.getAppUrlId();
      if (appUrlId != null && configuration.getApplicationUrlIds().size() > 0
          && !configuration.getApplicationUrlIds().contains(appUrlId))
      {
         return false;
      }
      // ok, rule is applicable for given context
      return true;
   }

   /**
    * Helper function to get the site by the name.
    *
    * @param domainName The name of the site.
    * @return A object of the site.
    */
   protected Optional<Domain> getDomainByName(String domainName)
   {
      // Parse site.
      Domain site = null;
      if (domainName != null)
      {
         site = domainMgr.getDomainByName(domainName);
      }
      return Optional.ofNullable(site);
   }

   /**
    * Get the locale information for the given locale id.
    *
    * @param localeId The string representation of the supported locale, like: en, de, etc.
    * @return The informations for the locale object, or null if no locale id is given
    */
   protected LocaleInformation getLocaleBy(String localeId)
   {
      if (localeId == null)
      {
         return null;
      }

      return localeMgr.getLocaleBy(localeId);
   }

   /**
    * Helper method to get the application business object, which contains all subrepositories from this application.
    *
    * @param site The site for request the application.
    * @param appUrlId Id of the application URL, or '-' for the default application of the site
    * @return The application business object or null if no application business object could be found.
    */
   protected ApplicationBO getApplicationBO(Domain site, String appUrlId)
   {
      // "-" selects the default application of the site; site must not be null, and an unknown id
      // leaves application null and throws below.
      Application application = "-".equals(appUrlId) ? site.getDefaultApplication() : site.getApplicationByID(appUrlId);
      ApplicationBO currentApplicationBO = currentApplicationBOProvider.get();
      // The application is resolved through the repository of the current application, so the
      // current application must be set even when another site is queried.
      ApplicationBORepository applicationBORepository = (ApplicationBORepository) currentApplicationBO.getRepository("ApplicationBORepository");
      ApplicationBO applicationBO = applicationBORepository.getApplicationBOByID(application.getUUID());
      return applicationBO;
   }

   /**
    * Method for slugify a category name. This means replace national characters and spaces with dashes (-).
    *
    * @param input the string which should be slugify
    * @return The slugified string
    */
   protected String slugify(String input)
   {
      // Null becomes an empty string, so callers never receive null.
      if (input == null) return "";

      // to lower case
      String result = input.toLowerCase();
      // replace umlauts and ß
      result = result.replaceAll("ä", "ae").
              replaceAll("ö", "oe").
              replaceAll("ü", "ue").
              replaceAll("ß", "ss");

      // strip accents
      result = StringUtils.stripAccents(result);

      // get the configured replacement for excluded characters
      RewriteRuleConfiguration configuration = getConfiguration();

      String excludedCharacters = configuration.getConfiguration(EXCLUDED_CHARACTERS);
      String replacement = configuration.getConfiguration(REPLACEMENT_FOR_EXCLUDED_CHARACTERS);
      String excludedCharacterRule = configuration.getConfiguration(EXCLUDED_CHARACTER_RULE);


      // add fallback
      replacement = replacement != null ? replacement : MINUS;

      // The custom rule is applied before the single excluded characters, so its replacements can
      // themselves contain or remove those characters.
      if(excludedCharacterRule != null && !excludedCharacterRule.isEmpty()){
         // use provided rule for finding and replacement of 'excluded characters'
         result = getStringByRegxExpression(result, excludedCharacterRule, replacement);
      }

      if(excludedCharacters != null){
         // use the space delimiter to get each character
         String[] characters = excludedCharacters.split(DELIMITER);
         // append value for disabled category name characters
         for (String character : characters)
         {
            //If the string input has meta character then its needed to escape it with backslash.
            result = getStringByRegxExpression(result, escapeMetaCharacters(character), replacement);
         }
         result = result.replaceAll("\\s", replacement);
         // This finds the replacement as literal text and puts it back unchanged, so it leaves the
         // text as it was, also for a replacement with regex metacharacters.
         result = result.replaceAll(Pattern.quote(replacement), replacement);
      }

      // remove other whitespaces
      result = result.replaceAll("\\s", replacement);

      // cut dashes at the beginning and end, collapse repeated dashes
      result = result.replaceAll("^[\\-]{1,}","");
      result = result.replaceAll("[\\-]{1,}$","");
      // E.g. "--a---b--" becomes "a-b".
      result = result.replaceAll("[\\-]{2,}","-");

      // return
      return result;
   }

   /**
    * Method to return string for the given Regex expression
    * @param input the input string
    * @param regxExperssion the regex expression
    * @param replacement the replacement string
    * @return the input with all matches replaced, or the unchanged input if the expression is invalid
    */
   private String getStringByRegxExpression(String input, String regxExperssion, String replacement){
      String result = null;
      Logger.debug(this,"Try to replace pattern '{}' with '{}' in input '{}'",regxExperssion, replacement, input);
      try{
         // using pattern#compile to validate the regex expression
         Pattern.compile(regxExperssion);
         result = input.replaceAll(regxExperssion, replacement);
      }catch (PatternSyntaxException pse) {
         Logger.error(this,"Invalid regular expression used: {}",pse.getPattern());
         result = input;
      }
      return result;
   }

   /**
    *
    * Method to escape the meta character with backslash.
    *
    * @param inputString the input string
    * @return the input string with all meta characters escaped
    */
   private String escapeMetaCharacters(String inputString){
      // The backslash is escaped first, otherwise backslashes added for later characters would be
      // escaped again.
      for (int i = 0; i < META_CHARACTERS.length; i++) {
         if(inputString.contains(META_CHARACTERS[i])){
            inputString = inputString.replace(META_CHARACTERS[i],"\\"+META_CHARACTERS[i]);
         }
      }
      return inputString;
   }

   /**
    * Returns the type of the implementation.
    */
   @Override
   abstract public String getType();

   /**
    * Get a description of the current configuration of this instance. The description contains the rule type and the
    * rule configuration.
    *
    * @return a description of the current configuration
    */
   @Override
   public String toString()
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append("\n - ").append("rule type: "
         + "'" + getType() + "'");
      buffer.append("\n").append(
         "RewriteRuleConfiguration: " + (getConfiguration() != null ? getConfiguration().toString() : "N/A"));
      // return
      return buffer.toString();
   }

}
