/*
 * Builds a preview of approval sequences from the top-level all-of expression of an
 * ApprovalPreview, with one sequence per sequential all-of subexpression, and merges other
 * previews into it. Every sequence receives the shared maxStepCount so it can pad its steps to a
 * common length. consolidateAdd updates the maximum, then merges step statuses into a matching
 * sequence or copies in a new one. It then drops sequences with no steps and pushes the final
 * maximum to every sequence, which clears their padded step caches.
 */
package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.component.approval.capi.ApprovalExpression;
import com.cyrinor.component.approval.capi.ApprovalExpressionAllOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionSequentialAllOf;
import com.cyrinor.component.approval.capi.ApprovalObject;
import com.cyrinor.component.approval.capi.ApprovalPreview;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreview;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewSequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequisitionAWFPreviewImpl implements RequisitionAWFPreview
{
	/**
	 * Stays null for a preview built by the no-argument constructor, so getApprovalObject then
	 * returns null.
	 */
	private ApprovalPreview preview = null;

	private List /*RequisitionAWFPreviewSequenceImpl*/ sequences = new ArrayList();

	/**
	 * Largest step count of any sequence; init and consolidateAdd keep it at least as large as
	 * every sequence's step count.
	 */
	private int maxStepCount = 0;


	/**
	 * Constructor for a requisition approval work flow preview.
	 */
	public RequisitionAWFPreviewImpl()
	{
	}

	/**
	 * Consolidates this approval work flow object by adding the given approval work flow object
	 * to this.
	 * @param preview the preview to add
	 */
	public void consolidateAdd(RequisitionAWFPreview preview)
	{
		// Raised before copying, so unmatched sequences are created with the new maximum;
		// sequences already present only get it from updateMaxStepCount at the end.
		if (maxStepCount < preview.getMaxStepCount()) maxStepCount = preview.getMaxStepCount();
		for (Iterator i = preview.getSequences(); i.hasNext();)
		{
			RequisitionAWFPreviewSequence s = (RequisitionAWFPreviewSequence)i.next();
			boolean found = false;
			// Linear search where the first sequence whose steps match wins; matching ignores step
			// status, so only statuses are merged.
			for (int t = 0; t < sequences.size(); t++)
			{
				RequisitionAWFPreviewSequenceImpl o =
					(RequisitionAWFPreviewSequenceImpl)sequences.get(t);
				if (o.stepEquals(s))
				{
					o.consolidateApply(s);
					found = true;
					break;
				}
			}
			if (!found) sequences.add(new RequisitionAWFPreviewSequenceImpl(s, maxStepCount));
		}
		// Compacting runs before propagation, so removed sequences are not updated.
		compactSequences();
		updateMaxStepCount();
	}

	/**
	 * Compacts the sequence list.
	 * Removes all sequences that have not step count > 0.
	 */
	private void compactSequences()
	{
		// With fewer than two sequences nothing is removed, so the single empty sequence created
		// for a null expression survives.
		if (sequences.size() < 2) return;

		List r = new ArrayList();

		for (int t = 0; t < sequences.size(); t++)
		{
			RequisitionAWFPreviewSequenceImpl o =
				(RequisitionAWFPreviewSequenceImpl)sequences.get(t);
			// If every sequence has zero steps, the list becomes empty.
			if (o.getStepCount() > 0)
			{
				r.add(o);
			}
		}
		sequences = r;
	}

	/**
	 * Propagates the current maximum step count to all sequences.
	 */
	private void updateMaxStepCount()
	{
		for (int t = 0; t < sequences.size(); t++)
		{
			RequisitionAWFPreviewSequenceImpl o =
				(RequisitionAWFPreviewSequenceImpl)sequences.get(t);
			o.setMaxStepCount(maxStepCount);
		}
	}

	/**
	 * @param preview the approval preview to build the sequences from
	 */
	public RequisitionAWFPreviewImpl(ApprovalPreview preview)
	{
		this.preview = preview;
		init();
	}

	/**
	 * Builds one sequence per sequential subexpression of the preview's all-of expression.
	 */
	private void init()
	{
		// A null expression yields one sequence with no steps.
		if (preview.getExpression() == null)
		{
			RequisitionAWFPreviewSequence seq =
				new RequisitionAWFPreviewSequenceImpl((ApprovalExpressionSequentialAllOf)null,
																							maxStepCount);
			sequences.add(seq);
		}
		else if (preview.getExpression() instanceof ApprovalExpressionAllOf)
		{
			ApprovalExpression[] subexpr = preview.getExpression().getSubExpressions();

			for (int i = 0; i < subexpr.length; i++)
			{
				if (!(subexpr[i] instanceof ApprovalExpressionSequentialAllOf))
				{
					throw new IllegalArgumentException("Subexpression has not the required type "
							+ "(sequential all of).");
				}
				// The first pass validates every subexpression and computes the maximum before any
				// sequence is built, so all sequences share it; for lengths 2 and 3 the maximum is
				// 3, and the shorter sequence pads one empty step.
				maxStepCount = (subexpr[i].getSubExpressions().length > maxStepCount) ?
												subexpr[i].getSubExpressions().length :
												maxStepCount;
			}
			for (int i = 0; i < subexpr.length; i++)
			{
				RequisitionAWFPreviewSequence seq =
					new RequisitionAWFPreviewSequenceImpl( (ApprovalExpressionSequentialAllOf)subexpr[i], maxStepCount);
				sequences.add(seq);
			}
		}
		else
		{
			// The expression is non-null on this branch, so getClass is reachable.
			throw new IllegalArgumentException("Expression has not the expected type AllOf, "
					+ "type is " + preview.getExpression().getClass().getName());
		}

	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreview#getApprovalObject()
	 */
	@Override
	public ApprovalObject getApprovalObject()
	{
		if (preview != null)
		{
			return preview.getObject();
		}
		return null;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreview#getSequenceCount()
	 */
	@Override
	public int getSequenceCount()
	{
		return sequences.size();
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreview#getMaxStepCount()
	 */
	@Override
	public int getMaxStepCount()
	{
		return this.maxStepCount;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreview#getSequences()
	 */
	@Override
	public Iterator getSequences()
	{
		// Iterates the live list, so removing through the iterator changes this preview.
		return sequences.iterator();
	}

}
