package com.cyrinor.component.handlerchain.capi;

import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;

/**
 * Interface to be implemented for all handlers processed within a {@link Chain}.
 * 
 * @param <C>
 *            Type of the context to be used in chain handlers.
 */
public interface Handler<C extends Context> {

    /**
     * This method is used to determine the name of a {@link Handler}. The default implementation returns the qualified
     * class name of the implementation. The name must be unique within a chain.
     */
    default String getName() {
        // Subclasses that keep this default share one name per class, so two handlers of the same
        // class in one chain collide unless one overrides it.
        return getClass().getName();
    }

    /**
     * Indicates whether a certain handler is transactional.
     * 
     * @return boolean value stating whether this handler is transactional.
     */
    boolean isTransactional();

    /**
     * This method implements the operation of this handler. It takes a {@link Context} as input and communicates the
     * result via a {@link HandlerResult}.
     * 
     * @param context
     *            Context as input for the handler.
     * @return Handler Result
     */
    HandlerResult invoke(C context);

    /**
     * Reverse invocation of a handler. The default implementation basically does nothing. This method must be
     * overridden in handlers, that modify the context data in order to rollback these actions and bring back the system
     * into the state before {@link Handler#invoke}.
     * <p>
     * Note, that further invocations of any kind, that might be necessary to undo these changes, will be prone to fail
     * as well and should be handled gracefully through error messages or exception handling and implemented
     * appropriately.
     * 
     * @param context
     *            context to be used for reverse execution
     * @return {@link HandlerResult}, defaults to {@link HandlerResultType#SUCCESS}.
     * 
     * @see HandlerResultImpl
     */
    default HandlerResult reverseInvoke(C context) {
        // Only this handler's name and a success type are set, so a handler that changes the
        // context must override this, or a rollback reports success without undoing anything.
        return new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
    }
    
}
