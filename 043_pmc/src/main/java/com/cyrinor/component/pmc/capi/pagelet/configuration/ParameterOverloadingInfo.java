package com.cyrinor.component.pmc.capi.pagelet.configuration;

/**
 * Encapsulation of overlaying information for a single parameter wiring parent and parametrizable (or in future maybe viewcontexts) objects
 *
 */
public interface ParameterOverloadingInfo {

	/**
	 * Returns true if this object has a parameter of the same name (not necessarily locale) in the parent Pagelet.
	 * @return true in case of outer overlaying
	 */
	public abstract boolean hasParentContainer();

	/**
	 * Returns true if this object overlays (not necessarily with same locale) the object in the parent Pagelet
	 * @return true if the parent value is overlaid
	 */
	public abstract boolean isOverloading();

	/**
	 * Returns the parameter value of the parent Pagelet
	 * @return the parent value
	 */
	public abstract Object getBaseValue();

	/**
	 * Returns the effective parameter value of the overlaying parameter or the value of the parent (if there is no overlay for the requested locale)
	 * @return the overlaid value
	 */
	public abstract Object getEffectiveValue();

}
