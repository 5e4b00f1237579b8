/*
 * Loads every transport process configuration from the repository as a sorted set and puts the set
 * into the pipeline dictionary under TransportProcessConfigBOs. It also wraps the set in a
 * pageable, registers that pageable with the paging manager and stores it under
 * PageableTransportProcessConfigs.
 */
package com.cyrinor.component.transport.pipelet.config;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;

import java.util.SortedSet;

import javax.inject.Inject;

public class GetAllTransportConfigurations extends Pipelet
{
    private static final String DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY = "TransportProcessConfigBORepository";
    private static final String PAGEABLE_TRANSPORT_PROCESS_CONFIGS = "PageableTransportProcessConfigs";

    @Inject
    private PagingMgr pagingMgr;

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        TransportProcessConfigurationBORepository configRepository = aPipelineDictionary
            .getRequired(DN_TRANSPORT_PROCESS_CONFIG_BO_REPOSITORY);

        SortedSet<TransportProcessConfigBO> transportProcessConfigBOs = configRepository.getTransportProcessConfigBOs();
        aPipelineDictionary.put("TransportProcessConfigBOs", transportProcessConfigBOs);

        // The pageable walks the same set, and the set's size is passed along with its iterator.
        PageableIterator<TransportProcessConfigBO> pageable = pagingMgr.createPageable(transportProcessConfigBOs.iterator(),
                        transportProcessConfigBOs.size());
        // The page size is fixed: for example, 40 configurations give three pages of 15, 15 and
        // 10.
        pageable.setPageSize(15);
        pagingMgr.registerPageable(pageable.getID(), pageable);

        aPipelineDictionary.put(PAGEABLE_TRANSPORT_PROCESS_CONFIGS, pageable);

        return PIPELET_NEXT;
    }
}
