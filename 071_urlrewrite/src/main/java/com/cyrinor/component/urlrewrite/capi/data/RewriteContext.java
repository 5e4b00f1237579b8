/*
 * Holds the working state of one URL rewrite. This includes the URL parts, the shop-level values,
 * the domain splitting and the short-path settings, plus the variable map inherited from the base
 * class. Fluent setters return this, so a context is built in one chain. The query is kept decoded
 * in an insertion-ordered multimap and is re-encoded on demand. clone rebuilds a copy through the
 * same setters and then copies the variables through the base class.
 */
package com.cyrinor.component.urlrewrite.capi.data;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;
import com.cyrinor.beehive.foundation.url.HTTPUtils;
import com.cyrinor.component.urlrewrite.capi.DomainSplitting;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * {@link RewriteContext} contains the life data of the rewrite
 * process.
 */
public class RewriteContext extends VariablesContext<RewriteContext>
{
	private DomainSplitting domainsplitting = null;
	private String protocol = null;
	private String host = null;
	private String port = null;
	private String path = null;
	private String serverGroup = null;
	private String site = null;
	private String locale = null;
	private String appUrlId = null;
	private String currency = null;
	private String pipeline = null;
	private String pgid = null;
	private String redirectShortPath = null;
	private String shortPathPattern = null;
	/**
	 * Decoded query parameters. LinkedListMultimap keeps every entry in insertion order across
	 * keys and allows repeated keys. So "a=1&b=2&a=3" is stored as three entries, and getQuery
	 * writes them back out in that same order.
	 */
	private ListMultimap<String, String> queryParameters = LinkedListMultimap.create();

	public RewriteContext protocol( String aProtocol )
	{
		this.protocol = aProtocol;
		return this;
	}
	
	public RewriteContext host( String aHost )
	{
		this.host = aHost;
		return this;
	}

	public RewriteContext port( String aPort )
	{
		this.port = aPort;
		return this;
	}

	/**
	 * Parses and appends to the existing parameters rather than replacing them, so calling query
	 * twice accumulates both sets.
	 */
	public RewriteContext query( String aQuery )
	{
		resolveQueryParameter(aQuery);
		return this;
	}

	public RewriteContext path( String aPath )
	{
		this.path = aPath;
		return this;
	}

	public RewriteContext domainsplitting( DomainSplitting aDomainsplitting )
	{
		this.domainsplitting = aDomainsplitting;
		return this;
	}

	public RewriteContext serverGroup( String aServerGroup )
	{
		this.serverGroup = aServerGroup;
		return this;
	}

	public RewriteContext site( String aSite )
	{
		this.site = aSite;
		return this;
	}

	public RewriteContext locale( String aLocale )
	{
		this.locale = aLocale;
		return this;
	}

	public RewriteContext appUrlId( String aAppUrlId )
	{
		this.appUrlId = aAppUrlId;
		return this;
	}

	public RewriteContext currency( String aCurrency )
	{
		this.currency = aCurrency;
		return this;
	}

	public RewriteContext pipeline( String aPipeline )
	{
		this.pipeline = aPipeline;
		return this;
	}

	public RewriteContext pgID( String aPgID )
	{
		this.pgid = aPgID;
		return this;
	}

	public RewriteContext redirectShortPath( String aRedirectShortPath )
	{
		this.redirectShortPath = aRedirectShortPath;
		return this;
	}

	public RewriteContext shortPathPattern( String aShortPathPattern )
	{
		this.shortPathPattern = aShortPathPattern;
		return this;
	}

	public DomainSplitting getDomainsplitting()
	{
		return this.domainsplitting;
	}

	public String getProtocol()
	{
		return this.protocol;
	}
	
	public String getHost()
	{
		return this.host;
	}

	public String getPort()
	{
		return this.port;
	}

	public String getPath()
	{
		return this.path;
	}

	/**
	 * Rebuilds the query string by form-encoding each key and value and joining the pairs with
	 * '&'. No leading '?' is added, and an empty multimap yields an empty string.
	 */
	public String getQuery()
	{
		return queryParameters.entries().stream()
							 .map(entry ->  HTTPUtils.encodeFormParameter(entry.getKey()) + "=" + HTTPUtils.encodeFormParameter(entry.getValue()))
							 .collect(Collectors.joining("&"));
	}

	/**
	 * Returns the live multimap, not a copy, so changes made by callers alter this context and
	 * what getQuery produces.
	 */
	public ListMultimap<String, String> getQueryParameters()
	{
		return queryParameters;
	}

	/**
	 * Values for the key in insertion order. Guava returns an empty list, not null, for a key with
	 * no entries.
	 */
	public List<String> getQueryParameter( String key )
	{
		return queryParameters.get(key);
	}

	public String getServerGroup()
	{
		return this.serverGroup;
	}

	public String getSite()
	{
		return this.site;
	}

	public String getLocale()
	{
		return this.locale;
	}

	public String getAppUrlId()
	{
		return this.appUrlId;
	}

	public String getCurrency()
	{
		return this.currency;
	}

	public String getPipeline()
	{
		return this.pipeline;
	}

	public String getPgid()
	{
		return this.pgid;
	}
	
	public String getRedirectShortPath()
	{
		return this.redirectShortPath;
	}

	public String getShortPathPattern()
	{
		return this.shortPathPattern;
	}

