package com.cyrinor.component.profanitycheck.capi.webform;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.webform.ValidationMethods;
import com.cyrinor.beehive.core.capi.webform.Validator;
import com.cyrinor.beehive.core.capi.webform.ValidatorContext;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

/**
 *  ===================
 * PROPERTIES FILE
 * ===================
 *
 * <resource-properties>
 * The ProfanityCheck Validator fails if the given value contains a word of the list
 *     <property subject="mvc.form.profanityCheckValidator" key="ValidationMessage" type="String" default="A restricted word was found at content. ..." />
 * </resource-properties>
 *
 *
 * ===================
 * DICAT ENTRY
 * ===================
 *    <entry component="Fashion"
 *	       subject="mvc.form.profanityCheckValidator"
 *	       class="com.cyrinor.component.profanitycheck.capi.webform.ProfanityCheckValidator">
 *         <description xml:lang="-x-default">
 *         	<![CDATA[
 *           	If a given value consists any bad word from the configuration this validator returns FAILED
 *         	]]>
 *         </description>
 *         <params>
 *            <param name="CheckAllLocales" value="false">
 *               <description xml:lang="-x-default">
 *               	<![CDATA[
 *                  	Set this flag to false (default value) if only the current locale should be checked against the list of prohibited words OR set to true if the input gets validated against all supported locales within the system.
 *               	]]>
 *               </description>
 *            </param>
 *            <param name="RegExToSplitInputstringIntoWords" value="[\W]">
 *               <description xml:lang="-x-default">
 *               	<![CDATA[
 *                  	The value to be validated is split into parts according to this regular expression and these parts get checked against the restricted words list independently. Default is non-word characters [^a-z0-9_].
 *               	]]>
 *               </description>
 *            </param>
 *            <param name="ProfanityCheckConfigurationID" value="DefaultProfanityCheckList">
 *               <description xml:lang="-ref-" refid="domain-description">
 *                Id of the ProfanityFilterList to be used for validation
 *             </description>
 *            </param>
 *            <param name="ProfanityCheckConfigurationDomainDictionaryKey" value="">
 *               <description xml:lang="-x-default">
 *               [BO cannot be used] The list of filter words is looked up in this domain; without it no check takes place and every non-blank value fails.
 *               	]]>
 *               </description>
 *            </param>
 *         </params>
 *		</entry>
 *
 *
 * ===================
 * EXAMPLE FIELD
 * ===================
 * 		<field name="emailInput" required="true" label="Input_Field_Email" description="desEmail">
 *			<max-length>50</max-length>
 *			<regexp>
 *				<rule>\s*[^\s]+@[^\s]+\s*</rule>
 *				<error>Input_Field_Error_Email</error>
 *			</regexp>
 *
 *			<custom>
 *				<rule>com.cyrinor.component.profanitycheck.capi.webform.ProfanityCheckValidator</rule>
 *			</custom>
 *
 *			<email/>
 *		</field>
 *
 *
 */
public class ProfanityCheckValidator implements Validator
{
    /*
     * A list collecting all bad words matched during validation.
     * This way this validator is able to remember it's last findings.
     */
    private Collection<String> matchedBadWords = new TreeSet<>();

    /*
     * Configuration parameter used by the ProfanityCheckValidator. Specifies whether all locale should be checked or the current only:
     * - IF TRUE ALL LOCALES WILL BE CHECKED
     * - IF FALSE (default!) ONLY THIS CURRENT LANGUAGE WILL BE TAKEN
     */
    public static final String CFG_CHECK_ALL_LOCALES = "CheckAllLocales";
    /*
     * Configuration parameter used by the ProfanityCheckValidator. The input string gets split into tokens according to this separator regex.
     */
    public static final String CFG_STRING_SPLIT_REGEX = "RegExToSplitInputstringIntoWords";
    /*
     * Configuration parameter used by the ProfanityCheckValidator. The id of the ProfanityCheckConfiguration used for validation.
     */
    public static final String CFG_CONFIG_ID = "ProfanityCheckConfigurationID";
    /*
     * Configuration parameter used by the ProfanityCheckValidator. The pipeline dictionary key of the Domain to validate against.
     */
    public static final String CFG_DOMAIN_KEY = "ProfanityCheckConfigurationDomainDictionaryKey";

