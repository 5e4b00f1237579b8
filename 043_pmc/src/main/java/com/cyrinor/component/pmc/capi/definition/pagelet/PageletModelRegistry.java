package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ElementRegistry;

/**
 *
 * Provides access to the pagelet model elements. The registry uses an additional resource set for loading of other pagelet
 * model elements from Emf xml files (*.pagelet)
 * <p>
 * The access to this registry is not synchronized but instances of this registry will be used inside a singleton context.
 * </p>
 * 
 */
public interface PageletModelRegistry extends ElementRegistry<PageletModel>
{
}
