/*
 * A channel type keyed by an integer code, with a list of cartridges, a localized display name and
 * description, and a separate single cartridge value. It also holds the application types linked
 * to it, plus a default application type.
 */
package com.cyrinor.component.organization.capi.channel;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.Iterator;

public interface ChannelType extends ExtensibleObject {

	void addCartridge(String cartridge);

	void addCartridges(Iterator cartridges);

	void addCartridges(String cartridges);

	void removeCartridge(String cartridge);

	/**
	 * getCartridges returns the list as one string, apart from getCartridge and setCartridge
	 * further down.
	 */
	String getCartridges();

	Iterator createCartridgesIterator();

	int getChannelTypeCode();

	void setChannelTypeCode(int code);

	String getDisplayName();

	String getDisplayName(LocaleInformation locale);

	void setDisplayName(String displayName, LocaleInformation locale);

	String getDescription();

	String getDescription(LocaleInformation locale);

	void setDescription(String description, LocaleInformation locale);

	String getCartridge();

	void setCartridge(String cartridge);

	/**
	 * Offers a membership test, a count and an iterator over linked application types. That
	 * iterator is generic, unlike createCartridgesIterator.
	 */
	boolean isInChannelApplications(ApplicationType application);

	int getChannelApplicationsCount();

	Iterator<ApplicationType> createChannelApplicationsIterator();

	ApplicationType getDefaultChannelApplication();

}
