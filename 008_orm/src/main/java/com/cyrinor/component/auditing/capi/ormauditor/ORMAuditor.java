package com.cyrinor.component.auditing.capi.ormauditor;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.AbstractORMObjectListener;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionListener;
import com.cyrinor.component.auditing.capi.core.AuditException;
import com.cyrinor.component.auditing.capi.core.AuditMessage;
import com.cyrinor.component.auditing.capi.core.target.AbstractAuditTarget;
import com.cyrinor.component.auditing.capi.core.target.AuditEvent;
import com.cyrinor.component.auditing.capi.core.target.AuditEventType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The ORM auditor of the auditing component, started as the cartridge of its ORM part. When the server is ready
 * it listens to the persistent classes that the registered message producers support. It records what is done to
 * their objects in an ORM transaction: the insertion, the deletion, or the update with the values from before the
 * first change. When the transaction commits it asks each producer that supports an object for the audit message
 * of the action and hands the messages to the audit target as one audit transaction: a begin event, an event a
 * message and a commit event, by the user of the current session in the current application, written in the ORM
 * transaction where the target supports it. A transaction that is rolled back, audits nothing or has no user is
 * not written.
 */
public class ORMAuditor extends Cartridge
{
    @Inject
    private Set<AbstractPayloadAuditMessageProducer> producers;

    @Inject
    private AbstractAuditTarget target;

    @Inject
    private ORMMgr ormMgr;

    /**
     * Keyed by identity, with one audit transaction per ORM transaction. It is synchronized
     * because the listeners of transactions on different threads share it. An entry is removed
     * when its transaction prepares or rolls back.
     */
    private final Map<Transaction, AuditTransaction> transactions = Collections.synchronizedMap(new IdentityHashMap<>());

    /**
     * Listens to the factory of each supported class, with the producers that support the class.
     */
    @Override
    public void onReadyHook()
    {
        // A linked set, so each class is listened to once even when several producers support it.
        Set<Class<? extends ORMObject>> types = new LinkedHashSet<>();
        producers.forEach(producer -> types.addAll(producer.getSupportedTypes()));
        for (Class<? extends ORMObject> type : types)
        {
            List<AbstractPayloadAuditMessageProducer> supporting = new ArrayList<>();
            for (AbstractPayloadAuditMessageProducer producer : producers)
            {
                // A producer whose supported type is the class or one of its supertypes gets the
                // objects of this class too.
                if (producer.getSupportedTypes().stream().anyMatch(supported -> supported.isAssignableFrom(type)))
                {
                    supporting.add(producer);
                }
            }
            ORMObjectFactory factory = ormMgr.getORMEngine().getFactory(type);
            // A class without a factory is not listened to.
            if (factory != null)
            {
                factory.addObjectListener(new AbstractORMObjectListener<ORMObject>()
                {
                    @Override
                    public void objectCreated(ORMObject object)
                    {
                        record(object, ActionType.INSERT, null, supporting);
                    }

                    @Override
                    public void objectChanging(ORMObject object, Map<AttributeDescription, Object> previousValues)
                    {
                        record(object, ActionType.UPDATE, previousValues, supporting);
                    }

                    @Override
                    public void objectDeleting(ORMObject object)
                    {
                        record(object, ActionType.DELETE, null, supporting);
                    }

                    @Override
                    public boolean isOldStateNeeded()
                    {
                        // Needed so that objectChanging gets the values from before the change.
                        return true;
                    }
                });
            }
        }
    }

    private void record(ORMObject object, ActionType action, Map<AttributeDescription, Object> previousValues,
                    List<AbstractPayloadAuditMessageProducer> supporting)
    {
        Transaction transaction = ormMgr.getCurrentTransaction();
        // Changes made outside an active transaction are not audited.
        if (transaction.isActive())
        {
            AuditTransaction audit = transactions.computeIfAbsent(transaction, t -> new AuditTransaction());
            transaction.addTransactionListener(audit);
            audit.record(object, action, previousValues, supporting);
        }
    }

    /**
     * What was done to the audited objects in one ORM transaction, written when it commits.
     */
    private class AuditTransaction implements TransactionListener
    {
        private final Date startTime = new Date();

        private final Map<ORMObject, Change> changes = new LinkedHashMap<>();

