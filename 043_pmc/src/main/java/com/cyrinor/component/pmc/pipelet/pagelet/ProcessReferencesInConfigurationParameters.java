package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.inject.Inject;

/**
 * <p>
 * REPLACE
 * <p>
 * <b>ProcessMode</b>: REPLACE
 * <p>
 * <b>RepositoryDomain</b> - The repository domain containing the domain specific content.
 * <p>
 * <b>ReferenceName</b> - The reference name for which all occurrences of the configuration parameters should be
 * replaced.
 * <p>
 * <b>ReferencePath</b> - A possible parent folder(s) of the current reference. <b>Mustn't</b> contain any leading or
 * trailing slashes.<br>
 * For a reference <b>system/foo</b> you need to pass <b>system</b><br>
 * For a new reference <b>system/foo/assets/bar</b> you need to pass <b>system/foo/assets</b><br>
 * For a new reference <b>system/foo/assets/main app/dist</b> you need to pass <b>system/foo/assets/main app</b><br>
 * For a new reference <b>{system}/{foo}/{assets}/bar</b> you need to pass <b>{system}/{foo}/{assets}</b><br>
 * <p>
 * <b>NewReferenceName</b> - The new reference name which should be used from now on.
 * <p>
 * <b>Locale</b>: The locale object to which all cfg parms should be selected (optional) - DEFUALT: Current locale
 * <p>
 * <br>
 * <p>
 * REMOVE
 * <p>
 * <b>ProcessMode</b>: REMOVE
 * <p>
 * <b>RepositoryDomain</b> - The repository domain containing the domain specific content.
 * <p>
 * <b>ReferenceName</b> - The reference name for which all occurrences of the configuration parameters should be
 * removed.
 * <p>
 * <b>ReferencePath</b> - A possible parent folder(s) of the current reference. <b>Mustn't</b> contain any leading or
 * trailing slashes.<br>
 * For a reference <b>system/foo</b> you need to pass <b>system</b><br>
 * For a new reference <b>system/foo/assets/bar</b> you need to pass <b>system/foo/assets</b><br>
 * For a new reference <b>system/foo/assets/main app/dist</b> you need to pass <b>system/foo/assets/main app</b><br>
 * For a new reference <b>{system}/{foo}/{assets}/bar</b> you need to pass <b>{system}/{foo}/{assets}</b><br>
 * Replace a potential folder separator '\' by '/'
 * <p>
 * <b>Locale</b>: The locale object to which all cfg parms should be selected (optional) - DEFUALT: Current locale
 */
public class ProcessReferencesInConfigurationParameters extends Pipelet
{
    /**
     * Pipeline configuration parameter.<br>
     * Mode how this pipelet should run.<br>
     * Possible values:<br>
     * REPLACE, REMOVE
     */
    public static final String CN_PROCESS_MODE = "ProcessMode"; //$NON-NLS-1$

    /**
     * Set only by init, which rejects a missing value; any value other than REPLACE or REMOVE
     * makes execute select and return the parameters without changing them.
     */
    private String cfg_processMode = ""; //$NON-NLS-1$

    public static final String DN_REPOSITORY_DOMAIN = "RepositoryDomain"; //$NON-NLS-1$

    public static final String DN_REFERENCE_NAME = "ReferenceName";  //$NON-NLS-1$

    public static final String DN_REFERENCE_PATH = "ReferencePath";  //$NON-NLS-1$

    public static final String DN_NEW_REFERENCE_NAME = "NewReferenceName";  //$NON-NLS-1$

    public static final String DN_LOCALE = "Locale"; //$NON-NLS-1$

    /*
     * This is the output
     */
    public static final String DN_CONFIGURATIONPARAMETERS = "ConfigurationParameters"; //$NON-NLS-1$

    /**
     * Used only by the field declaration; nothing in this class calls the factory.
     */
    @Inject
    private ConfigurationParameterPOFactory configParamFactory;

    @Inject
    private SessionMgr sessionMgr;
    
    @Inject
    private CurrentApplicationProvider appProvider;

