/*
 * Removes a rebate filter group through a RebateFilterGroupRepository, using the group and a
 * Domain read from the pipeline dictionary. Both inputs are mandatory and are checked before any
 * repository is touched, so a missing one throws PipeletExecutionException and nothing is removed.
 * A repository supplied in the dictionary is used as is; otherwise one is built for the given
 * domain.
 */
package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterGroupRepositoryImpl;

/**
 * The pipelet removes a RebateFilterGroup from a domain.
 */
@SuppressWarnings("serial")
public class RemoveRebateFilterGroup extends Pipelet
{
    /**
     * Optional input; when this key holds no repository, execute creates one from the Domain.
     */
    public static final String DN_REBATE_FILTER_GROUP_REPOSITORY = "RebateFilterGroupRepository";
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_REBATE_FILTER_GROUP = "RebateFilterGroup";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        RebateFilterGroup rebateFilterGroup = (RebateFilterGroup) dict.get(DN_REBATE_FILTER_GROUP);

        if (null == rebateFilterGroup)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter '" + DN_REBATE_FILTER_GROUP
                                            + "' not available in pipeline dictionary.");
        }

        Domain domain = (Domain) dict.get(DN_DOMAIN);
        // The domain is demanded even when a repository is supplied, because this check runs
        // before the repository lookup.
        if (null == domain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN
                            + "' not available in pipeline dictionary.");
        }

        RebateFilterGroupRepository rebateFilterGroupRepository = (RebateFilterGroupRepository) dict
                        .get(DN_REBATE_FILTER_GROUP_REPOSITORY);
        if (null == rebateFilterGroupRepository)
        {
            rebateFilterGroupRepository = new RebateFilterGroupRepositoryImpl(domain);
        }
        rebateFilterGroupRepository.removeFilterGroup(rebateFilterGroup);

        return PIPELET_NEXT;
    }

}
