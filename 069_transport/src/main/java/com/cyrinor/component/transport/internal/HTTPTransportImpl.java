package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.transport.capi.TransportException;
import com.cyrinor.component.transport.capi.config.HTTPTransportProcessConfigBO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;

public class HTTPTransportImpl extends AbstractTransportExecutorImpl<HTTPTransportProcessConfigBO>
{
	public HTTPTransportImpl(String name, BusinessObjectContext ctx, HTTPTransportProcessConfigBO config)
	{
		super(name, ctx, config);
	}

	@Override
	protected void executeInternal() throws TransportException
	{
		HttpClient httpClient = null;
		HttpResponse httpResponse = null;

		if(getConfig().getAuthenticationMethod() != null)
		{
			int port;
			if(getConfig().getPort() != null)
			{
				port = getConfig().getPort();
			}
			else
			{
				// With no port configured, the protocol's default port is used, so the credentials
				// are scoped to the port that is actually contacted.
				port = getConfig().getProtocol().getDefaultPort();
			}

			String userName = getConfig().getUserName();
			String password = getConfig().getPassword();

			httpClient = setCredentialsForRequest(userName, password, port);
		}
		else
		{
			// no authentication scheme, just build the client instance
			httpClient = HttpClientBuilder.create().build();
		}

		if(httpClient == null)
		{
			throw new TransportException("Error building HTTPClient");
		}

		URI url = getConfig().getEffectiveURL();

		if(url == null)
		{
			throw new TransportException("Missing or invalid effective URL");
		}

		HttpRequestBase method = getHTTPRequestMethod(url);

		try
		{
			httpResponse = httpClient.execute(method);
			// The body is only written to disk for an OK status; otherwise the run fails below.
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				storeLocal(httpResponse);
			}
		}
		catch(IOException ex)
		{
			throw new TransportException("Error while executing HTTP pull transport", ex);
		}
		finally
		{
			// The connection is released even on failure; the response status was already read, so
			// the check below still works.
			method.releaseConnection();
		}

		// check status
		if(httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
		{
			throw new TransportException("Error while executing HTTP pull transport");
		}
	}

	/**
	 * Set the credentials for the HTTP request.
	 *
	 * @param userName
	 *            The user name.
	 * @param password
	 *            The password
	 * @param port
	 *            The port
	 *
	 * @return The {@link HttpClient}.
	 * @throws TransportException
	 *             for an unhandled authentication method.
	 */
	private HttpClient setCredentialsForRequest(String userName, String password, Integer port)
			throws TransportException
	{
		HttpClient httpClient = null;

		AuthScope auth = new AuthScope(getConfig().getHostName(), port);
		Credentials credentials = null;

		switch(getConfig().getAuthenticationMethod())
		{
			case NTLM:
				// The NTLM credentials carry no workstation and no domain.
				credentials = new NTCredentials(userName, password, null, null);
				break;
			case BASIC:
			case DIGEST:
				credentials = new UsernamePasswordCredentials(userName, password);
				break;
			default:
				// The "{}" placeholder is joined as plain text and not filled in, so the message
				// contains it verbatim.
				throw new TransportException(
						"Unhandled HTTP authentication method: {}" + getConfig().getAuthenticationMethod());
		}

		// credentials is always set here, since the default branch throws.
		if(credentials != null)
		{
			// specify the credentials
			CredentialsProvider credsProvider = new BasicCredentialsProvider();
			credsProvider.setCredentials(auth, credentials);
			// build the client instance
			httpClient = HttpClientBuilder.create().setDefaultCredentialsProvider(credsProvider).build();
		}

		return httpClient;
	}

	/**
	 * Creates the HTTP request for the configured HTTP method. Only GET and
	 * POST are accepted, any other value results in an exception.
	 */
	private HttpRequestBase getHTTPRequestMethod(URI url) throws TransportException
	{
		HttpRequestBase method = null;

		switch(HTTPConstants.get(getConfig().getHTTPMethod()))
		{
			case POST:
				method = new HttpPost(url);
				break;
			case GET:
				method = new HttpGet(url);
				break;
			default:
				Logger.error(this, "Missing or invalid HTTP method configured: {}", getConfig().getHTTPMethod());
				throw new TransportException("Missing or invalid HTTP method configured: " + getConfig().getHTTPMethod());
		}

		return method;
	}

	/**
	 * Writes the downloaded file to the configured local location.
	 */
	private void storeLocal(HttpResponse httpResponse) throws IOException
	{
		String filename = determineFileName(httpResponse);

		// If the effective local location is null, the file is created relative to the working
		// directory.
		File dest = new File(getConfig().getEffectiveLocalLocation(), filename);

		try(FileOutputStream out = new FileOutputStream(dest))
		{
			httpResponse.getEntity().writeTo(out);
		}
	}

	/**
	 * In the event a filename parameter is encountered in a header, use it,
	 * otherwise use the value of getConfig().getLocalFileName(), or
	 * "download".
	 *
	 * @return The filename.
	 */
	private String determineFileName(HttpResponse httpResponse)
	{
		String result = "download";

		for(Header header : httpResponse.getAllHeaders())
		{
			for(HeaderElement elem : header.getElements())
			{
				NameValuePair pair = elem.getParameterByName("filename");

				// Any header element with a filename parameter wins, not only Content-Disposition;
				// the first match in header order is used.
				if(pair != null && pair.getValue() != null)
				{
					// use the server supplied filename, stripped of any path
					return new File(pair.getValue()).getName();
				}
			}
		}

		// no filename was returned, return the local
		// filename, if specified
		if(StringUtils.isNotBlank(getConfig().getLocalFileName()))
		{
			// The configured local name is used as it stands, path parts included.
			result = getConfig().getLocalFileName();
		}

		return result;
	}
}