    // we need the Domain & Repository from the current pipelineDictionary !!!!!
    // the Repository is necessary to determine whether the current shopping channel is configured to use the same dictionaries List for verification as for writing
    private static ProfanityCheckService profanityCheckService = (ProfanityCheckService) NamingMgr.getService(ProfanityCheckService.class);

    /**
     * Here the validation is done and return the result.
     * <br>
     *
     * @param context ValidatorContext object.
     *
     * @return ValidationResult, the result of the validation.
     */
    @Override
    public ValidationResult validate(ValidatorContext context)
    {
        // The result starts as a failure; only the null, blank or checked no-match branches below
        // switch it to success, so any other value type fails.
        ValidationResult validationResult = null;
        boolean isValid = false;
        // the findings of this validation only
        matchedBadWords.clear();

        // A null target is accepted, and so is any String that is blank or is checked and yields no
        // matches; a non-String value never sets isValid and therefore fails.
        Object targetValue = context.getTarget().getValue();

        // value not defined is fine (following isValid patterns of other validators)
        if(targetValue == null) {
            isValid = true;
        }
        // lets go for the checks. At this point "contextValue" is a string
        if(targetValue instanceof String) {
            String strToValidate = (String)targetValue;

            if(StringUtils.isBlank(strToValidate))    // also empty string is "ok"
            {
                isValid = true;
            }
            else
            {
                // Both parameters may be absent. A blank split regex leaves the whole input as a
                // single token, and a null config id is still passed on to the service.
                String splitByRegEx = (String)context.getParams().get(CFG_STRING_SPLIT_REGEX);
                String configId = (String)context.getParams().get(CFG_CONFIG_ID);

                // we are going to do validation for each word of the inputstring
                String[] stringsToValidate = {strToValidate};

                // in case some separating characters have to be split by first
                if (StringUtils.isNotBlank(splitByRegEx)) {
                    // String.split drops trailing empty tokens but keeps leading ones. For
                    // example, " a b" split on [\W] gives "", "a", "b", and the empty first token
                    // is still checked.
                    stringsToValidate = strToValidate.split(splitByRegEx);
                }

                // Every token is checked in every locale, so the number of service calls is tokens
                // times locales. With all locales on, three words across four locales make twelve
                // calls. A check that could not take place (no owning domain) fails the validation.
                boolean checked = true;
                for( String oneStringToValidate : stringsToValidate) {
                    for(LocaleInformation loc : getLocalesToCheck(context)) {
                        List<String> newMatches = checkForBadWords(context, loc, configId, oneStringToValidate);
                        if (newMatches == null) {
                            checked = false;
                        } else {
                            matchedBadWords.addAll(newMatches);
                        }
                    }
                }

                if(checked && matchedBadWords.isEmpty())  // we've finished all checks within the resource bundles without any hits
                    isValid = true;
            }
        }

        if (isValid) {
            validationResult = ValidationResult.SUCCESS;
        }
        else {
            // The failure kind depends on the context's stop-on-failure setting: FAILED when it is
            // set, FAILED_CONTINUE otherwise.
            validationResult = ValidationMethods.stopOnFailure(context) ?
                            ValidationResult.FAILED : ValidationResult.FAILED_CONTINUE;
        }

        return validationResult;
    }


    /**
     * Determines the list of {@link LocaleInformation}s to check. The list may contain one or more elements depending on the
     * configured {@value #CFG_CHECK_ALL_LOCALES}. The default list contains only the current locale.
     * When all locales should be checked a list of all configured server locales is generated.
     * @param context
     * @return
     */
    protected List<LocaleInformation> getLocalesToCheck( ValidatorContext context)
    {
        List<LocaleInformation> localeInfos = new ArrayList<>();

        // When the flag is on, every locale from LocaleMgr is checked. Otherwise only the form's
        // locale is checked, giving a list of exactly one entry.
        if( isCheckAllLocalesConfigured(context)) {

            // get all known system locales
            final LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);

            // if desired the validation should get done for all existing BO locales
            localeInfos.addAll(localeMgr.getLocales());
        } else {
            // default behavior: only currentLocale gets checked
            localeInfos.add(context.getTarget().getForm().getLocale());
        }

