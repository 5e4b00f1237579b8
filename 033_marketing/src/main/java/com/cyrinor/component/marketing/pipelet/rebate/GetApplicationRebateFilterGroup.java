package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

/**
 * Retrieves a rebate filter group by an applicationUUID and passes it along into dictionary, if the rebate filter group
 * exists.
 * <P>
 * Description: This pipelet executes checks if a <code>RebateFilterGroup</code> exists for a certain
 * application/filterObjectType combination. <br>
 * If such a <code>RebateFilterGroup</code> exist, they are passed along into the pipeline dictionary. Otherwise
 * pipelet-return <code>ERROR</code> is triggered.
 */
public class GetApplicationRebateFilterGroup extends Pipelet
{
    /**
     * Key to retrieve the <code>Domain</code> object within the pipeline dictionary. This object is used to look up the
     * <code>RebateFilterGroup</code>.
     */
    public final static String DN_DOMAIN = "Domain";

    /**
     * <code>FilterObjectType</code> which has to be specified
     */
    public static final String DN_FILTER_OBJECT_TYPE = "FilterObjectType";

    /**
     * Key to retrieve the <code>RebateFilterGroup</code> which is stored within this pipelet.
     */
    public final static String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";

    /**
     * Configuration parameter for setting the <code>FilterObjectType</code>.
     */
    public final static String CN_FILTER_OBJECT_TYPE = "FilterObjectType";

    /**
     * Replaced in init by the configured value, which may be null.
     */
    private String cfg_filterObjectType = "";

    /**
     * UUID of the application the <code>RebateFilterGroup</code> belongs to.
     */
    public static final String DN_APPLICATION_UUID = "ApplicationUUID";

    /**
     * Executes the <code>GetApplicationRebateFilterGroup</code> pipelet. Pipelet return is <code>PIPELET_ERROR</code> in
     * case of no existing <code>RebateFilterGroup</code>.
     *
     * @param dict
     *            pipeline dictionary
     * @return Only in case of an existing <code>RebateFilterGroup</code> and success <code>PIPELET_NEXT</code>
     *         is returned, else <code>PIPELET_ERROR</code>, which return code is connected to node
     *         <code>"error"</code>.
     * @throws PipeletExecutionException
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired is used here, while the domain below uses a null check and explicit
        // exception.
        String applicationUUID = (String)dict.getRequired(DN_APPLICATION_UUID);

        // get domain from pipeline dictionary
        Domain domain = (Domain)dict.get(DN_DOMAIN);
        if(null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        // gets filterObjectType from pipeline dictionary
        String filterObjectType = (String)dict.get(DN_FILTER_OBJECT_TYPE);
        // A dictionary value overrides the configuration, which serves only as a fallback.
        if(null == filterObjectType)
        {
            // The exception is thrown only when both the dictionary and the configuration lack a
            // type.
            if(null == this.cfg_filterObjectType)
            {
                throw new PipeletExecutionException("Mandatory input parameter '" + DN_FILTER_OBJECT_TYPE
                                + "' not available in pipeline dictionary.");
            }
            filterObjectType = this.cfg_filterObjectType;
        }

        RebateFilterGroupRepositoryImpl repository = new RebateFilterGroupRepositoryImpl(domain);
        // gets application exclusion group
        RebateFilterGroup rebateFilterGroup = repository.getApplicationExclusionGroup(filterObjectType, applicationUUID);

        // A missing group goes to the error exit rather than throwing, and no dictionary entry is
        // written.
        if((null == rebateFilterGroup))
        {
            return PIPELET_ERROR;
        }
        // stores rebate filter group into pipelet dictionary
        dict.put(DN_REBATE_FILTER_GROUP, rebateFilterGroup);
        return PIPELET_NEXT;
    }

    @Override
    public void init()
    {
        this.cfg_filterObjectType = (String)getConfiguration().get(CN_FILTER_OBJECT_TYPE);
    }
}
