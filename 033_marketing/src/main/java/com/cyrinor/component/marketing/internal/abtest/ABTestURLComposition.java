package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.URLComposer;
import com.cyrinor.beehive.core.capi.url.URLRewriteHandler;
import com.cyrinor.beehive.core.internal.url.URLAction;
import com.cyrinor.beehive.core.internal.url.URLParameter;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * The ABTestURLComposition is an enclosing URLComposer object which adds the abtest related parameters to the URL,
 * whenever it matches the regex patterns attached to the abtest.
 */
public class ABTestURLComposition implements URLComposer
{
	/**
	 * Name of replay parameter for abTestObjectID.
	 */
	public static final String ABTEST_OBJECT_ID_PARAM_NAME = "abTestObjectID";

	/**
	 * Name of replay parameter for abTestGroupID.
	 */
	public static final String ABTEST_GROUP_ID_PARAM_NAME = "abTestGroupID";

	/**
	 * Name of replay parameter for nested ABTest click.
	 */
	public static final String NESTED_ABTEST_CLICK_PARAM_NAME = "nestedABTestClick";

	/**
	 * Encoding parameter for URL encoding.
	 */
	private static final String ENCODING = "UTF-8";

	/**
	 * URL composer to which all calls are delegated.
	 */
	private final URLComposer parentURLComposer;

	/**
	 * Patterns to match.
	 */
	private final Set<String> targetURLs;

	/**
	 * Pagelet ID as extracted from the framework.
	 */
	private final String pageletID;

	/**
	 * ABTestgroup UUID as extracted from the framework.
	 */
	private final String abTestGroupID;

	@Inject
	private ABTestMgr mgr;

	/**
	 * Constructor of the URL composer.
	 * <p>
	 * This is part of the ABTest framework, which is activated by a {@link ABTestURLComposerBuilder}.
	 *
	 * @param parentURLComposer
	 *            The parent URL composer as enclosed.
	 * @param pageletID
	 *            The pageletID
	 * @param abTestGroup
	 *            The a/b test group
	 */
	public ABTestURLComposition(URLComposer parentURLComposer, String pageletID, ABTestGroup abTestGroup)
	{
		NamingMgr.injectMembers(this);
		this.abTestGroupID = abTestGroup.getUUID();
		this.parentURLComposer = parentURLComposer;
		// Targets are fetched once at construction; later changes to the group's URLs do not
		// affect this instance.
		this.targetURLs = mgr.getTargetURLs(abTestGroup);
		this.pageletID = pageletID;
	}

	/**
	 * Delegates to the parent URL composer.
	 */
	@Override
	public URL createURLPrefix(String protocol, String host, String port)
	{
		return parentURLComposer.createURLPrefix(protocol, host, port);
	}

	@Override
	public String createURL(boolean appendSID, String protocol, String host, String port, URLAction action,
			URLParameterSet params)
	{
		URLParameterSet parameters = params;
		try
		{
			// for all target URLs (patterns)
			for (String targetURL : targetURLs)
			{
				// extract current action URL from parent URL composer
				String parentActionURL = parentURLComposer != null
						? parentURLComposer.createURL(appendSID, protocol, host, port, action, params)
						: "";

				// on the first match, add the payload to the URL
				if (Pattern.compile(targetURL).matcher(parentActionURL).find())
				{
					// We need to nest the ABTest parameters, so if it is already
					// in there, via the nested parameter, it must be re-extracted and stacked
					if (parameters == null)
					{
						parameters = new URLParameterSet();
					}
					else
					{
						// Existing object and group IDs are pushed into the nested parameter
						// first, so the outermost composer's IDs end up as the plain parameters.
						moveABTestParamsToNested(parameters);
					}
					// Add the plain ABTest Parameters for the next level's composer
					parameters
							// add the pageletID as ABTest Object ID to the parameters
							.addURLParameter(new URLParameter(ABTEST_OBJECT_ID_PARAM_NAME, pageletID))
							// add the abTestGroupID to the parameters
							.addURLParameter(new URLParameter(ABTEST_GROUP_ID_PARAM_NAME, abTestGroupID));
					// Only the first matching pattern adds parameters; a URL matching several
					// patterns is tagged once.
					break;
				}
			}
		}
		catch (UnsupportedEncodingException uee)
		{
			// On an encoding failure the partially updated parameters are still passed to the
			// parent.
			Logger.error(this, "UTF-8 is not supported by the URLEncoder.", uee);
		}
		// With no match the original params go through unchanged.
		return parentURLComposer.createURL(appendSID, protocol, host, port, action, parameters);
	}

