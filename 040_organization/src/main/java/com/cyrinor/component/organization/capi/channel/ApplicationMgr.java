/*
 * Declares a manager contract for channel types and application types, each created in a context
 * domain with an integer code, and for the links between them. Creating and removing either kind
 * declares checked exceptions, so callers must handle or rethrow them.
 */
package com.cyrinor.component.organization.capi.channel;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Iterator;

public interface ApplicationMgr extends Manager {

	public static final String REGISTRY_NAME = "com.cyrinor.component.organization.capi.channel.ApplicationMgr";

	ChannelType createChannelType(Domain contextDomain, int code, String cartridge) throws CreateException;

	void removeChannelType(ChannelType type) throws RemoveException;

	/**
	 * Lookups take the integer code given at creation, not a UUID.
	 */
	ChannelType getChannelTypeByID(int code);

	Iterator createChannelTypeIterator();

	ApplicationType createApplicationType(Domain contextDomain, int code) throws CreateException;

	void removeApplicationType(ApplicationType type) throws RemoveException;

	ApplicationType getApplicationTypeByID(int id);

	Iterator createApplicationTypeIterator();

	/**
	 * Links can be registered from either side: registerChannelType takes the application first,
	 * while registerChannelApplication takes the channel type first.
	 */
	void registerChannelType(ApplicationType application, ChannelType channelType);

	void unregisterChannelType(ApplicationType application, ChannelType channelType);

	void registerChannelApplication(ChannelType channelType, ApplicationType application);

	void unregisterChannelApplication(ChannelType channelType, ApplicationType application);

	/**
	 * ChannelType exposes a matching getDefaultChannelApplication reader.
	 */
	void setDefaultChannelApplication(ChannelType channelType, ApplicationType application);

	void updateChannelType(ChannelType channelType, String cartridge);

	void updateApplicationType(ApplicationType application);

	/**
	 * Cartridges arrive here as one string, like the string forms of addCartridges on both types.
	 */
	void mergeCartridges(Domain domain, String cartridges);
}
