package com.cyrinor.component.pmc.pipelet.pagelet;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * 
 * Pipelet to remove the values of a gien type within configuration parameters. The given configuration parameters
 * iterator is worked off.
 */
public class RemoveConfigurationParameterValueByObject extends RemoveConfigurationParameterValueBase
{

    /**
     * The name of the pipeline dictionary parameter for the iterator on all {@link ConfigurationParameter}s.
     */
    public final static String DN_CONFIGURATION_PARAMETERS = "ConfigurationParameters"; //$NON-NLS-1$

    /**
     * The name of the pipeline dictionary parameter for the object.
     */
    public final static String DN_OBJECT = "Object"; //$NON-NLS-1$

    /**
     * Injected, unlike the sibling pipelets that look it up in init.
     */
    @Inject
    private LocaleMgr localeMgr;

    /**
     * Pipelet input parameter.<br>
     * A collection of {@link ConfigurationParameterType}s, which handle the object. The {@link ParameterValueHandler}
     * of these types will be used in this causes. If this parameter is not given, the types will be obtained from
     * definition of each {@link ConfigurationParameter}.
     */
    public static final String DN_CONFIGURATION_PARAMETER_TYPES = "ConfigurationParameterTypes"; //$NON-NLS-1$

    /**
     * Types are optional; without them the type comes from each parameter's definition.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        final Collection<ConfigurationParameterType> configurationParameterTypes = (Collection<ConfigurationParameterType>)dict
                        .getOptional(DN_CONFIGURATION_PARAMETER_TYPES);

        final Object object = dict.getRequired(DN_OBJECT);

        final Iterator<ConfigurationParameter> configurationParameters = (Iterator<ConfigurationParameter>)dict
                        .getRequired(DN_CONFIGURATION_PARAMETERS);

        while (configurationParameters.hasNext())
        {
            final ConfigurationParameter configurationParameter = configurationParameters.next();
            // Each parameter may resolve a different value handler, so serialization is repeated
            // per parameter.
            removeObjectFromConfigurationParameter(configurationParameter, configurationParameterTypes, object);
        }

        return PIPELET_NEXT;
    }

    /**
     * Removes the serialized form of the given object from a non multi value or from a multi value
     * 
     * @param configParam ConfigurationParameter
     * @param configurationParamTypes The list of parameter types used to identify the right parameter value handler
     * @param object Object to use the right parameter handler to serialize it
     */
    private void removeObjectFromConfigurationParameter(final ConfigurationParameter configParam,
                    Collection<ConfigurationParameterType> configurationParamTypes, Object object)
    {
        Preconditions.checkNotNull(configParam, "The parameter cannot be null!"); //$NON-NLS-1$
        Preconditions.checkNotNull(object, "Object cannot be null!"); //$NON-NLS-1$

        // first we try to transform the given object into a string
        String objectAsString = getObjectAsString(configParam, configurationParamTypes, object);
        // Null means no handler was found or serialization failed; the parameter is then left
        // unchanged.
        if (objectAsString != null)
        {
            // let's remove this string from the configuration parameter
            if (configParam.isLocalized())
            {
                // if the configuration param is localized, we sequentially remove this from all contained localeinfos
                Iterator<LocaleInformation> allLocales = this.localeMgr.createLocaleIterator();
                while (allLocales.hasNext())
                {
                    LocaleInformation localeInformation = allLocales.next();
                    removeObjectFromConfigurationParameter(configParam, localeInformation, objectAsString);
                }
            }
            else
            {
                // The null locale makes the base class use the non-localized attribute.
                removeObjectFromConfigurationParameter(configParam, (LocaleInformation)null, objectAsString);
            }
        }
    }

    @Override
    protected boolean matches(Object obj, String value)
    {
        // Compares the serialized string with each value exactly; a null value never matches.
        return ((obj != null) && obj.toString().equals(value));
    }
    

