package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

/**
 * Creates an <code>RebateFilterGroup</code> for a certain domain. Allowance or exclusion and the filter object type of own
 * choice can be specified. If an <code>ApplicationUUID</code> is provided together
 * with the Scope application, the <code>ApplicationUUID</code> is set. This pipelet requires a pipeline dictionary
 * input parameter specified by <code>DN_DOMAIN</code> when called. Results are stored within a pipeline dictionary
 * output parameter specified by <code>DN_REBATE_FILTER_GROUP</code>.
 */
public class CreateRebateFilterGroup extends Pipelet
{
    /**
     * Key to retrieve the <code>Domain</code> object within the pipeline dictionary. This object is used for
     * <code>RebateFilterGroup</code> creation.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Key to store the <code>RebateFilterGroup</code> object which is created within this pipelet.
     */
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";

    /**
     * Key to retrieve allowance or exclusion mode from pipeline dictionary. Must be <code>true</code> for exclusion and
     * <code>false</code> for allowance
     */
    public static final String DN_EXCLUSION = "Exclusion";

    /**
     * <code>FilterObjectType</code> which is entered into the <code>RebateFilterGroup</code> that is created.
     */
    public static final String DN_FILTER_OBJECT_TYPE = "FilterObjectType";

    /**
     * <code>FilterScope</code> which is entered into the <code>RebateFilterGroup</code> that is created.
     */
    public static final String DN_SCOPE = "Scope";

    /**
     * Configuration parameter for setting the <code>FilterObjectType</code>.
     */
    public static final String CN_FILTER_OBJECT_TYPE = "FilterObjectType";

    /**
     * Configuration parameter for setting the <code>FilterScope</code>.
     */
    public static final String CN_SCOPE = "Scope";

    /**
     * The field initializers are replaced by whatever init reads, which may be null when the key
     * is not configured.
     */
    private String cfg_filterObjectType = "";
    private String cfg_scope = "";

    /**
     * Optional application UUID set into the new object for the application scope.
     */
    public static final String DN_APPLICATION_UUID = "ApplicationUUID";

    /**
     * Executes the <code>CreateRebateFilterGroup</code> pipelet and creates the <code>RebateFilterGroup</code>.
     *
     * @param dict
     *            pipeline dictionary
     * @return pipelet return (PIPELET_NEXT)
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The application UUID is optional and is applied only for the application scope further
        // down.
        String applicationUUID = (String)dict.getOptional(DN_APPLICATION_UUID);

        /*---< mandatory parameters >---*/
        // get exclusion flag from pipelet dictionary
        Boolean exclusion = (Boolean)dict.get(DN_EXCLUSION);
        if(null == exclusion)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_EXCLUSION + "' not available in pipeline dictionary.");
        }
        // get domain from pipelet dictionary
        Domain domain = (Domain)dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        /*---< not necessary, overwrites config values >---*/
        // gets filterObjectType from pipeline dictionary
        String filterObjectType = (String)dict.get(DN_FILTER_OBJECT_TYPE);
        // A dictionary value takes precedence over the configured value; the config is used only
        // when the dictionary value is null.
        if(null == filterObjectType)
        {
            // Only a null config is rejected; an empty configured string is passed on as is.
            if(null == this.cfg_filterObjectType)
            {
                throw new PipeletExecutionException("Mandatory input parameter '" + DN_FILTER_OBJECT_TYPE
                                + "' neither configured, nor available in pipeline dictionary.");
            }
            filterObjectType = this.cfg_filterObjectType;
        }

        // gets scope from pipeline dictionary
        String scope = (String)dict.get(DN_SCOPE);
        if(null == scope)
        {
            if(null == this.cfg_scope)
            {
                // As with the object type, the error is thrown only when neither source supplies a
                // scope.
                throw new PipeletExecutionException("Mandatory input parameter '" + DN_SCOPE
                                + "' neither configured, nor available in pipeline dictionary.");
            }
            scope = this.cfg_scope;
        }

        // The group is created through a repository bound to the given domain.
        RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(domain);
        RebateFilterGroup rebateFilterGroup = repository.createFilterGroup();

        // The exclusion flag is mandatory and has no config fallback, unlike type and scope.
        rebateFilterGroup.setExclusion(exclusion.booleanValue());

        // sets filterObjectType into created rebateFilterGroup object
        rebateFilterGroup.setFilterObjectType(filterObjectType);
        // sets scope into created rebateFilterGroup object
        rebateFilterGroup.setScope(scope);
        // The UUID is set only when it is non-blank and the scope matches the APPLICATION enum
        // name exactly; otherwise it is silently ignored.
        if(applicationUUID != null && !applicationUUID.trim().isEmpty() && scope.equals(RebateFilterGroup.Scope.APPLICATION.toString()))
        {
            // The trimmed UUID is stored.
            rebateFilterGroup.setApplicationUUID(applicationUUID.trim());
        }

        // stores created rebateFilterGroup object into pipelet dictionary
        dict.put(DN_REBATE_FILTER_GROUP, rebateFilterGroup);
        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        // gets filterObjectType from configuration parameters
        this.cfg_filterObjectType = (String)getConfiguration().get(CN_FILTER_OBJECT_TYPE);
        // gets scope from configuration parameters
        this.cfg_scope = (String)getConfiguration().get(CN_SCOPE);
    }

}
