/*
 * An application type keyed by an integer code, holding a list of cartridges and a display name
 * and description that can be read or set per locale.
 */
package com.cyrinor.component.organization.capi.channel;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

public interface ApplicationType extends ExtensibleObject {

	void addCartridge(String cartridge);

	/**
	 * Cartridges can be added one at a time, from an iterator, or from a single string.
	 * getCartridges and setCartridges also work on a single string.
	 */
	void addCartridges(Iterator cartridges);

	void addCartridges(String cartridges);

	void removeCartridge(String cartridge);

	Iterator createCartridgesIterator();

	int getApplicationTypeCode();

	void setApplicationTypeCode(int code);

	String getDisplayName();

	String getDisplayName(LocaleInformation locale);

	void setDisplayName(String displayName, LocaleInformation locale);

	String getDescription();

	String getDescription(LocaleInformation locale);

	void setDescription(String description, LocaleInformation locale);

	String getCartridges();

	void setCartridges(String cartridges);

}
