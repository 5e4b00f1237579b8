package com.cyrinor.component.shipping.internal.ruleengineadapter.execution;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.event.AbstractEventHandlerImpl;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.component.shipping.capi.ruleengineadapter.execution.RuleEngineReloadEvent;
import com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject.ConditionAttributesRepository;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Listens for shipping rule reload events and reloads the registered condition attribute repositories.
 * 
 */
public class RuleExecutorAdministrator extends AbstractEventHandlerImpl
{

    @Inject
    private UUIDGenerator uuidGenerator;

    /**
     * The event manager.
     */
    @Inject
    private EventMgr mgr;

    /**
     * The request manager.
     */
    @Inject
    private RequestMgr requestMgr;

    /**
     * The domain manager.
     */
    @Inject
    private DomainMgr domainMgr;

    /**
     * The persistent object manager.
     */
    @Inject
    private ORMMgr ormMgr;

    /**
     * The event channel this handler listens on.
     */
    public static final String CACHE_CHANNEL_NAME = "ReloadShippingRules";

    /**
     * The registered rule executors.
     */
    private Set<AbstractRuleExecutor> ruleExecutors;

    /*
     * Other caches that have to be reloaded: like consumerGroupRepository, etc.
     */
    private Set<ConditionAttributesRepository> conditionAttributesRepositories;

    /**
     * Default constructor.
     */
    public RuleExecutorAdministrator()
    {
        // Injection must run before registration, because registerEventHandler dereferences the
        // injected event manager.
        super();
        NamingMgr.injectMembers(this);
        // Registering here means every instance starts receiving events as soon as it is
        // constructed.
        registerEventHandler();
    }

    /**
     * If not present, a new ruleExecutorSet is created. Then the RuleExecutor is added to this Set.
     * 
     * @param ruleExecutor a new RuleExecutor
     */
    public void addRuleExecutor(final AbstractRuleExecutor ruleExecutor)
    {
        // The set is created lazily, so reloadAll must tolerate a null set when nothing has been
        // registered yet.
        if (ruleExecutors == null)
        {
            ruleExecutors = new HashSet<AbstractRuleExecutor>();
        }

        // HashSet semantics: adding the same executor twice keeps a single entry.
        ruleExecutors.add(ruleExecutor);
    }

    /**
     * if not present, a new conditionAttributesRepositorySet is created. Then the ConditionAttributesRepository is
     * added to this Set.
     * 
     * @param conditionAttributesRepository a new ConditionAttributesRepository
     */
    public void addAttributesRepository(final ConditionAttributesRepository conditionAttributesRepository)
    {
        if (conditionAttributesRepositories == null)
        {
            conditionAttributesRepositories = new HashSet<ConditionAttributesRepository>();
        }

        conditionAttributesRepositories.add(conditionAttributesRepository);
    }

    /**
     * Reloads the attributes of every registered ConditionAttributesRepository.
     */
    public void reloadAll()
    {
        // With no repository registered, a reload event does nothing.
        if (conditionAttributesRepositories != null)
        {
            for (final ConditionAttributesRepository repo : conditionAttributesRepositories)
            {
                repo.loadAttributes();
            }
        }
    }

    /**
     * The Method handles the received events.
     * 
     * @param event received event
     * @param channel channelName
     * @throws IOException if error occurred
     */
    @Override
    public void handleEvent(final Serializable event, final String channel) throws IOException
    {

        // Events from any other channel are ignored.
        if (!CACHE_CHANNEL_NAME.equals(channel))
        {
            return;
        }

        // This test passes only when RuleEngineReloadEvent is the event's class or a subclass of
        // it, so events of other types return without reloading.
        if (event.getClass().isAssignableFrom(RuleEngineReloadEvent.class))
        {

            // The cast relies on RuleEngineReloadEvent being a ShippingCacheChangeEvent; the
            // domain ID it carries selects the site to reload for.
            final ShippingCacheChangeEvent shippingCacheChangeEvent = (ShippingCacheChangeEvent)event;
            final ORMEngine ormEngine = ormMgr.getORMEngine();

            ApplicationContext appContext = null;
            boolean createdRequest = false;

            // Connection and transaction context are closed automatically when the block ends,
            // before the finally block runs.
            try (Connection con = ormEngine.getJDBCManager().getCurrentConnection();
                            TransactionContext tCtx = ormEngine.getTransactionManager().getTransactionContext())
            {
                Request request = requestMgr.getCurrentRequest();

                final Domain domain = domainMgr.getDomainByUUID(shippingCacheChangeEvent.getDomainID());
                final Application application = domain.getSite().getDefaultApplication();
                // The application context is kept outside the try so the finally block can close
                // it even when a later step fails.
                appContext = application.forceApplicationContext();

                // Events can arrive outside a web request; a temporary request bound to the
                // event's site and default application is created so repository loads have a site
                // to work against.
                if (request == null)
                {
                    final String requestID = uuidGenerator.createUUIDString();
                    request = requestMgr.createTemporaryRequest(application, requestID);
                    createdRequest = true;
                    request.setChannelSite(domain);
                    request.setRequestApplication(application);
                }

                // Reloading happens only when the request has a channel site.
                if (request.getChannelSite() != null)
                {
                    reloadAll();
                }
            }
            catch (final Exception ex)
            {
                // Any failure, including an unknown domain, is wrapped so handleEvent only ever
                // throws IOException.
                throw new IOException(ex);
            }
            finally
            {
                // The current request is removed only if it was created while handling this event.
                if (createdRequest)
                {
                    requestMgr.removeCurrentRequest();
                }
                if (appContext != null)
                {
                    appContext.close();
                }
            }
        }
    }

    /**
     * This method registers the EventHandler.
     */
    public void registerEventHandler() throws SystemException
    {
        // Subscribes this handler to the reload channel; handleEvent filters by the same name.
        mgr.registerEventHandler(this, CACHE_CHANNEL_NAME);
    }
}
