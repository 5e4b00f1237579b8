package com.cyrinor.component.customer.orm.capi;

import com.cyrinor.beehive.core.capi.common.Provider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;

/**
 * This provider provides {@link ConsumerGroup}s related to
 * {@link com.cyrinor.component.customer.capi.CustomerSegmentBO}s.
 */
public interface CustomerSegmentConsumerGroupProvider extends Provider {
	/**
	 * Name under which implementations of this provider are registered and looked up; changing it
	 * breaks every lookup by this name.
	 */
	String REGISTRY_NAME = "CustomerSegmentConsumerGroupProvider";
	
	/**
	 * Returns the {@link ConsumerGroup} for the specified {@link CustomerSegmentBO} and {@link Domain}
	 * or creates it if it does not exists.
	 * @param customerSegmentBO The Customer Segment <code>CustomerSegmentBO</code>
	 * @param domain The Domain <code>Domain</code>
	 * @return The existing or new {@link ConsumerGroup}, never <code>null</code>.
	 */
	ConsumerGroup getOrCreateConsumerGroup(CustomerSegmentBO customerSegmentBO, Domain domain);
	
	/**
	 * Creates a new {@link ConsumerGroup} if it does not exist for the specified {@link CustomerSegmentBO} and
	 * {@link Domain}.
	 * @param customerSegmentBO The Customer Segment <code>CustomerSegmentBO</code>
	 * @param domainID The Domain ID <code>String</code>
	 * @return The existing or new {@link ConsumerGroup}, never <code>null</code>.
	 */
	ConsumerGroup getOrCreateConsumerGroup(CustomerSegmentBO customerSegmentBO, String domainID);
	
	/**
	 * Returns the {@link ConsumerGroup} for the specified {@link CustomerSegmentBO} and {@link Domain},
	 * or null if it does not exist for the domain.
	 * @param customerSegmentBO The Customer Segment <code>CustomerSegmentBO</code>
	 * @param domain The Domain <code>Domain</code>
	 * @return The existing {@link ConsumerGroup} or null if it does not exist for the
	 * 		specified domain for the segment.
	 * @see Domain
	 */
	ConsumerGroup getConsumerGroup(CustomerSegmentBO customerSegmentBO, Domain domain);

	/**
	 * Returns the {@link ConsumerGroup} for the specified {@link CustomerSegmentBO} and {@link Domain},
	 * or null if it does not exist for the domain.
	 * @param customerSegmentBO The Customer Segment <code>CustomerSegmentBO</code>
	 * @param domainID The Domain ID <code>String</code>
	 * @return The existing {@link ConsumerGroup} or null if it does not exist for the
	 * 		specified domain for the segment.
	 * @see Domain
	 */
	ConsumerGroup getConsumerGroup(CustomerSegmentBO customerSegmentBO, String domainID);
}
