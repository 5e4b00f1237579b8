package com.cyrinor.component.marketing.pipelet.impex;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.paging.PageableIteratorImpl;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Creates a Pageable holding all assigned promotion persistent objects
 * <p>
 * Input parameters:<br>
 * <ul>
 * <li>PageSize - (required) String: the page size of the created Pageable</li>
 * <li>AllAssignedChannelPromotions - (required)
 * {@linkplain com.cyrinor.component.marketing.internal.rebate.PromotionPO}
 * [Iterator]: all promotion persistent objects of the provided channel</li>
 * <li>PromotionExport - (required)
 * {@linkplain com.cyrinor.beehive.core.capi.job.JobConfiguration}: the
 * JobConfiguration to process</li>
 * </ul>
 * </p>
 * <p>
 * Output parameters:<br>
 * <ul>
 * <li>AssignedPromotions - (optional)
 * {@linkplain com.cyrinor.beehive.core.capi.paging.PageableIterator}
 * [Iterator]: Pageable holding the assigned promotions to be written into the
 * export file</li>
 * </ul>
 * </p>
 */
public class CreatePromotionPageableForJobConfiguration extends Pipelet
{

	/**
	 * The PagingMgr instance will be injected using Guice
	 */
	@Inject
	public PagingMgr pagingMgr;

	/**
	 * The name for the static promotion assignment string, which has been entered
	 * in the configuration, if defined
	 */
	public static final String STATIC_PROMOTION_ASSIGNMENT = "StaticAssignments";
	/**
	 * Separator for the UUID list in the StaticAssignments text. Pieces are compared exactly as
	 * split, so a space next to a comma makes that UUID match nothing.
	 */
	public static final String DELMITER = ",";

	/**
	 * Builds up a Pageable for promotions according to the provided job
	 * configuration and puts the result to the pipeline dictionary.
	 *
	 * @throws PipeletExecutionException
	 */
	@Override
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException {
		// PageSize arrives as a String, and a non-numeric value throws NumberFormatException
		// before anything is registered.
		Integer pageSize = new Integer((String) aPipelineDictionary.getRequired("PageSize"));
		JobConfiguration promotionExport = (JobConfiguration) aPipelineDictionary.getRequired("PromotionExport");
		Iterator<PromotionPO> allAssignedChannelPromotionIter = (Iterator<PromotionPO>) aPipelineDictionary.getRequired("AllAssignedChannelPromotions");

		String staticPromotionAssignment = promotionExport.getText(STATIC_PROMOTION_ASSIGNMENT);
		List<PromotionPO> assignedPromotions = new ArrayList<PromotionPO>();
		// With no static assignment list the Pageable stays empty and the channel iterator is
		// never read.
		if (staticPromotionAssignment != null && staticPromotionAssignment.length() != 0) {
			Collection<String> promotionAssignmentUUIDs =
				Arrays.stream(staticPromotionAssignment.split(DELMITER)).collect(Collectors.toList());

			Collection<PromotionPO> allAssignedChannelPromotions = new ArrayList<>();
			// This drains the input iterator, so later pipelet steps see it exhausted.
			allAssignedChannelPromotionIter.forEachRemaining(allAssignedChannelPromotions::add);
			// The result keeps channel order, not the configured UUID order. UUIDs absent from the
			// channel are dropped silently, and a UUID listed twice still yields its promotion
			// once.
			assignedPromotions = allAssignedChannelPromotions.stream()
				.filter(promotionPO -> promotionAssignmentUUIDs.stream()
					.filter(promotionAssignmentUUID -> promotionPO.getUUID().equals(promotionAssignmentUUID))
					.findAny()
					.isPresent())
				.collect(Collectors.toList());
		}

		PageableIterator<PromotionPO> assignedPromotionIterator =
			(PageableIterator) new PageableIteratorImpl(assignedPromotions.iterator(), assignedPromotions.size());
		assignedPromotionIterator.setPageSize(pageSize);
		// The Pageable is registered under its own ID even when it is empty.
		pagingMgr.registerPageable(assignedPromotionIterator.getID(), assignedPromotionIterator);

		aPipelineDictionary.put("AssignedPromotions", assignedPromotionIterator);
		return PIPELET_NEXT;
	}

}