	/**
	 * This clone method clones the variables and the following fields of this class :
	 *  - serverGroup <br>
	 *  - site <br>
	 *  - locale <br>
	 *  - appUrlId <br>
	 *  - currency <br>
	 *  - pipeline <br>
	 *  - pgid <br>
	 *  - host <br>
	 *  - path <br>
	 *  - port <br>
	 *  - protocol <br>
	 *  - query <br>
	 *  - redirectShortPath <br>
	 *  - shortPathPattern <br>
	 *  - domainsplitting <br>
	 */
	public RewriteContext clone()
	{
		// Every field is copied through its fluent setter. The query goes through getQuery and
		// then query, so the clone parses its own multimap instead of sharing this one. The
		// DomainSplitting reference is passed as is and is shared by both contexts.
		RewriteContext clonedObject = new RewriteContext()
										.serverGroup(getServerGroup())
										.site(getSite())
										.locale(getLocale())
										.appUrlId(getAppUrlId())
										.currency(getCurrency())
										.pipeline(getPipeline())
										.pgID(getPgid())
										.host(getHost())
										.path(getPath())
										.port(getPort())
										.protocol(getProtocol())
										.query(getQuery())
										.redirectShortPath(getRedirectShortPath())
										.shortPathPattern(getShortPathPattern())
										.domainsplitting(getDomainsplitting());

		// Copies the variables into the clone's own map with putAll; the stored values themselves
		// are shared, not duplicated.
		super.cloneContext(clonedObject);
		return clonedObject;
	}

	/**
	 * Renders each Optional field of the DomainSplitting as its value or "null", and each host as
	 * its own ds.hosts entry. A null DomainSplitting gives " ds.null".
	 */
	protected String domainSplittingToString( DomainSplitting domSplit )
	{
		if ( domSplit != null )
		{
			StringBuffer sb = new StringBuffer();

			Optional<String> value = domSplit.getSite();
			sb.append(" ds.site: '").append(value.isPresent() ? value.get() : "null").append("' | ");

			value = domSplit.getServerGroup();
			sb.append(" ds.serverGroup: '").append(value.isPresent() ? value.get() : "null").append("' | ");

			value = domSplit.getLocale();
			sb.append(" ds.locale: '").append(value.isPresent() ? value.get() : "null").append("' | ");

			value = domSplit.getAppUrlId();
			sb.append(" ds.appUrlId: '").append(value.isPresent() ? value.get() : "null").append("' | ");

			value = domSplit.getCurrency();
			sb.append(" ds.currency: '").append(value.isPresent() ? value.get() : "null").append("' | ");

			Collection<String> hosts = domSplit.getHosts();
			// A null or empty host collection is reported once, so the output never silently omits
			// the hosts section.
			if ( hosts != null && !hosts.isEmpty() )
			{
				hosts.forEach( aHost -> sb.append(" ds.hosts: '").append(aHost).append("' | ") );
			}
			else
			{
				sb.append("hosts: 'null or empty' | ");
			}

			return sb.toString();
		}
		return " ds.null";
		
	}
	/**
	 * Debug dump of every field. The query appears twice: encoded via getQuery, and as the raw
	 * decoded key/value pairs. The domain splitting and the inherited variable listing follow.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("serverGroup: '").append(serverGroup).append("' | ");
		sb.append("site: '").append(site).append("' | ");
		sb.append("locale: '").append(locale).append("' | ");
		sb.append("appUrlId: '").append(appUrlId).append("' | ");
		sb.append("currency: '").append(currency).append("' | ");
		sb.append("pipeline: '").append(pipeline).append("' | ");
		sb.append("pgid: '").append(pgid).append("' | ");
		
		sb.append("protocol: '").append(protocol).append("' | ");
		sb.append("host: '").append(host).append("' | ");
		sb.append("port: '").append(port).append("' | ");
		sb.append("shortPathPattern: '").append(shortPathPattern).append("' | ");
		sb.append("redirectShortPath: '").append(redirectShortPath).append("' | ");
		sb.append("path: '").append(path).append("' | ");
		sb.append("query: '").append(getQuery()).append("' | ");

		if ( queryParameters != null )
		{
			if ( queryParameters.isEmpty() == false )
			{
				// Pairs are joined with "' | " and the closing "' | " is appended on the next
				// line, so every value ends in a quote.
				sb.append(queryParameters.entries().stream().map(entry ->
									 "queryParameter.key: '" + entry.getKey() + "' | queryParameter.value: '" + ( entry.getValue() != null ? entry.getValue() : "null")).collect(Collectors.joining("' | ")  ));
				sb.append("' | ");
			}
		}
		else
		{
			sb.append("queryParameter: 'null' | ");
		}
		sb.append(domainSplittingToString(getDomainsplitting()));

		sb.append("'");

		// The base toString appends one line per variable and ends with a single quote.
		sb.append(super.toString());

		return sb.toString();
	}

	/**
	 * Splits the query on '&', then each pair on '=', and form-decodes each side before adding it
	 * to the multimap. A pair with no '=' is stored with an empty string value. Example:
	 * "q=x&flag" adds q→"x" and flag→"".
	 */
	protected void resolveQueryParameter( String query )
	{
		// Null or empty input leaves the parameters unchanged.
		if( StringUtils.isNotEmpty(query) )
		{
			for( String parameterPair : query.split("&") )
			{
				String[] pair = parameterPair.split("=");
				if( pair.length > 1 )
				{
					queryParameters.put(HTTPUtils.decodeFormParameter(pair[0]), HTTPUtils.decodeFormParameter(pair[1]) );
				}
				else if( pair.length == 1 )
				{
					queryParameters.put(HTTPUtils.decodeFormParameter(pair[0]), "" );
				}
			}
		}
	}

}