    /**
     * Returns the string representation of the given object. The string representation depends on the configuration
     * parameter.
     * 
     * @param configParam The configuration parameter.
     * @param configParamTypes The string representation depends on the configuration parameter types<br>
     *            When null, the type of the parameter definition is used.
     * @param obj The object, which will be transformed into the string
     * @return The string representation of the given object or null.
     */
    private String getObjectAsString(ConfigurationParameter configParam,
                    Collection<ConfigurationParameterType> configParamTypes, Object obj)
    {
        Preconditions.checkNotNull(configParam, "Config param cannot be null!"); //$NON-NLS-1$
        Preconditions.checkNotNull(obj, "Object cannot be null!"); //$NON-NLS-1$

        String result = null;

        // The handler is chosen by the object's runtime class, so a subclass instance uses a
        // handler declared for its supertype.
        ParameterValueHandler<Object> parameterValueHandler = getParameterValueHandler(configParam, configParamTypes,
                        obj.getClass());
        if (parameterValueHandler != null)
        {
            // Serialization failures are logged and swallowed so the remaining parameters are
            // still processed.
            try
            {
                // transform the object into its string representation
                result = parameterValueHandler.getSerialized(obj);

                Logger.debug(
                                this,
                                "Parameter value handler with class {} of parameter with def {} successfully converted object of class {} to string {}.", //$NON-NLS-1$
                                new Object[] {parameterValueHandler.getClass(), configParam.getDefinitionQualifiedName(),
                                obj.getClass(), result});
            }
            catch (Exception exc)
            {
                Logger.error(
                                this,
                                "Parameter value handler with class {} of parameter with def {} could not converted object of class {} to string. ", //$NON-NLS-1$
                                new Object[] {parameterValueHandler.getClass(), configParam.getDefinitionQualifiedName(),
                                obj.getClass(), exc});
            }
        }

        return result;
    }

    /**
     * Returns a value handler for given parameter and object.
     * 
     * @param configParam The configuration parameter.
     * @param configParamTypes The identified configuration parameter type will be used for the parameter value handler.
     * @param objClazz The object class.
     * @return The value handler for the given parameter and object or null.
     */
    @SuppressWarnings("unchecked")
    protected ParameterValueHandler<Object> getParameterValueHandler(ConfigurationParameter configParam,
                    Collection<ConfigurationParameterType> configParamTypes, Class<?> objClazz)
    {
        // Both arguments must be non-null; a null type collection means the definition's type is
        // used.
        Preconditions.checkNotNull(configParam, "Config param cannot be null!"); //$NON-NLS-1$
        Preconditions.checkNotNull(objClazz, "Object class cannot be null!"); //$NON-NLS-1$

        Logger.debug(this,
                        "Trying to find the parameter value handler for config param {} and object class {}.", //$NON-NLS-1$
                        new Object[] {configParam.getDefinitionQualifiedName(), objClazz.getName()});

        ParameterValueHandler<Object> result = null;

        // temp list of types elements
        Collection<ConfigurationParameterType> allTypes = new LinkedList<ConfigurationParameterType>();

        // for unknown type we find the real type
        if (configParamTypes == null)
        {
            ConfigurationParameterDefinition configParamDef = configParam.getConfigurationParameterDefinition();
            // An unknown type reference leaves the list empty, so no handler is found and null is
            // returned.
            ConfigurationParameterType type = PageletLoader.INSTANCE
                            .getConfigurationParameterType(configParamDef.getTypeReference());
            if (type == null)
            {
                Logger.error(this, "Cannot find type for param {}", new Object[] {configParam.getDefinitionQualifiedName()}); //$NON-NLS-1$
            }
            else
            {
                Logger.debug(this, "Type forund for config param {}. Type {}", new Object[] {configParam.getDefinitionQualifiedName(), type.getQualifiedName()}); //$NON-NLS-1$
                allTypes.add(type);
            }
        }
        else
        {
            allTypes.addAll(configParamTypes);
        }

        // The first type whose value type accepts the class wins, so order of the given collection
        // decides ties.
        for (ConfigurationParameterType configurationParameterType : allTypes)
        {
            // find a parameter value handler for the given object class
            if (configurationParameterType.getParameterValueHandler().getConfigurationParameterValueType()
                            .isAssignableFrom(objClazz))
            {
                result = configurationParameterType.getParameterValueHandler();
                break;
            }
        }

        if (result != null)
        {
            Logger.debug(this, "Using {} for value handler of {}.", new Object[] {result.getClass().getName(), //$NON-NLS-1$
                            configParam.getDefinitionQualifiedName()});
        }
        else
        {
            Logger.error(this, "Unable to find value handler for config param {}.", //$NON-NLS-1$
                            new Object[] {configParam.getDefinitionQualifiedName()});
        }

        return result;
    }

}
