/*
 * Manages the shipping rules of one domain: it looks rules up by id within the domain, creates
 * them after a duplicate check, removes them together with their action and condition tree, and
 * finds rules by action type. The domain comes from setDomain, which can be called only once.
 * Until then it is resolved on each call from the current app context or the current request.
 * Active rules by action type are cached per domain ID in a ShippingCache built by reset and keyed
 * by domain and action type. On a cache miss, the actions of that type are queried, the valid and
 * active rules are kept, and the list is stored.
 */
package com.cyrinor.component.shipping.internal.shippingrule;

import com.google.common.collect.Sets;
import com.google.inject.Inject;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.region.capi.regioncache.RegionCacheChangeEvent;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingAction;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCache;
import com.cyrinor.component.shipping_data.capi.shippingcache.ShippingCacheChangeEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implementation of interface {@link ShippingRuleRepository} for management of {@link ShippingRule}
 */
public class ShippingRuleRepositoryImpl implements ShippingRuleRepository
{

	/**
	 * Filled by NamingMgr.injectMembers in the constructor and used to give each new action its
	 * UUID.
	 */
	@Inject
	private UUIDGenerator uuidGenerator;

	/**
	 * Stays null until setDomain runs; while it is null, getDomain resolves the domain again on
	 * every call.
	 */
	private Domain site;

	private ShippingRulePOFactory factory;

	private ShippingActionPOFactory actionfactory;

	/**
	 * Capacity handed to every ShippingCache that reset creates.
	 */
	private int cacheCapacity = 100;

	/**
	 * Maps a domain ID to that domain's cache of active-rule lists; getCache adds an entry through
	 * reset the first time a domain is seen.
	 */
	private HashMap<String, ShippingCache<List<ShippingRule>>> internalCache;

	/**
	 * Constructor of {@link ShippingRuleRepositoryImpl}
	 */
	public ShippingRuleRepositoryImpl()
	{
		// Populates the @Inject fields such as uuidGenerator, which are not assigned anywhere
		// else.
		NamingMgr.injectMembers(this);
		factory = (ShippingRulePOFactory)NamingMgr.getInstance().lookupFactory(ShippingRulePO.class);
		actionfactory = (ShippingActionPOFactory)NamingMgr.getInstance().lookupFactory(ShippingActionPO.class);
		internalCache = new LRUHashMap<>("ActiveShippingRulesByActionTypeInternal");
	}

	/**
	 * Get shipping rule for given ID
	 *
	 * @param id the ID of the shipping rule to get
	 * @return shipping rule
	 */
	@Override
	public ShippingRule get(final String id)
	{
		// The alternate key pairs the id with the current domain ID, so the same id in another
		// domain is not found here.
		return factory.getObjectByAlternateKey(new ShippingRulePOAlternateKey(id, getDomain().getDomainID()));
	}

	/**
	 * create persistent object
	 *
	 * @param id
	 * @return shippingRule
	 * @throws CreateException
	 */
	@Override
	public ShippingRule create(final String id) throws CreateException
	{
		if (id == null)
		{
			throw new CreateException(" missing parameter id during creation of Shipping Rule in domain "
							+ getDomain().getDomainName());
		}
		// Because get searches only the current domain, an id already used in a different domain
		// does not block creation.
		if (get(id) != null)
		{
			throw new CreateException(" Shipping Rule with id " + id + " already exists in repository "
							+ getDomain().getDomainName());
		}
		return factory.create(getDomain(), id);
	}

	@Override
	public ShippingAction createAction(final ShippingRule shippingRule) throws CreateException
	{
		if (shippingRule.getId() == null)
		{
			throw new CreateException(" missing parameter shippingRuleid during creation of Shipping Action in domain "
							+ shippingRule.getDomain().getDomainName());
		}
		if (shippingRule.getDomain() == null)
		{
			throw new CreateException(" missing domain during creation of Shipping Action");
		}
		// The action gets a fresh UUID and the rule's domain UUID, and the cast means the rule
		// must be a ShippingRulePO.
		return actionfactory.create(uuidGenerator.createUUIDString(), shippingRule.getDomain().getUUID(),
						(ShippingRulePO)shippingRule);

	}

	/**
	 * get All ShippingRules
	 *
	 * @return shippingRules
	 */
	@Override
	public Collection<ShippingRule> getAll()
	{
		return factory.getObjectsByDomainID(getDomain().getDomainID());
	}

	/**
	 * Remove ShippingRuleObject
	 */
	@Override
	public void remove(final ShippingRule shippingRule) throws RemoveException
	{
		if (shippingRule == null)
		{
			throw new RemoveException("No ShippingRule for removal in domain" + getDomain().getDomainName());
		}
		// The owned action and the condition tree are removed first, and only then the rule itself
		// by its POKey.
		removeOwnedActions(shippingRule);
		removeOwnedConditions(shippingRule);
		factory.remove(new ShippingRulePOKey(shippingRule.getUUID()));
	}

	public void removeOwnedActions(final ShippingRule shippingRule)
	{
		if (shippingRule.getAction() != null)
		{
			((ShippingActionPO)shippingRule.getAction()).remove();
		}
	}

	public void removeOwnedConditions(final ShippingRule shippingRule)
	{
		Condition condition = shippingRule.getCondition();
		if (condition != null)
		{
			removeConditionAndSubConditions((ShippingConditionPO)condition);
		}
	}

