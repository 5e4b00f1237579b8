package com.cyrinor.component.pmc.capi.batch;

import com.google.common.base.Predicate;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.batch.BatchProcessError;
import com.cyrinor.component.foundation.capi.batch.BatchProcessor;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * This abstract class is the base class for all batch processor. It provides some basic functionality to all batch
 * processor.
 */
public abstract class AbstractBatchProcessor implements BatchProcessor
{
	/**
	 * Errors collect across execute calls until resetBatchErrors clears them; only subclasses add
	 * to this list, through addBatchError.
	 */
	private List<BatchProcessError> errorList = new ArrayList<>();

	private ORMMgr mgr;

	/**
	 * Creates a new instance of this type.
	 * 
	 * @param mgr
	 *            The manager enabling to get the ORM engine.
	 */
	@Inject
	public AbstractBatchProcessor(final ORMMgr mgr)
	{
		this.mgr = mgr;
	}

	/**
	 * Creates a new instance of this type.
	 */
	public AbstractBatchProcessor()
	{
		this(NamingMgr.getManager(ORMMgr.class));
	}

	/**
	 * @see com.cyrinor.component.foundation.capi.batch.BatchProcessor#getBatchErrors()
	 */
	@Override
	public final Iterator<BatchProcessError> getBatchErrors()
	{
		// Returns an iterator over a copy, so adding or clearing errors while a caller iterates
		// does not disturb that caller.
		return new ArrayList<BatchProcessError>(errorList).iterator();
	}

	/**
	 * @see com.cyrinor.component.foundation.capi.batch.BatchProcessor#hasErrors()
	 */
	@Override
	public final boolean hasErrors()
	{
		return !errorList.isEmpty();
	}

	/**
	 * @see com.cyrinor.component.foundation.capi.batch.BatchProcessor#resetBatchErrors()
	 */
	@Override
	public void resetBatchErrors()
	{
		errorList.clear();
	}

	/**
	 * Clients can use this predicate to filter slots.
	 *
	 * @param qualifiedName Slot qualified name
	 * @return Predicate
	 */
	protected final Predicate<SlotInclusionDefinition> contains(final String qualifiedName)
	{

		// The predicate compares the slot's referenced name with the given qualified name; a null
		// qualifiedName throws when the predicate is applied.
		return new Predicate<SlotInclusionDefinition>()
		{
			@Override
			public boolean apply(SlotInclusionDefinition sid)
			{
				return qualifiedName.equals(sid.getSlotDefinition().getReferencedName());
			}
		};
	}

	protected final void addBatchError(BatchProcessError error)
	{
		errorList.add(error);
	}

	/**
	 * Commits the supplied transaction.
	 * 
	 * @param txn
	 *            The transaction to commit.
	 */
	protected final void commitORMTransaction(final Transaction txn)
	{
		try
		{
			if (txn != null)
			{
				txn.commit();
			}
		}
		catch (final RuntimeException sqlx)
		{
			// A failed commit is logged rather than rethrown, so the batch caller sees no
			// exception and the transaction is marked for rollback instead.
			Logger.error(this, "Exception when committing transaction.", sqlx);

			if (txn != null)
			{
				txn.markRollbackOnly();
			}
		}
		finally
		{
			// Rolls back whenever the transaction ends rollback-only, whether it was marked here
			// or earlier by another party.
			if (txn != null && txn.isRollbackOnly())
			{
				txn.rollback();
			}
		}
	}

	/**
	 * If the supplied transaction is not active, this method begins it. If no transaction was supplied by the client, this
	 * method gets a transaction from the current engine's transaction manager and begins it.
	 * 
	 * @param txn
	 *            The existing transaction or null.
	 * @return The started transaction. A new transaction is obtained if the client passes none.
	 */
	protected final Transaction beginORMTransaction(final Transaction txn)
	{
		// An inactive transaction that was passed in is begun again, so one field can be reused
		// after a commit or rollback.
		if (txn != null && !txn.isActive())
		{
			txn.begin();
		}

		if (txn == null)
		{
			// With no transaction passed in, the engine's current transaction is begun and
			// returned; callers must store the result to commit it in finish.
			Transaction txn2 = this.mgr.getORMEngine().getTransactionManager().getCurrentTransaction();
			txn2.begin();
			return txn2;
		}

		return txn;
	}

	/**
	 * Casts the object to the requested type.
	 *
	 * @param c   new class instance type
	 * @param obj new object instance
	 * @param <T> Generic type
	 * @return new cast instance
	 */
	protected final <T> T cast(Class<T> c, Object obj)
	{
		if (obj == null)
		{
			return null;
		}

		if (c.isInstance(obj))
		{
			return c.cast(obj);
		}

		// A null object passes through as null; any other object of the wrong type fails here, and
		// the calling execute reports it.
		throw new RuntimeException(String.format("Batch object not of type '%s' .", c.getName()));
	}
}
