package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.url.HTTPUtils;
import com.cyrinor.component.transport.capi.HTTPAuthenticationMethod;
import com.cyrinor.component.transport.capi.TransportDirection;
import com.cyrinor.component.transport.capi.TransportProtocol;
import com.cyrinor.component.transport.capi.config.HTTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigTypes;
import com.cyrinor.component.transport.internal.HTTPConstants;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * HTTPTransportProcessConfigBO implementation.
 *
 */
public class HTTPTransportProcessConfigImpl extends AbstractRemoteStoreableProcessConfigImpl
		implements HTTPTransportProcessConfigBO {

	/**
	 * separator for the list entries.
	 */
	private static final char LIST_SEPARATOR = ';';

	/**
	 * default constructor.
	 * 
	 * @param anID                     business object id.
	 * @param someContext              business object context.
	 * @param transportConfigurationPO transport configuration persistent object.
	 */
	public HTTPTransportProcessConfigImpl(final String anID, final BusinessObjectContext someContext,
			final TransportConfigurationPO transportConfigurationPO) {
		super(anID, someContext, transportConfigurationPO);
	}

	@Override
	public TransportProcessConfigTypes getType() {
		return TransportProcessConfigTypes.HTTP;
	}

	@Override
	public String getConfigType() {
		return TransportProcessConfigTypes.HTTP.name();
	}

	/**
	 * Only HTTP and HTTPS with a method that HTTPConstants accepts pass; the base class checks
	 * follow.
	 */
	@Override
	public boolean isValid() {
		// we could have more
		if (!(TransportProtocol.HTTP.equals(getProtocol()) || TransportProtocol.HTTPS.equals(getProtocol()))) {
			return false;
		}

		if (!HTTPConstants.isAcceptedMethod(getHTTPMethod())) {
			return false;
		}

		return super.isValid();
	}

	/**
	 * HTTP only fetches, so the direction is always PULL, with no archive and isPush() false.
	 */
	@Override
	public TransportDirection getTransportDirection() {
		return TransportDirection.PULL;
	}

	@Override
	public String getArchive() {
		// output archive is not possible for pull
		return null;
	}

	/**
	 * Builds the URL from the base URL, the remote location and the URL parameters.
	 */
	@Override
	public URI getEffectiveURL() {
		var uri = super.getEffectiveURL();

		if (uri == null)
		{
			return null;
		}

		var urlString = uri.toASCIIString();

		// Only one trailing '/' is removed; the location then supplies a single '/'.
		// getRemoteLocation() must not be null, or startsWith throws.
		if(urlString.lastIndexOf('/') == urlString.length() - 1) //remove last '/'
		{
			urlString = urlString.substring(0, urlString.length() - 1);
		}

		var url = new StringBuilder();
		url.append(urlString);

		// If the location already starts with '/', no extra '/' is added, so the URL never
		// contains "//" at this join.
		if(!getRemoteLocation().startsWith("/"))
		{
			url.append('/');
		}
		url.append(getRemoteLocation());

		if (!getURLParameters().isEmpty()) {
			var paramsValid = appendParameters(url);

			if (!paramsValid)
			{
				return null;
			}
		}

		// Any parameter or location text that produces an invalid URI makes the result null, and
		// the failure is logged only at debug level.
		try {
			return new URI(url.toString());
		} catch (URISyntaxException ex) {
			Logger.debug(this, "Effective URL is invalid", ex);
			return null;
		}
	}

	/**
	 * Adds URL parameters
	 * @param url URL String builder
	 * @return true if param is valid
	 */
	private boolean appendParameters(final StringBuilder url)
	{
	    //add url parameters
		url.append('?');
		boolean first = true;
		for (var keyValuePair : getURLParameters()) {
			// append separator if necessary
			if (first) {
				first = false;
			} else {
				url.append('&');
			}

			// split drops trailing empty strings, so "k=" gives ["k"] and becomes "k=". Later '='
			// signs are put back in encoded form. "=" alone gives an empty array and makes the
			// whole URL invalid.
			var parts = keyValuePair.split("=");
			// key may not be an empty String:
			// value split is a problem:
			// in java '=' is not the same as '=='
			// example: test=1234=5678 -> 'test';['1234','5678']

			//NOSONAR, length check fine
			if ((parts != null) && (parts.length != 0)) {
				url.append(HTTPUtils.encodeFormParameter(parts[0]));
				url.append('=');

				for (int i = 1; i < parts.length; i++) {
					if (i > 1) {
						url.append(HTTPUtils.encodeFormParameter("="));
					}

					url.append(HTTPUtils.encodeFormParameter(parts[i]));
				}
			} else {
				Logger.debug(this, "Invalid URL parameter: {}", keyValuePair);
				return false;
			}
		}

		return true;
	}

	/**
	 * Gets the HTTP method part of the process configuration.
	 * 
	 * @return string with HTTP method
	 */
	@Override
	public String getHTTPMethod() {
		return getPersistentObject().getString("http.method");
	}

	/**
	 * Sets the HTTP method part of the process configuration.
	 * 
	 * @param aHTTPMethod new HTTP method
	 */
	public void setHTTPMethod(final String aHTTPMethod) {
		getPersistentObject().putString("http.method", aHTTPMethod);
	}

	/**
	 * Gets the configured HTTP authentication method.
	 * 
	 * @return authentication method
	 */
	@Override
	public HTTPAuthenticationMethod getAuthenticationMethod() {
		var enumName = getPersistentObject().getString("authentication.method");
		return enumName != null ? HTTPAuthenticationMethod.valueOf(enumName.trim().toUpperCase(Locale.GERMANY)) : null;
	}

	/**
	 * Sets the HTTP authentication method of the process configuration.
	 * 
	 * @param anAuthenticationMethod new authentication method
	 */
	public void setAuthenticationMethod(final HTTPAuthenticationMethod anAuthenticationMethod) {
		var value = anAuthenticationMethod == null ? null : anAuthenticationMethod.name();
		getPersistentObject().putString("authentication.method", value);
	}

	/**
	 * Stored entries are separated by ';' and are not trimmed; the list is a fixed-size Arrays
	 * view.
	 */
	public List<String> getURLParameters() {
		var urlParameter = getPersistentObject().getString("http.urlparameters");

		if ((urlParameter == null) || (urlParameter.isEmpty())) {
			return Collections.emptyList();
		}

		return Arrays.asList(urlParameter.split(";"));
	}

	/**
	 * Gets display value for URL parameter
	 *
	 * @return string value for URL parameter
	 */
	public String getURLParameterDisplayValue()
	{
		return StringUtils.trimToEmpty(getPersistentObject().getString("http.urlparameters"));
	}

	/**
	 * An empty list stores "" rather than null, and getURLParameters() then returns an empty list.
	 */
	public void setURLParameters(final List<String> someURLParameters) {
		// TODO: use join to remove code duplication
		String urlParameters = null;

		for (Iterator<String> it = someURLParameters.iterator(); it.hasNext();) {
			var nextAddress = it.next();
			if (urlParameters == null) {
				urlParameters = nextAddress;
			} else {
				urlParameters = urlParameters.concat(";").concat(nextAddress);
			}
		}

		// dont save null-values to db
		getPersistentObject().putString("http.urlparameters", StringUtils.trimToEmpty(urlParameters));
	}

	/**
	 * Set the properties of the configuration from key/value map.
	 * 
	 * @param someData key-value map with setting properties
	 */
	@Override
	protected void setFromProperties(final Map<String, String> someData) {
		super.setFromProperties(someData); // we can reuse some logic from superclass

		var httpMethod = someData.get("http.method");
		if (StringUtils.isNotBlank(httpMethod)) {
			setHTTPMethod(httpMethod.trim().toUpperCase(Locale.US));
		}

		HTTPAuthenticationMethod authMethod;
		var authMethodString = someData.get("authentication.method");

		if (StringUtils.isNotBlank(authMethodString)) {
			try {
				// valueOf is case-sensitive here, though the getter upper-cases. An invalid value
				// returns early, so the URL parameters below are not applied either.
				authMethod = HTTPAuthenticationMethod.valueOf(authMethodString.trim());
			} catch (IllegalArgumentException ex) {
				Logger.error(this, "Illegal authentication method: {}", authMethodString, ex);
				return;
			}

			setAuthenticationMethod(authMethod);
		}

		var urlParamString = someData.get("http.urlparameters");

		if (StringUtils.isNotBlank(urlParamString)) {
			var keyValuePairs = urlParamString.split(String.valueOf(LIST_SEPARATOR));
			var params = new ArrayList<String>(keyValuePairs.length);

			for (var keyValuePair : keyValuePairs) {
				// Blank entries, for example from "a=1;;b=2", are dropped and the rest are trimmed
				// before saving.
				if (StringUtils.isNotBlank(keyValuePair)) // NOSONAR
				{
					params.add(keyValuePair.trim());
				}
			}

			setURLParameters(params);
		}
	}

	@Override
	protected String getRemoteArchive() {
		// output archive is not possible for pull
		return null;
	}

	@Override
	public boolean isPush() {
		return false;
	}

    /**
	 * Returns the name of the local storage file.
	 * @return string containing the name
	 */
	@Override
	public String getLocalFileName()
	{
		// The key is "locale.filename", not "local"; it must match any data already stored.
		return getPersistentObject().getString("locale.filename");
	}

	/**
	 * Sets the name of the local storage file.
	 * @param aLocalFileName   name of the local storage file.
	 */
	public void setLocalFileName(final String aLocalFileName)
	{
		getPersistentObject().putString("locale.filename", aLocalFileName);
	}

}