    /**
     * Executes the pipelet.
     * 
     * @param dict Pipeline dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {

        // read new locale object from attribute
        LocaleInformation locale =
                        (LocaleInformation)dict.get(DN_LOCALE);
        // A missing Locale falls back to the locale of the current request, so this pipelet needs
        // an active request when no locale is passed.
        if (locale == null)
        {
            locale = Request.getCurrent().getLocale();
        }

        final String newReferenceName = (String)dict.get(DN_NEW_REFERENCE_NAME);

        final String referencePath = (String)dict.get(DN_REFERENCE_PATH);

        final String referenceName = (String)dict.get(DN_REFERENCE_NAME);

        // build reference path
        String referenceString = ""; //$NON-NLS-1$
        // Stays empty when no NewReferenceName is given, so REPLACE then strips the old reference
        // out of matching values instead of swapping it.
        String newReferenceString = ""; //$NON-NLS-1$
        // Backslashes become slashes and a leading slash is added, e.g. "system\foo" gives
        // "/system/foo".
        if (referencePath != null && !referencePath.isEmpty())
        {
            // The path could contain the old CMP references like {system} , {system}/{foo}...
            // and also a simple shall be referenced format like system or system/foo...
            // we always add a slash one here are we prefix with {
            referenceString += "/" + referencePath.replaceAll("\\\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Built before ReferenceName is appended so both strings share the same path prefix, e.g.
        // path "system" and new name "bar" give "/system/bar".
        if(newReferenceName != null && !newReferenceName.isEmpty())
        {
            newReferenceString = referenceString + "/" + newReferenceName; //$NON-NLS-1$
        }

        // With path "system" and name "foo" the old reference becomes "/system/foo"; with neither
        // given it stays empty and every value contains it.
        if (referenceName != null && !referenceName.isEmpty())
        {
            referenceString += "/" + referenceName; //$NON-NLS-1$
        }

        // Selection uses the wildcarded query form, while replacement below uses the literal
        // string, so a selected value may not contain the literal reference and is then left
        // untouched.
        Collection<ConfigurationParameter> configParams = selectConfigurationParametersWithReference(referenceString,
                        locale);

        if (cfg_processMode.equals("REPLACE")) //$NON-NLS-1$
        {
            replaceReferenceFromConfigurationParameters(configParams, referenceString, newReferenceString, locale);
        }
        else if (cfg_processMode.equals("REMOVE")) //$NON-NLS-1$
        {
            deleteReferenceFromConfigurationParameters(configParams, referenceString, locale);
        }

        // Runs in every mode, including an unknown one, so cached web forms of the selected
        // containers are dropped even when nothing changed.
        removeConfigurationCtnrWebFormFromSession(configParams);

        dict.put(DN_CONFIGURATIONPARAMETERS, configParams);

        return PIPELET_NEXT;
    }

    /**
     * This select all cfg parms for a given reference in a given locale
     * 
     * @param referenceString The reference to load all cfg parms
     * @param locale The locale object for the search
     * @return A list of config parms matching the given reference
     */
    public Collection<ConfigurationParameter> selectConfigurationParametersWithReference(String referenceString,
                    LocaleInformation locale)
    {
        // '{', '|' and '}' are replaced by a wildcard
        referenceString = referenceString.replaceAll("[{|}]", "%");  //$NON-NLS-1$//$NON-NLS-2$
        // single quotes in query needs to be ''
        referenceString = referenceString.replaceAll("'", "''");  //$NON-NLS-1$//$NON-NLS-2$
        
        // Braces and the pipe were turned into '%' and quotes doubled above, e.g. "/{system}/foo"
        // is queried as "/%system%/foo".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Locale", locale); //$NON-NLS-1$
        params.put("Reference", referenceString); //$NON-NLS-1$

        // Uses the current application's query executor when there is one, and a newly created
        // executor otherwise.
        QueryExecutor executor = (appProvider.get() != null)
            ? ((Application) appProvider.get()).getQueryExecutor()
            : QueryExecutor.create();

        return executor.<ConfigurationParameter>getCollection("configuration/GetConfigurationParametersByReference",params);  //$NON-NLS-1$
    }

    /**
     * Replaces in the collection of configs parms all occurrences of "old" reference strings with the "new" reference
     * strings
     * 
     * @param configParams List of cfg parms which needs this update
     * @param referenceString old reference to be replaced
     * @param newReferenceString the new reference string which should be used instead
     * @param locale The locale to which all operations should take place
     */
    public void replaceReferenceFromConfigurationParameters(Collection<ConfigurationParameter> configParams,
                    String referenceString, String newReferenceString, LocaleInformation locale)
    {
        // A null newReferenceString must not reach a matching value here, because String.replace
        // rejects a null replacement.
        processReferenceInConfigurationParameters(configParams, referenceString, newReferenceString, locale, false);
    }

    /**
     * Remove all occurrences of the given reference
     * 
     * @param configParams a list of cfg parm to be removed
     * @param referenceString The reference to be delete
     * @param locale The locale to which the operation should take place
     */
    public void deleteReferenceFromConfigurationParameters(Collection<ConfigurationParameter> configParams,
                    String referenceString, LocaleInformation locale)
    {
        // Delete mode ignores the replacement string, so null is passed.
        processReferenceInConfigurationParameters(configParams, referenceString, null, locale, true);
    }