        /**
         * Keeps one change an object: an update after an insertion or deletion changes nothing, a deletion ends
         * an update, and an object inserted and deleted in the transaction is not audited.
         */
        void record(ORMObject object, ActionType action, Map<AttributeDescription, Object> previousValues,
                        List<AbstractPayloadAuditMessageProducer> supporting)
        {
            Change change = changes.get(object);
            if (change == null)
            {
                // Only the first change of an object is kept, with a copy of its previous values.
                // An insertion or deletion gets an empty map. For example, price 10 -> 12 -> 15
                // keeps 10 as the old value.
                changes.put(object, new Change(action, new HashMap<>(previousValues == null ? Map.of() : previousValues), supporting));
            }
            else if (action == ActionType.DELETE && change.action == ActionType.INSERT)
            {
                // An object inserted and then deleted in the same transaction leaves no trace.
                changes.remove(object);
            }
            else if (action == ActionType.DELETE)
            {
                // An update turns into a deletion but keeps the values from before the update.
                change.action = action;
            }
        }

        @Override
        public void transactionPreparing(Transaction txn)
        {
            // Removed before any early return, so the map never keeps a finished transaction, even
            // when nothing is written.
            transactions.remove(txn);
            Request request = Request.getCurrent();
            // Without a request, a session or a user, nothing is written.
            User user = request == null || request.getSession() == null ? null : request.getSession().getUser();
            if (user == null)
            {
                return;
            }
            List<AuditMessage> messages = new ArrayList<>();
            changes.forEach((object, change) -> {
                for (AbstractPayloadAuditMessageProducer producer : change.producers)
                {
                    // Every producer that supports the object is asked. A null message adds
                    // nothing.
                    AuditMessage message = producer.createAuditMessage(object, change.action, change.previousValues);
                    if (message != null)
                    {
                        messages.add(message);
                    }
                }
            });
            if (messages.isEmpty())
            {
                return;
            }
            // A new ID for each audit transaction, shared by all of its events.
            String transactionID = UUIDMgr.getInstance().createUUIDString();
            AppContext context = AppContextUtil.getCurrentAppContext();
            List<AuditEvent> events = new ArrayList<>();
            // The messages come between begin and commit, in the order in which objects were first
            // changed.
            events.add(event(AuditEventType.BEGIN, null));
            messages.forEach(message -> events.add(event(AuditEventType.MESSAGE, message)));
            events.add(event(AuditEventType.COMMIT, null));
            for (int i = 0; i < events.size(); i++)
            {
                AuditEvent event = events.get(i);
                event.setApplication(context == null ? null : context.getApplication());
                event.setUser(user);
                event.setAuditTransactionID(transactionID);
                event.setTransactionStartTime(startTime);
                event.setEventNumber(i);
                event.setORMBoundTransaction(target.supportsORMTransaction());
                try
                {
                    target.appendMessage(event);
                }
                catch(AuditException e)
                {
                    // A failing write leaves transactionPreparing as an IllegalStateException, and
                    // the events after it are not written.
                    throw new IllegalStateException(e);
                }
            }
        }

        private AuditEvent event(AuditEventType type, AuditMessage message)
        {
            AuditEvent event = new AuditEvent();
            event.setEventType(type);
            // Each event gets its own creation time; the start time is the one shared by the whole
            // transaction.
            event.setEventCreationTime(new Date());
            event.setAuditMessage(message);
            return event;
        }

        @Override
        public void transactionRolledback(Transaction txn)
        {
            // The recorded changes are dropped, so nothing is written.
            transactions.remove(txn);
        }

        @Override
        public void transactionBeginning(Transaction txn)
        {
        }

        @Override
        public void transactionBegun(Transaction txn)
        {
        }

        @Override
        public void transactionCommitting(Transaction txn)
        {
        }

        @Override
        public void transactionCommitted(Transaction txn)
        {
        }

        @Override
        public void transactionFlushing(Transaction txn)
        {
        }

        @Override
        public void transactionFlushed(Transaction txn)
        {
        }

        @Override
        public void transactionPrepared(Transaction txn)
        {
        }

        @Override
        public void transactionRollingback(Transaction txn)
        {
        }
    }

    /**
     * The action on an object, the values from before its update, and the producers that support it.
     */
    private static class Change
    {
        /**
         * Not final, because a later deletion replaces an update.
         */
        private ActionType action;

        private final Map<AttributeDescription, Object> previousValues;

        private final List<AbstractPayloadAuditMessageProducer> producers;

        Change(ActionType action, Map<AttributeDescription, Object> previousValues, List<AbstractPayloadAuditMessageProducer> producers)
        {
            this.action = action;
            this.previousValues = previousValues;
            this.producers = producers;
        }
    }
}
