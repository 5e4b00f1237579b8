/*
 * Finds the name of the one runnable approval service that can handle a business object. The
 * resolver first turns the subject into an approval item. Then each runnable approval service
 * configuration's adapter is asked whether it supports that item, and the name goes out on the
 * next exit only when exactly one configuration does. If no item results, or if zero or several
 * services match, an error is logged and the error exit is taken.
 */
package com.cyrinor.component.approval.pipelet;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.approval.capi.service.ApprovalItem;
import com.cyrinor.component.approval.capi.service.ApprovalService;
import com.cyrinor.component.approval.capi.service.basic.ApprovalItemResolver;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

/**
 * Retrieves the name of a service that supports an approval workflow initiated for a business object.
 * All services implementing the {@link ApprovalService} interface are considered.
 */
@PipelineNode
public class GetApprovalServiceName
{
    @PipelineNodeOutput
    private Next next;

    @PipelineNodeOutput
    private Error error;

    @PipelineNodeInput
    public Object execute(Input input)
    {
        final ServiceConfigurationBORepository repository = input.getServiceConfigurationBORepository();
        final ApprovalItemResolver approvalItemResolver = input.getApprovalItemResolver();
        final BusinessObject approvalSubject = input.getApprovalSubject();

        // Without an approval item there is nothing for the services to check, so the node stops
        // early.
        final ApprovalItem approvalItem = approvalItemResolver.resolve(approvalSubject);
        if (approvalItem == null)
        {
            Logger.error(this, "No approval item could be created from business object class '{}'.", approvalSubject.getClass());
            return error;
        }
                
        final Collection<ServiceConfigurationBO> serviceConfigurations = repository
                        .getRunnableServiceConfigurationBOs(ApprovalService.class);
        // Every runnable configuration is asked, so no single adapter can shortcut the check for
        // the others.
        final List<String> names = serviceConfigurations.stream()
                        .filter(configuration -> configuration.getServiceAdapter(ApprovalService.class).isSupported(approvalItem))
                        .map(configuration -> configuration.getName())
                        .collect(Collectors.toList());

        // Exactly one match is required. Two services that both support the item are treated like
        // none, and the same log message is written in both cases.
        if (names.size() != 1)
        {
            Logger.error(this, "No service was found that supports business object with class '{}'.", approvalSubject.getClass());
            return error;            
        }
        
        String name = names.get(0);
        // The name is set only on this path, and the error exit carries no data.
        next.setApprovalServiceName(name);
        return next;
    }

    public interface Input
    {
        @Nonnull
        ServiceConfigurationBORepository getServiceConfigurationBORepository();

        @Nonnull
        ApprovalItemResolver getApprovalItemResolver();
        
        @Nonnull
        BusinessObject getApprovalSubject();
    }

    public interface Next
    {
        void setApprovalServiceName(String approvalServiceName);
    }

    public interface Error
    {
    }
}