	/**
	 * This methods moves the {@link ABTestURLComposition#ABTEST_OBJECT_ID_PARAM_NAME},
	 * {@link ABTestURLComposition#ABTEST_GROUP_ID_PARAM_NAME} and
	 * {@link ABTestURLComposition#NESTED_ABTEST_CLICK_PARAM_NAME} parameters to the
	 * {@link ABTestURLComposition#NESTED_ABTEST_CLICK_PARAM_NAME} parameter.
	 *
	 * @param urlParamSet
	 *            the set on which the ABTest relates parameters should be moved to a nested parameter
	 */
	private static void moveABTestParamsToNested(URLParameterSet urlParamSet) throws UnsupportedEncodingException
	{
		Iterator<URLParameter> paramsIt = urlParamSet.iterator();
		URLParameter abTestObjectIDParam = null;
		URLParameter abTestGroupIDParam = null;
		URLParameter nestedABTestClickParams = null;
		boolean foundObject = false;
		boolean foundGroup = false;
		boolean foundNested = false;
		while (paramsIt.hasNext())
		{
			URLParameter param = paramsIt.next();
			switch (param.getName())
			{
				case ABTEST_OBJECT_ID_PARAM_NAME:
					abTestObjectIDParam = param;
					foundObject = true;
					break;
				case ABTEST_GROUP_ID_PARAM_NAME:
					abTestGroupIDParam = param;
					foundGroup = true;
					break;
				case NESTED_ABTEST_CLICK_PARAM_NAME:
					nestedABTestClickParams = param;
					foundNested = true;
					break;
				default:
					break;
			}
			// Stops scanning early once all three parameters are found; each name is expected at
			// most once.
			if (foundGroup && foundObject && foundNested)
			{
				break;
			}
		}

		moveParametersToNested(urlParamSet, abTestObjectIDParam, abTestGroupIDParam, nestedABTestClickParams);
	}

	/**
	 * This methods moves the {@link ABTestURLComposition#ABTEST_OBJECT_ID_PARAM_NAME},
	 * {@link ABTestURLComposition#ABTEST_GROUP_ID_PARAM_NAME} and
	 * {@link ABTestURLComposition#NESTED_ABTEST_CLICK_PARAM_NAME} parameters to the
	 * {@link ABTestURLComposition#NESTED_ABTEST_CLICK_PARAM_NAME} parameter.
	 *
	 * @param parameters
	 *            the set to modify
	 * @param abTestObjectIDParam
	 *            the current ABTest object ID parameter, may be null
	 * @param abTestGroupIDParam
	 *            the current ABTest group ID parameter, may be null
	 * @param nestedABTestClickParams
	 *            the current nested parameter, may be null
	 * @throws UnsupportedEncodingException
	 *             if the encoding is not supported
	 */
	private static void moveParametersToNested(URLParameterSet parameters, URLParameter abTestObjectIDParam,
			URLParameter abTestGroupIDParam, URLParameter nestedABTestClickParams) throws UnsupportedEncodingException
	{
		// Nothing moves unless both IDs are present; a lone object or group ID stays as a plain
		// parameter.
		if (abTestObjectIDParam != null && abTestGroupIDParam != null)
		{
			List<URLParameter> newNestedABTestClickParams = new Vector<>();
			newNestedABTestClickParams.add(abTestObjectIDParam);
			parameters.remove(abTestObjectIDParam);
			newNestedABTestClickParams.add(abTestGroupIDParam);
			parameters.remove(abTestGroupIDParam);
			if (nestedABTestClickParams != null)
			{
				// The older nested value is stacked inside the new one, so each nesting level adds
				// one encoding layer.
				newNestedABTestClickParams.add(nestedABTestClickParams);
				parameters.remove(nestedABTestClickParams);
			}
			// Encoded again so the whole parameter list survives as a single parameter value.
			String newNestedABClickParamsValue = URLEncoder
					.encode(URLParameter.encodeURLParameters((Vector<URLParameter>) newNestedABTestClickParams), ENCODING);
			URLParameter newNestedABTestClickParam = new URLParameter(NESTED_ABTEST_CLICK_PARAM_NAME,
					newNestedABClickParamsValue);
			parameters.addURLParameter(newNestedABTestClickParam);
		}
	}

	/**
	 * Returns the request of the parent URL composer.
	 */
	@Override
	public final Request getRequest()
	{
		return parentURLComposer.getRequest();
	}

	/**
	 * Delegates to the parent URL composer.
	 */
	@Override
	public void setURLRewritingEnabled(boolean flag)
	{
		parentURLComposer.setURLRewritingEnabled(flag);
	}

	/**
	 * Delegates to the parent URL composer.
	 */
	@Override
	public final boolean isURLRewritingEnabled()
	{
		return parentURLComposer.isURLRewritingEnabled();
	}

	/**
	 * Delegates to the parent URL composer.
	 */
	@Override
	public URL getWebServerURL(String aProtocol)
	{
		return parentURLComposer.getWebServerURL(aProtocol);
	}

	/**
	 * Delegates to the parent URL composer.
	 */
	@Override
	public final URLRewriteHandler getURLRewriteHandler()
	{
		return parentURLComposer.getURLRewriteHandler();
	}

	/**
	 * Delegates to the parent URL composer.
	 */
	@Override
	public void setURLRewriteHandler(URLRewriteHandler urlRewriteHandler)
	{
		parentURLComposer.setURLRewriteHandler(urlRewriteHandler);
	}

	/**
	 * Returns the targetURLs to test for.
	 *
	 * @return Returns the targetURLs.
	 */
	public final Set<String> getTargetURLs()
	{
		return targetURLs;
	}

	/**
	 * Returns the pageletID.
	 *
	 * @return Returns the pageletID.
	 */
	public final String getPageletID()
	{
		return pageletID;
	}

	/**
	 * Returns the UUID of the a/b test group
	 *
	 * @return the a/b test group UUID
	 */
	public final String getABTestGroupUUID()
	{
		return abTestGroupID;
	}

	/**
	 * Returns the parent URL composer
	 *
	 * @return the parent URL composer
	 */
	public final URLComposer getParentURLComposer()
	{
		return parentURLComposer;
	}

}
