/*
 * Builds the GDPR property filter by taking the shared filter instance and loading it with
 * property names that must not appear in the exported JSON. Each name goes into the filter's set,
 * and during serialization any bean property whose name equals one of them, ignoring case, is
 * skipped instead of written.
 */
package com.cyrinor.component.gdpr.internal.jackson.serilize.filter;

import javax.inject.Provider;

/**
 * This class creates {@link PropertyFilterGDPRImpl} instance using specific
 * properties to be filtered.
 *
 */
public class  PropertyFilterConfigurationProviderGDPRImpl implements Provider<PropertyFilterGDPRImpl> {

	/**
	 * This method creates {@link PropertyFilterGDPRImpl} instance using specific
	 * properties to be filtered.
	 *
	 * @return The configured {@link PropertyFilterGDPRImpl}.
	 */
	@Override
	public PropertyFilterGDPRImpl get() {
		// The shared singleton is used rather than a new filter, so names added here stay in
		// effect for every holder of that instance, and repeated calls add to the same set.
		PropertyFilterGDPRImpl propertyFilterGDPRImpl = PropertyFilterGDPRImpl.getInstance();
		// Names that appear twice further down, such as DISABLEDFLAG, leave the set unchanged, and
		// lowercase names such as factory also hide uppercase properties, because matching ignores
		// case.
		propertyFilterGDPRImpl.ignoreAll("OCA")
				.ignoreAll("DOMAINID")
				.ignoreAll("ORIGINID")
				.ignoreAll("OWNERID")
				.ignoreAll("PARENTLINEITEMID")
				.ignoreAll("SITEID")
				.ignoreAll("DOMAIN")
				.ignoreAll("PREFERREDSHIPTOADDRESSURN")
				.ignoreAll("PREFERREDINVOICETOADDRESSURN")
				.ignoreAll("TYPECODE")
				.ignoreAll("UUID")
				.ignoreAll("PROFILEID")
				.ignoreAll("USERID")
				.ignoreAll("USERGROUPDOMAINID")
				.ignoreAll("FIXFLAG")
				.ignoreAll("USERGROUPDOMAINID")
				.ignoreAll("DISABLEDFLAG")
				.ignoreAll("PASSWORDDISABLEDFLAG")
				.ignoreAll("BASICPROFILEID")
				.ignoreAll("LASTMODIFIED")
				.ignoreAll("DISABLEDFLAG")
				.ignoreAll("PASSWORDDISABLEDFLAG")
				.ignoreAll("CONFIRMATION")
				.ignoreAll("SESSIONBASEDFLAG")
				.ignoreAll("ANONYMOUSFLAG")
				.ignoreAll("INVOICETOADDRESSURN")
				.ignoreAll("SPLITSHIPMENTALLOWEDFLAG")
				.ignoreAll("TAXEXEMPTFLAG")
				.ignoreAll("DEFAULTREGIONALSETTINGSID")
				.ignoreAll("LEADLOCALEFLAG")
				.ignoreAll("JAVALANGUAGEKEY")
				.ignoreAll("JAVACOUNTRYKEY")
				.ignoreAll("INVOICEUSEDASPACKINGSLIPFLAG")
				.ignoreAll("LINEITEMCTNRID")
				.ignoreAll("BASKETID")
				.ignoreAll("TOBEDELETEDFLAG")
				.ignoreAll("PAGECACHINGALLOWEDFLAG")
				.ignoreAll("SHIPTOADDRESSURN")
				.ignoreAll("SELECTEDFLAG")
				.ignoreAll("BUNDLEFLAG")
				.ignoreAll("BASEPRICEFIXEDFLAG")
				.ignoreAll("ADHOCFLAG")
				.ignoreAll("factory")
				.ignoreAll("allObjects")
				.ignoreAll("classdescription")
				.ignoreAll("COMPUTEDITEMS")
				.ignoreAll("ENTRYMASK")
				.ignoreAll("CUSTOMERID")
				.ignoreAll("USAGE")
				.ignoreAll("LOCALIZEDFLAG")
				.ignoreAll("PASSWORDREMINDER")
				.ignoreAll("PASSWORD")
				.ignoreAll("CARDNUMBER")
				.ignoreAll("PIN")
				.ignoreAll("ENABLEDFLAG");
		// Each chained call returns this same object, so what is returned here is the filled
		// singleton.
		return propertyFilterGDPRImpl;
	}
}
