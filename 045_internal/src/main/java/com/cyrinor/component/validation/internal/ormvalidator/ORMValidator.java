package com.cyrinor.component.validation.internal.ormvalidator;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.orm.capi.common.AbstractORMObjectListener;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionListener;
import com.cyrinor.component.validation.capi.ormvalidator.ObjectListener;
import com.cyrinor.component.validation.capi.ormvalidator.ValidationHandler;
import com.cyrinor.component.validation.capi.rule.ValidationContext;
import com.cyrinor.component.validation.internal.ValidationEngine;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The ORM validator of the validation component, started as a cartridge. When the server is ready it listens to
 * the factories that the registered object listeners name, and keeps the objects of them that are created, changed
 * or deleted in an ORM transaction. When the transaction commits, it validates again the validation object that
 * the listener names for each of them, and the objects that the validation handlers supporting that object name,
 * in all locales over an open time span, and stores the results of each in the domain of that object.
 */
public class ORMValidator extends Cartridge
{
    @Inject
    private Set<ObjectListener> listeners;

    @Inject
    private Set<ValidationHandler> handlers;

    @Inject
    private ValidationEngine engine;

    @Inject
    private ORMMgr ormMgr;

    /**
     * Keyed by identity, so each transaction instance has its own Changes whatever its equals
     * says. Synchronized because transactions can record concurrently.
     */
    private final Map<Transaction, Changes> transactions = Collections.synchronizedMap(new IdentityHashMap<>());

    @Override
    public void onReadyHook()
    {
        // Registration happens once, when the server is ready. Changes before then are not
        // recorded.
        for (ObjectListener listener : listeners)
        {
            for (ORMObjectFactory factory : listener.getFactories())
            {
                // One ORM listener per pair of object listener and factory. A factory named by two
                // listeners records each change once per listener.
                factory.addObjectListener(new AbstractORMObjectListener<ORMObject>()
                {
                    @Override
                    public void objectCreated(ORMObject object)
                    {
                        record(listener, object);
                    }

                    @Override
                    public void objectChanged(ORMObject object, Map<AttributeDescription, Object> previousValues)
                    {
                        record(listener, object);
                    }

                    @Override
                    public void objectDeleting(ORMObject object)
                    {
                        record(listener, object);
                    }
                });
            }
        }
    }

    private void record(ObjectListener listener, ORMObject object)
    {
        Transaction transaction = ormMgr.getCurrentTransaction();
        // Changes outside an active transaction are not recorded and trigger no validation.
        if (transaction.isActive())
        {
            Changes changes = transactions.computeIfAbsent(transaction, t -> new Changes());
            transaction.addTransactionListener(changes);
            // A set of (listener, object) pairs, so repeated changes of one object in a
            // transaction count once, in order of first change. Map.entry rejects null.
            changes.changed.add(Map.entry(listener, object));
        }
    }

    /**
     * The objects changed in one ORM transaction with their listeners; their validation objects are validated
     * when it commits.
     */
    private class Changes implements TransactionListener
    {
        private final Set<Map.Entry<ObjectListener, ORMObject>> changed = new LinkedHashSet<>();

        @Override
        public void transactionPreparing(Transaction txn)
        {
            // Removed before validating, so changes recorded while results are stored go into a
            // new Changes. Added to this set instead, they would break the iteration below.
            transactions.remove(txn);
            Set<Object> objects = new LinkedHashSet<>();
            for (Map.Entry<ObjectListener, ORMObject> change : changed)
            {
                // Asked at prepare time, not change time, so it sees the transaction's final
                // state. Null means nothing to validate.
                ORMObject object = change.getKey().getValidationObject(change.getValue());
                if (object != null)
                {
                    // A set, so an object named by several changes or handlers is validated once.
                    objects.add(object);
                    for (ValidationHandler handler : handlers)
                    {
                        if (handler.isSupported(object))
                        {
                            // Every object named here must be a PersistentObject, or the cast
                            // below throws.
                            objects.addAll(handler.getObjectsForValidation(object));
                        }
                    }
                }
            }
            ValidationContext context = new ValidationContext(Collections.emptyList(), null, null);
            for (Object object : objects)
            {
                // Results go to the domain of each validated object, which may differ from the
                // changed object's domain.
                engine.store(engine.validate(object, context), ((PersistentObject)object).getDomain());
            }
        }

        @Override
        public void transactionRolledback(Transaction txn)
        {
            // Recorded changes are dropped without validating, so stored results stay as they
            // were.
            transactions.remove(txn);
        }

        /**
         * The remaining transaction events need no action.
         */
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
}