    /**
     * The function to process the config parms for reference updates.
     * 
     * @param configParams List of cfg parms which needs this update
     * @param referenceString old reference to be replaced
     * @param newReferenceString the new reference string which should be used instead
     * @param locale The locale to which all operations should take place
     * @param deleteMode The delete flag
     */
    @SuppressWarnings("unchecked")
    private void processReferenceInConfigurationParameters(Collection<ConfigurationParameter> configParams,
                    String referenceString, String newReferenceString, LocaleInformation locale, boolean deleteMode)
    {
        // loop through all configuration parameters and check the values
        for (final ConfigurationParameter parameter : configParams)
        {
            // we need to treat multiple and single parms different
            if (parameter.getConfigurationParameterDefinition().isMultiple())
            {
                // Only non-empty collections whose first element is a String are
                // rewritten; other multi values are skipped.
                final Object o = parameter.getValue(locale);

                // the cast to "Collection<String>" isn't checked by the compiler, so we check the class of the
                // components contained in the collection
                if (o instanceof Collection && !((Collection<?>)o).isEmpty()
                                && ((Collection<?>)o).iterator().next() instanceof String)
                {
                    // Values of a multiple parameter that contain the reference are replaced in
                    // REPLACE mode and dropped in delete mode; the rest keep their order.
                    Collection<String> values = (Collection<String>)o;

                    if (values != null && !values.isEmpty())
                    {
                        Collection<String> newValues = new LinkedList<String>();
                        // we need to remove all reference path in each of the entries
                        for (String value : values)
                        {
                            // if the entry doesn't contains a reference we simply add it as is
                            if (!value.contains(referenceString))
                            {
                                newValues.add(value);
                            }
                            else
                            {
                                // if not replace the old reference with the new value - if we aren't in deleting mode
                                if (!deleteMode)
                                {
                                    // here we are just adding the modified value
                                    newValues.add(value.replace(referenceString, newReferenceString));
                                }
                            }
                        }
                        // now we need to replace the old content with the new updated one
                        parameter.removeLocalizedAttribute(parameter.getName(), locale);
                        // The whole localized list is rewritten even when no entry contained the
                        // reference.
                        parameter.putMultipleLocalizedStrings(parameter.getName(), newValues.iterator(), locale);
                    }
                }
            }
            else
            {
                // Non-string single values, including null, are skipped.
                Object o = parameter.getValue(locale);
                if (!(o instanceof String))
                    continue;

                final String value = (String)o;

                // only process value, when it contains the reference
                if (value != null && value.contains(referenceString))
                {
                    // here we first remove the old content
                    parameter.removeLocalizedAttribute(parameter.getName(), locale);
                    // here we are updating (if not in deletingMode)
                    if (!deleteMode)
                    {
                        // Replaces every occurrence of the reference inside the value, not only a
                        // prefix.
                        parameter.putLocalizedString(parameter.getName(),
                                        value.replace(referenceString, newReferenceString), locale);
                    }
                }
            }
        }
    }

    /**
     * Removes all WebForm objects from the session, which were binded to a cfg parm to be processed.
     * 
     * @param configParams a list of cfg parms
     */
    public void removeConfigurationCtnrWebFormFromSession(Collection<ConfigurationParameter> configParams)
    {
        // loop through all configuration parameter and fetch the container
        for (final ConfigurationParameter parameter : configParams)
        {
            // The session is looked up per parameter; without a session nothing is removed.
            ConfigurationParameterCtnr ctnr = parameter.getConfigurationParameterCtnr();
            Session session = sessionMgr.getCurrentSession();

            if (session != null && ctnr != null)
            {

                // 1. build the web form ID of the container
                final String WEB_FORM_PREFIX = "WebForm_"; //$NON-NLS-1$
                // Web forms are stored in the session under "WebForm_" followed by the container
                // UUID.
                final String webFormID = WEB_FORM_PREFIX + ctnr.getUUID();

                // 2. remove the web form from the session
                session.removeObject(webFormID);
            }
        }
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        // A missing ProcessMode fails initialisation; an unknown value is accepted here.
        cfg_processMode = (String)this.getConfiguration().get(CN_PROCESS_MODE);
        if (null == cfg_processMode)
            throw new PipelineInitializationException(
                            "Mandatory attribute '" + CN_PROCESS_MODE + "' not found in pipelet configuration."); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
