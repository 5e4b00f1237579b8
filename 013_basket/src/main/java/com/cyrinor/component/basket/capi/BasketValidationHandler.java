package com.cyrinor.component.basket.capi;

/**
 * Interface for Validator which will be fired by the invoke-method
 *
 */
public interface BasketValidationHandler
{
    /**
     * The name of the {@code BasketValidationHandler}.
     *
     * @return the name of the {@code BasketValidationHandler}
     */
    public default String getName()
    {
        // The default name is the fully qualified class name of the implementation. Two handlers
        // of one class therefore share a name unless they override this method.
        return this.getClass().getName();
    }

    /**
     * The scope on which this validator is registered. For every validation scope
     * a setpoint to check is required (also a default validation scope is allowed).
     * If <code>null</code> is set invoke always fires this handler. A pipeline may
     * have more than one registered validator.
     *
     * @return name of validation scope
     */
    public String getScope();

    /**
     * Invokes the {@code BasketValidationHandler} for the given {@code BasketBO} context.
     *
     * @param context the basket to be validated
     */
    void invoke(final BasketValidationContext context);
}
