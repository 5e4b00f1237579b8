/*
 * Creates or updates a single channel type from a properties bundle, then sets its localized
 * display name and description for every locale the locale manager lists. checkParameters must run
 * first to store the main bundle name, the localization bundle name and the domain name. prepare
 * loads the main bundle and hands it to createChannelTypes. createChannelTypes resolves the domain
 * and reads the type code and cartridge name. It creates the channel type if none has that code,
 * otherwise updates its cartridge, and finally calls setLocalizableChannelTypeAttributes.
 */
package com.cyrinor.component.organization.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ChannelType;

import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ChannelTypePreparer extends Preparer {

	protected String propertiesFileName;
	protected String localizablePropertiesFileName;
	protected String organizationDomainName;
	protected Domain organizationDomain;
	protected ChannelType channelType;
	protected String cartridge;

	/**
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#prepare()
	 */
	@Override
	public boolean prepare() {
		Logger.log( LogScope.DEBUG, "core", this, "core.StdInfo1",
			"["+ this.getClass().getName() + "] ChannelTypePreparer called" );	
		
		ResourceBundle channelTypeProperties = null;
		

		// A missing main bundle ends prepare with false before any manager lookup happens.
		if ((channelTypeProperties = getResourceBundle( propertiesFileName )) == null) 
		{
			return false;
		}

		return createChannelTypes( channelTypeProperties );
	}

	/**
	 * @see com.cyrinor.beehive.core.dbinit.capi.Preparer#checkParameters()
	 */
	@Override
	public boolean checkParameters() {
		
		// Only the first three parameters are used; any extra ones are ignored.
		if ( getNumberOfParameters() < 3) {
			Logger.log( LogScope.ERROR, "core", this, "core.StdInfo1", "Not enough parameters. At least 3 parameter required (channel, channel localization, domainname!" );
			return false;
		}
		
		propertiesFileName = getParameter( 0 );
		localizablePropertiesFileName = getParameter( 1 );
		organizationDomainName = getParameter( 2 );
		
		Logger.log( LogScope.DEBUG, "core", this, "core.StdInfo1", "Parameter for ChannelTypePreparer found." );
		return true;
	}

	private boolean createChannelTypes( ResourceBundle types ) throws SystemException {
		DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager( "DomainMgr" );
		ApplicationMgr appMgr = (ApplicationMgr) NamingMgr.getInstance().lookupManager( "com.cyrinor.component.organization.capi.channel.ApplicationMgr" );
		
		organizationDomain = domainMgr.getDomainByName( organizationDomainName );
		
		if ( organizationDomain == null )
		{
			Logger.log( LogScope.ERROR, "core", this, "core.StdInfo1", "No domain found for name:" + organizationDomainName );
			return false;
		}
		
		try
		{
			int tc; 
			// Both keys are required. A missing one throws MissingResourceException, which the
			// catch below turns into false.
			String typeCode = types.getString( "ChannelType.TypeCode" );
			this.cartridge = types.getString( "ChannelType.CartridgeName" );

			// An empty type code falls through to the final return false without touching any
			// channel type.
			if ( typeCode != null && typeCode.length () != 0 )
			{
				// A non-numeric code throws NumberFormatException, which is caught below and
				// returns false.
				tc = Integer.parseInt( typeCode );
				channelType = appMgr.getChannelTypeByID( tc );
				
				// Looking up by the numeric code first makes reruns update the cartridge of an
				// existing type instead of creating a duplicate.
				if ( channelType == null )
				{
					channelType = appMgr.createChannelType( organizationDomain, tc, cartridge );
				}
				else
				{
					appMgr.updateChannelType( channelType, cartridge );
				}
				
				setLocalizableChannelTypeAttributes( channelType );
				
				return true;
			}
		} catch (CreateException cex) {
			return false;
		} catch (NumberFormatException numex) {
			return false;
		} catch (MissingResourceException mre) {
			return false;
		}

		return false;
	}

	private void setLocalizableChannelTypeAttributes( ChannelType chType ) throws SystemException {
		LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager( "LocaleMgr" );
		Iterator locales = localeMgr.createLocaleIterator();

		while (locales.hasNext()) {
			LocaleInformation locale = (LocaleInformation) locales.next();
			// Loads the localization bundle for each configured locale and skips locales where
			// none is found.
			ResourceBundle bundle = getResourceBundle( localizablePropertiesFileName, locale.getJavaLocale() );

			if (bundle == null)
				continue;
			
			// getString throws for a missing key. That propagates to createChannelTypes, which
			// returns false even though the channel type was already created or updated.
			String displayName = bundle.getString( "ChannelType.DisplayName" );
			String description = bundle.getString( "ChannelType.Description" );

			if (displayName != null) {
				chType.setDisplayName( displayName, locale );
			}

			if (description != null) {
				chType.setDescription( description, locale );
			}
		}
	}
}
