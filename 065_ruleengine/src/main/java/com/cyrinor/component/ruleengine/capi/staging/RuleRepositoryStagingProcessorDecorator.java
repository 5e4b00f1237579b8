/*
 * Wraps another staging processor and, once its pre-refresh-cache step is done, queues an
 * asynchronous rule repository reload event for the domain of each staged component. The domain
 * comes from the component's domain object, or failing that from a lookup of its domain ID;
 * components that resolve to neither are logged and skipped.
 */
package com.cyrinor.component.ruleengine.capi.staging;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.StagingProcessComponent;
import com.cyrinor.beehive.core.capi.staging.process.BasicStagingProcessor;
import com.cyrinor.beehive.core.capi.staging.process.PublicationException;
import com.cyrinor.beehive.core.capi.staging.process.StagingContext;
import com.cyrinor.beehive.core.capi.staging.process.StagingProcessorDecorator;
import com.cyrinor.component.ruleengine.capi.RuleRepositoryReloadEvent;

import java.io.IOException;
import java.util.List;

/**
 * Staging processor decorator.
 * <p>
 * This subclass will send a {@link RuleRepositoryReloadEvent} once the staging engine has reached onPreRefreshCacheHook.
 */
public class RuleRepositoryStagingProcessorDecorator extends StagingProcessorDecorator {

  private static final long serialVersionUID = 1L;

  /**
   * @param exchangeStagingProcessor the decorated staging processor
   */
  public RuleRepositoryStagingProcessorDecorator(BasicStagingProcessor exchangeStagingProcessor) {
      super(exchangeStagingProcessor);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void onPreRefreshCacheHook(StagingContext ctx, List components) throws PublicationException {

      // The wrapped processor runs first, so if it throws a PublicationException no reload events
      // are sent.
      super.onPreRefreshCacheHook(ctx, components);

      // distribute RuleRepositoryReloadEvents via the EventMgr for all staged domains
      for (StagingProcessComponent component : (List<StagingProcessComponent>) components) {

          DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
          // A component with a domain ID but no domain object is resolved through the domain
          // manager; with neither set, the result is null.
          Domain domain = component.getStagingDomain() != null ? component.getStagingDomain() :
              domainMgr.getDomainByUUID(component.getStagingDomainID());
          if (domain == null) {
              Logger.error(this, "Neither StagingDomain nor StagingDomainID set in StagingComponent "
                  + component.getStagingGroupID() + ". Continuing...");
              // Only this component is skipped; the others still get their events.
              continue;
          }

          EventMgr eventMgr = (EventMgr) NamingMgr.getManager(EventMgr.class);
          try {
              // The event is sent under the name "RuleRepository", the same string as
              // RuleRepositoryExtension.EXTENSION_ID.
              eventMgr.distributeAsyncEvent(new RuleRepositoryReloadEvent(domain), "RuleRepository");
          } catch (IOException e) {
              // The failure is logged and not rethrown, so the loop and the publication carry on.
              Logger.error(this, "error during distributing rule engine reload event in staging ", e);
          }
      }
  }
}