	/**
	 * Removes depth first: for a condition A with sub-conditions B and C, the whole subtree of B
	 * goes, then that of C, and A last.
	 */
	private void removeConditionAndSubConditions(final ShippingConditionPO shippingCondition)
	{
		for (Condition condition : shippingCondition.getSortedSubConditions())
		{
			removeConditionAndSubConditions((ShippingConditionPO)condition);
		}
		shippingCondition.remove();
	}

	@SuppressWarnings("resource")
	@Override
	public Collection<ShippingRule> getShippingRulesByActionType(final String actionType)
	{
		Collection<ShippingRule> shippingRules = new ArrayList<>();

		// Uncached and unfiltered, unlike the active variant. The try-with-resources closes the
		// ORM collection once the rules have been copied out.
		try (ORMObjectCollection<ShippingActionPO> shippingActions = actionfactory.getObjectsBySQLWhere(
						"type = ? and domainid = ?", new Object[] {actionType, getDomain().getDomainID()}))
		{
			if (shippingActions != null)
			{
				for (ShippingAction action : shippingActions)
				{
					ShippingRule shippingRule = action.getShippingRule();
					shippingRules.add(shippingRule);
				}
			}
		}
		return shippingRules;
	}

	@SuppressWarnings("resource")
	@Override
	public Collection<ShippingRule> getActiveShippingRulesByActionType(final String actionType)
	{
		List<ShippingRule> shippingRules = null;
		ShippingCache<List<ShippingRule>> cache = getCache();
		if (cache != null)
		{
			// A new key is built on every call; it matches an earlier key through the hash of the
			// same domain and action type.
			ShippingRuleRepositoryKey key = new ShippingRuleRepositoryKey(getDomain(), actionType);
			shippingRules = cache.getCached(key);
			if (shippingRules == null)
			{
				shippingRules = new ArrayList<>();
				try (ORMObjectCollection<ShippingActionPO> shippingActions = actionfactory.getObjectsBySQLWhere(
								"type = ? and domainid = ?", new Object[] {actionType, getDomain().getDomainID()}))
				{
					if (shippingActions != null)
					{
						for (ShippingAction action : shippingActions)
						{
							ShippingRule shippingRule = action.getShippingRule();
							// Rules that are invalid or inactive are left out of the cached list.
							if (shippingRule.isValid() && shippingRule.isActive())
							{
								shippingRules.add(shippingRule);
							}
						}
					}
				}
				// An empty list is cached as well, so an action type with no matching actions is
				// not queried again while the entry stays in the cache.
				cache.putCached(key, shippingRules);
			}
		}
		// The cached list instance itself is returned to callers; the result is null only when
		// getCache yields no cache.
		return shippingRules;
	}

	private ShippingCache<List<ShippingRule>> getCache()
	{
		Domain domain = getDomain();
		// The first access for a domain creates its cache through reset.
		if (!internalCache.containsKey(domain.getDomainID()))
		{
			reset();
		}
		return internalCache.get(domain.getDomainID());
	}

	/**
	 * Replaces the current domain's cache with a new, empty one, which drops every list cached for
	 * that domain. The new cache listens for shipping and region change events on their channels.
	 */
	public void reset()
	{
		ShippingCache<List<ShippingRule>> cache = null;
		Domain domain = getDomain();
		cache = new ShippingCache<>(Sets.newHashSet(ShippingCacheChangeEvent.class, RegionCacheChangeEvent.class),
						Sets.newHashSet("ShippingChangeChannel", "RegionChangeChannel"), domain,
						"ActiveShippingRulesByActionTypeInternal", cacheCapacity);
		internalCache.put(domain.getDomainID(), cache);
	}

	/**
	 * Alias for setDomain, with the same once-only rule.
	 */
	public void setSite(Domain site)
	{
		setDomain(site);
	}

	public void setDomain(Domain domain)
	{
		// parameter validation
		Objects.requireNonNull(domain);

		// store site parameter dependencies
		if (this.site == null)
		{
			this.site = domain;
		}
		else
		{
			// A second call throws even if it passes the same domain.
			throw new IllegalStateException("Domain can only set once for this reposititory instance.");
		}
	}

	@Override
	public Domain getDomain()
	{
		if (this.site == null)
		{
			// The fallback is computed fresh each time and never stored in site. The site comes
			// from the domain related to "ShippingRuleBORepository" in the app's "Application"
			// variable, or from the current request's channel site when there is no app context.
			AppContext appContext = AppContextUtil.getCurrentAppContext();
			if (appContext != null)
			{
				Application application = (Application)appContext.getVariable("Application");
				Domain domain = application.getRelatedDomain("ShippingRuleBORepository");
				return domain.getSite();
			}
			else
			{
				Request request = Request.getCurrent();
				return request.getChannelSite();
			}
		}
		else
		{
			return this.site;
		}
	}

	/**
	 * Cache key that keeps only the combined hash of the domain and the action type.
	 */
	private final class ShippingRuleRepositoryKey
	{

		private int hashCode;

		private ShippingRuleRepositoryKey(final Domain domain, final String actionType)
		{
			this.hashCode = Objects.hash(domain, actionType);
		}

		@Override
		public int hashCode()
		{
			return hashCode;
		}

		@Override
		public boolean equals(final Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (obj instanceof ShippingRuleRepositoryKey)
			{
				ShippingRuleRepositoryKey other = (ShippingRuleRepositoryKey)obj;
				// Equality compares only the stored hash values, so any two keys whose hashes
				// match count as equal.
				return this.hashCode == other.hashCode;
			}
			return false;
		}
	}
}
