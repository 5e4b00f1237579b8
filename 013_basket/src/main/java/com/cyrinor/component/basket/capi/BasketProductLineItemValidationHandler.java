package com.cyrinor.component.basket.capi;

/**
 * Interface for Validator which will be fired by the invoke-method.
 * See also <code>BasketProductLineItemValidationContext</code>.
 *
 */
public interface BasketProductLineItemValidationHandler
{
    /**
     * Returns the name of the handler.
     *
     * @return the name of the BasketProductLineItemValidationHandler
     */
    public default String getName()
    {
        // The default name is the fully qualified class name of the implementation. Two instances
        // of the same class therefore get the same name unless the method is overridden.
        return this.getClass().getName();
    }

    /**
     * Returns the name of the scope on which this validator is registered.
     * For every validation scope a setpoint to check is required (also a
     * default validation scope is allowed). If <code>null</code> is set
     * invoke always fires this handler. A pipeline may have more than one
     * registered validator.
     *
     * @return name of validation scope.
     */
    public String getScope();

    /**
     * Invokes the LineItemValidationHandler for the given basket.
     *
     * @param context the basket context to validate
     */
    public void invoke(BasketProductLineItemValidationContext context);
}
