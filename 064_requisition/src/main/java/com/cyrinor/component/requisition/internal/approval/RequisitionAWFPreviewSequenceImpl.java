package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.component.approval.capi.ApprovalExpression;
import com.cyrinor.component.approval.capi.ApprovalExpressionSequentialAllOf;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewSequence;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A RequisitionAWFPreviewSequenceImpl is a list of ApprovalExpressions
 * and implements the RequisitionAWFPreviewSequence interface.
 * The list is interpretated as a joint (all-of) sequence of expressions.
 * Each sequence is used to preview a complete or incomplete sequential
 * order of approval expressions.
 */
public class RequisitionAWFPreviewSequenceImpl implements RequisitionAWFPreviewSequence
{
	/**
	 * Null for sequences copied from another sequence and for the empty sequence of a null
	 * expression.
	 */
	private ApprovalExpressionSequentialAllOf expr;

	private List /*RequisitionAWFPreviewStepImpl*/ steps = new ArrayList();

	/**
	 * Cached steps padded with empty steps up to maxStepCount.
	 */
	private List /*RequisitionAWFPreviewStepImpl*/ maxSteps = null;

	private int maxStepCount;


	/**
	 * @param sequence the sequence whose steps are copied
	 * @param maxStepCount the maximum step count
	 */
	public RequisitionAWFPreviewSequenceImpl(RequisitionAWFPreviewSequence sequence,
																					 int maxStepCount)
	{
		this.maxStepCount = maxStepCount;
		// Each step is copied, so merging statuses into this sequence leaves the source untouched.
		for (Iterator i = sequence.getSteps(); i.hasNext();)
		{
			RequisitionAWFPreviewStep s = (RequisitionAWFPreviewStep)i.next();
			steps.add(new RequisitionAWFPreviewStepImpl(s));
		}
	}

	/**
	 * @param sequence the sequence to compare with
	 * @return true if both sequences have equal steps
	 */
	public boolean stepEquals(RequisitionAWFPreviewSequence sequence)
	{
		// Equal length is checked first so the paired iteration below can never run out of steps
		// on this side.
		if (getStepCount() != sequence.getStepCount()) return false;
		Iterator i = sequence.getSteps();
		Iterator t = getSteps();
		while(i.hasNext())
		{
			RequisitionAWFPreviewStep s = (RequisitionAWFPreviewStep)i.next();
			RequisitionAWFPreviewStepImpl o = (RequisitionAWFPreviewStepImpl)t.next();
			if (!o.stepEquals(s)) return false;
		}
		return true;
	}

	/**
	 * Consolidates the status of each step with the corresponding step of the given sequence.
	 * @param sequence the sequence to apply
	 */
	public void consolidateApply(RequisitionAWFPreviewSequence sequence)
	{
		// Assumes the given sequence has no more steps than this one; callers merge only after
		// stepEquals returned true.
		Iterator i = sequence.getSteps();
		Iterator t = getSteps();
		while(i.hasNext())
		{
			RequisitionAWFPreviewStep s = (RequisitionAWFPreviewStep)i.next();
			RequisitionAWFPreviewStepImpl o = (RequisitionAWFPreviewStepImpl)t.next();
			o.consolidateStatus(s);
		}
	}

	/**
	 * @param expr the sequential expression, may be null
	 * @param maxStepCount the maximum step count
	 */
	public RequisitionAWFPreviewSequenceImpl(ApprovalExpressionSequentialAllOf expr, int maxStepCount)
	{
		this.expr = expr;
		this.maxStepCount = maxStepCount;
		init();
	}

	/**
	 * Creates one step per subexpression.
	 */
	private void init()
	{
		// A null expression gives a sequence with no steps.
		if (expr == null) return;

		ApprovalExpression[] subexpr = expr.getSubExpressions();

		for (int i = 0; i < subexpr.length; i++)
		{
			RequisitionAWFPreviewStepImpl step = new RequisitionAWFPreviewStepImpl(subexpr[i]);
			steps.add(step);
		}
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewSequence#getStepCount()
	 */
	@Override
	public int getStepCount()
	{
		return steps.size();
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewSequence#getSteps()
	 */
	@Override
	public Iterator getSteps()
	{
		return steps.iterator();
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewSequence#getMaxStepCount()
	 */
	@Override
	public int getMaxStepCount()
	{
		return this.maxStepCount;
	}

	/**
	 * @param max the new maximum step count
	 */
	public void setMaxStepCount(int max)
	{
		if (this.maxStepCount != max)
		{
			this.maxStepCount = max;
			// Drops the padded cache so getMaxSteps rebuilds it with the new length.
			this.maxSteps = null;
		}
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewSequence#getMaxSteps()
	 */
	@Override
	public Iterator getMaxSteps()
	{
		// No padding needed; the real steps are returned directly.
		if (maxStepCount == getStepCount()) return getSteps();
		if (maxSteps == null)
		{
			// Pads with empty type 0 steps, e.g. 2 steps with maxStepCount 4 give 2 real and 2
			// empty steps. If maxStepCount is smaller, only the real steps are listed.
			maxSteps = new ArrayList(maxStepCount);
			maxSteps.addAll(steps);
			for (int i = getStepCount(); i < maxStepCount; i++)
			{
				maxSteps.add(new RequisitionAWFPreviewStepImpl());
			}
		}
		return maxSteps.iterator();
	}


}
