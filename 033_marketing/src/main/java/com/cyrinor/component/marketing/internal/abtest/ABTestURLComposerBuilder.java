/*
 * Wraps a URL composer in one ABTestURLComposition for each A/B test level found in the current
 * request's pipeline dictionary. The first level comes from the RemoteIncludeABTestObjectID and
 * RemoteIncludeABTestGroupID entries. Each further level is parsed out of the URL-encoded
 * RemoteIncludeNestedABTestClick value, so the outermost wrapper belongs to the deepest nesting
 * level.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.URLComposer;
import com.cyrinor.beehive.core.capi.url.URLComposerBuilder;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.inject.Inject;

/**
 * URLComposerBuilder for ab test pagelets
 */
public class ABTestURLComposerBuilder implements URLComposerBuilder
{
	@Inject
	private ABTestMgr abTestMgr;

	/**
	 * Constructs an ABTestURLComposerBuilder
	 */
	public ABTestURLComposerBuilder()
	{
		NamingMgr.injectMembers(this);
	}

	@Override
	public URLComposer buildComposer(URLComposer urlComposer)
	{
		URLComposer composer = buildPlainABTestComposer(urlComposer);
		return composer;
	}

	/**
	 * Decorates the parent composer with URL parameters for the ABTest Mgr and plain URL composition.
	 * 
	 * @param urlComposer
	 *            the parent composer
	 * @return the composer to be created and used
	 */
	public URLComposer buildPlainABTestComposer(URLComposer urlComposer)
	{
		URLComposer composer = urlComposer;
		// Without a current request or dictionary, the given composer is returned unchanged.
		PipelineDictionary dict = Request.getCurrent() == null ? null : Request.getCurrent().getPipelineDictionary();
		if (dict == null)
		{
			return composer;
		}
		String objectID = (String) dict.getOptional("RemoteIncludeABTestObjectID");
		String groupID = (String) dict.getOptional("RemoteIncludeABTestGroupID");
		String nestedParams = (String) dict.getOptional("RemoteIncludeNestedABTestClick");

		// each nesting level wraps the composer once more
		while (objectID != null && groupID != null)
		{
			ABTestGroup group = abTestMgr.getABTestGroup(groupID);
			composer = new ABTestURLComposition(composer, objectID, group);
			// Both IDs are cleared so the loop ends unless the nested value parsed below supplies
			// a new pair.
			objectID = null;
			groupID = null;
			if (nestedParams == null)
			{
				continue;
			}
			try
			{
				// For example, a nested value that decodes to
				// RemoteIncludeABTestObjectID=a&RemoteIncludeABTestGroupID=g yields objectID a and
				// groupID g for the next iteration.
				String paramsString = URLDecoder.decode(nestedParams, "UTF-8");
				String[] parameters = paramsString.split("&");
				for (String param : parameters)
				{
					boolean removeParameterFromString = false;
					String[] parameter = param.split("=");
					// Pieces without exactly one '=' are skipped, such as a bare key or a value
					// that itself contains '='.
					if (parameter.length == 2)
					{
						switch (parameter[0])
						{
							case "RemoteIncludeABTestObjectID":
								objectID = parameter[1];
								removeParameterFromString = true;
								break;
							case "RemoteIncludeABTestGroupID":
								groupID = parameter[1];
								removeParameterFromString = true;
								break;
							case "RemoteIncludeNestedABTestClick":
								nestedParams = parameter[1];
								removeParameterFromString = true;
								break;
							default:
								break;
						}
					}

					if (removeParameterFromString)
					{
						// The consumed pair is cut from the string, and what remains is re-encoded
						// as the next level's nested value, so a later level reads only parameters
						// not yet used.
						paramsString = paramsString.replaceFirst(parameter[0] + "=" + parameter[1], "");
						nestedParams = URLEncoder.encode(paramsString, "UTF-8");
					}
				}

			}
			catch (Exception e)
			{
				// Errors are logged rather than thrown, and the loop goes on with whatever IDs
				// were read before the failure.
				Logger.error(this, "Exception when decoding URL parameters to construct ABTestURLComposer.", e);
			}
		}

		return composer;
	}
}
