/*
 * Builds engine contexts that hold an id string and a cartridge list: the requested names narrowed
 * to those the cartridge manager knows, kept in the manager's order.
 */
package com.cyrinor.component.pmc.capi.model;

import com.cyrinor.beehive.core.capi.cartridge.CartridgeMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EMFPageletModelRepositoryContextFactory {

	public EMFEngineContext createContext(List<String> cartridgeNames, String ctxId) {
		return new PageletEMFEngineContext(cartridgeNames, ctxId);
	}

	protected static final class PageletEMFEngineContext implements EMFEngineContext {
		public PageletEMFEngineContext(List<String> resourceIdentifiers, String ctxID) {

			// The cartridge manager is looked up while the context is constructed, so creating one
			// needs the naming manager to provide it.
			CartridgeMgr cartridgeMgr = (CartridgeMgr) NamingMgr.getManager(CartridgeMgr.class);
			Iterator<String> cNames = cartridgeMgr.createCartridgeNamesIterator();

			// keep only the requested cartridges, in the cartridge manager's order
			List<String> cartridges = new LinkedList<>();
			// Example: a request of [b, a, z] against manager order a, b, c gives [a, b]. A null
			// request gives an empty list, and a name the manager's iterator yields twice is kept
			// twice.
			if (resourceIdentifiers != null) {
				while (cNames.hasNext()) {
					String cName = cNames.next();
					if (resourceIdentifiers.contains(cName)) {
						cartridges.add(cName);
					}
				}
			}

			this.resourceIdentifiers = Collections.unmodifiableList(cartridges);
			this.ctxID = ctxID;
		}

		private final List<String> resourceIdentifiers;
		private final String ctxID;

		@Override
		public List<String> getCartridgeNames() {
			return resourceIdentifiers;
		}

		public String getContextId() {
			return ctxID;
		}

	}

}
