package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.orm.capi.transaction.TransactionListener;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Records which pagelets were created by transactions on the current thread, so import code can
 * later ask isNew(pagelet).
 */
public class PageletImportTransactionListener implements TransactionListener {

    /**
     * This ThreadLocal is used to keep a collection of newly created pagelet UUIDs during pagelet import.
     */
    private static ThreadLocal<Set<String>> newlyCreatedPagelets = new ThreadLocal<Set<String>>() {
        @Override
        protected Set<String> initialValue() {
            // Each thread lazily gets its own empty set, so imports on different threads do not
            // see each other's pagelets.
            return new HashSet<String>();
        }
    };

    /**
     * Checks whether the given pagelet was newly created during the import in the current thread.
     *
     * @param pagelet The pagelet that might be present in a list of new pagelets.
     * @return true if the supplied pagelet is in the list of newly created pagelets
     */
    public static boolean isNew(Pagelet pagelet) {
        // This only reports UUIDs gathered by transactionPreparing on this thread since the
        // current import began (see clear). Pagelets from earlier committed transactions of the
        // same import still count as new.
        return newlyCreatedPagelets.get().contains(pagelet.getUUID());
    }

    /**
     * Forgets the pagelets recorded on the current thread, so that an import begins with none.
     */
    public static void clear() {
        newlyCreatedPagelets.remove();
    }

    /**
     * This is the single instance. All state sits in the static ThreadLocal, so one listener
     * serves every thread.
     */
    public static final PageletImportTransactionListener INSTANCE = new PageletImportTransactionListener();

    private PageletImportTransactionListener() {

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionBeginning(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionBeginning(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionBegun(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionBegun(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionCommitted(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionCommitted(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionCommitting(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionCommitting(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionFlushed(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionFlushed(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionFlushing(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionFlushing(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionPrepared(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionPrepared(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionPreparing(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionPreparing(Transaction txn) {
        @SuppressWarnings("rawtypes")
        Iterator txl = txn.getTransactionListeners().iterator();

        while (txl.hasNext()) {
            Object obj = txl.next();

            // Pagelets are found among the transaction's registered listeners. Only PageletPO
            // objects reporting isNew() are recorded, by UUID, while the transaction is preparing.
            if (obj instanceof PageletPO && ((ORMObject)obj).isNew()) {
                newlyCreatedPagelets.get().add(((Pagelet)obj).getUUID());
            }
        }

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionRolledback(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionRolledback(Transaction txn) {
        // do nothing

    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.transaction.TransactionListener#
     * transactionRollingback(com.cyrinor.beehive.orm.capi.transaction.Transaction)
     */
    public void transactionRollingback(Transaction txn) {
        // This clears the whole set for this thread, including UUIDs recorded in earlier committed
        // transactions.
        newlyCreatedPagelets.get().clear();

    }

}