        return localeInfos;
    }

    /**
     * Checks one word against the configured profanity list for the given locale.
     *
     * @param context
     * @param localeInfo
     * @param configId
     * @param locStrToValidate
     * @return the matched bad words, empty if none were found, null if no domain could be determined
     */
    protected List<String> checkForBadWords(final ValidatorContext context, final LocaleInformation localeInfo, final String configId, final String locStrToValidate) {

        String localeId = localeInfo.getLocaleID();

        // The owning domain is looked up again for every token and locale pair, since it can
        // depend on the locale through the shared-list check.
        Domain domain = determineProfanityCheckConfigurationOwningDomain(context, localeId, configId);

        List<String> newMatches = null;

        // A null domain logs an error and returns null, so an unresolvable domain fails the
        // validation rather than counting as clean input.
        if(domain != null) {

            newMatches = profanityCheckService.validateProfanityCheckWords(domain, localeId, configId, locStrToValidate);
        } else {
            Logger.error(this, "could not determine the ProfanityCheckConfiguration owning domain (LocaleID='{}', no validation took place...", localeId );
        }
        return newMatches;
    }

    /**
     * Checks the configuration for {@value ProfanityCheckValidator#CFG_CHECK_ALL_LOCALES}.
     * @return True in case the configuration enables checking all locales.
     */
    protected boolean isCheckAllLocalesConfigured( ValidatorContext context)
    {
        String cfg_checkAllLocales = (String) context.getParams().get(CFG_CHECK_ALL_LOCALES);
        // A missing parameter means false. Boolean.parseBoolean also returns false for any text
        // other than "true" in any letter case, such as "yes".
        return (cfg_checkAllLocales == null) ? false : Boolean.parseBoolean(cfg_checkAllLocales);
    }

    /**
     * This method can somehow be used when the ValidationResult returns via getMatchedBadWordsList().isEmpty() .
     * @return the matched bad words, separated by ", "
     */
    public String getMatchedBadWords() {
        // The words come out in TreeSet natural order, which is case-sensitive and sorted, not the
        // order in which they were found.
        return StringUtils.join(matchedBadWords, ", ");
    }


    /**
     * @return the collection of matched bad words
     */
    public Collection<String> getMatchedBadWordsList() {
        return matchedBadWords;
    }

    /**
     * Use the ValidatorContext to determine the Domain that owns the configured ProfanityCheckConfiguration which is going to
     * be used for validation. Try to determine Domain from PipelineDictionary.
     * @param context
     * @return
     */
    protected Domain determineProfanityCheckConfigurationOwningDomain(ValidatorContext context, String localID, String configId)
    {
        Domain domain = null;
        String cfg_domainKey = (String) context.getParams().get(CFG_DOMAIN_KEY);
        // Without a domain key parameter no domain is ever resolved, and every check in this
        // validation fails.
        if( StringUtils.isNotBlank(cfg_domainKey)) {
            domain = (Domain) Request.getCurrent().getPipelineDictionary().get(cfg_domainKey);
            if(domain != null)
            {
                final MVCatalogMgr catalogMgr = (MVCatalogMgr) NamingMgr.getManager(MVCatalogMgr.class);
                final Repository currentRepository = catalogMgr.getRepositoryByRepositoryDomain(domain);

                if( currentRepository != null ) {
                    // The repository's owning domain is used only when the service reports that
                    // the channel shares the organization's list; otherwise the pipeline domain is
                    // kept.
                    boolean channelSharesOrganizationsList = profanityCheckService.channelSharesOrganizationsList(currentRepository, localID, configId);

                    if(channelSharesOrganizationsList)
                    {
                        // all good, use the object owning domain (organization/channel/root domain) for validation configuration read
                        domain = currentRepository.getOwningDomain();

                    }
                }
                // The domain is not null here, because this line is reached only inside the branch
                // where the pipeline domain was found.
                Logger.debug(this, "determined domain with name '{}' ", domain.getDomainName() );
            } else {
                // This logs the parameter name, not the value it looked up.
                Logger.error(this, "could not get Domain from PipelineDictionary with key '{}', abort validation...", CFG_DOMAIN_KEY );
            }
        } else {
            Logger.error(this, "could not get parameter '{}' from ValidatorContext, abort validation...", CFG_DOMAIN_KEY );
        }
        return domain;
    }
}
