/*
 * Converts one approval expression into a flat preview step holding type, status, reason, comment,
 * answer aspect, answer, and the user or user group. For a group, the department and cost center
 * are looked up through the organization role manager. Accepted shapes are a one-of with exactly
 * one user or constant subexpression, a constant, or an escalation wrapping one of those; any
 * other shape throws IllegalArgumentException. The copy constructor, stepEquals and
 * consolidateStatus serve preview consolidation: steps are matched on identity fields and their
 * statuses are then merged.
 */
package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.approval.capi.ApprovalAnswer;
import com.cyrinor.component.approval.capi.ApprovalExpression;
import com.cyrinor.component.approval.capi.ApprovalExpressionConstant;
import com.cyrinor.component.approval.capi.ApprovalExpressionEscalation;
import com.cyrinor.component.approval.capi.ApprovalExpressionOneOf;
import com.cyrinor.component.approval.capi.ApprovalExpressionSingleUser;
import com.cyrinor.component.approval.capi.ApprovalExpressionUser;
import com.cyrinor.component.approval.capi.ApprovalExpressionUserGroup;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep;

/**
 * A RequisitionAWFPreviewStepImpl is an ApprovalExpression and
 * implements the RequisitionAWFPreviewStep interface.
 * The expression is interpretated as a one of (or) expression.
 * Each step is used to preview one requisition approval work flow step.
 */
public class RequisitionAWFPreviewStepImpl implements RequisitionAWFPreviewStep
{
	/**
	 * -1 not set; 0 none; 1 user; 2 user group; 3 constant
	 */
	protected int type = -1;

	/**
	 * Approval subexpression that defines the step (user, user group or constant).
	 */
	protected ApprovalExpression expr = null;

	/**
	 * Approval escalation expression that defines the escalation step (user or user group).
	 */
	protected ApprovalExpression escalationExpr = null;

	/**
	 * Stays -1 for padding steps made by the no-argument constructor; the other constructors set
	 * it through getStatusByExpr or copy it.
	 */
	protected int status = -1;

	protected User user = null;

	protected UserGroup usergroup = null;

	/**
	 * Set only for user-group steps, from the group's role.
	 */
	protected Department department = null;

	protected CostCenter costcenter = null;

	protected ApprovalAnswer answer = null;

	/**
	 * The reason of the step status.
	 */
	protected int reason = 0;

	protected String comment = null;

	/**
	 * Set only when an escalation expression is present.
	 */
	protected boolean answeredByEscalation = false;

	protected boolean escalated = false;

	protected String answerAspect = null;


	/**
	 * @param step the step to copy
	 */
	public RequisitionAWFPreviewStepImpl(RequisitionAWFPreviewStep step)
	{
		// Copies the fields that stepEquals compares, plus status and comment; expr, answer and
		// the escalation flags keep their defaults.
		this.user = step.getUser();
		this.usergroup = step.getUserGroup();
		this.department = step.getDepartment();
		this.costcenter = step.getCostCenter();
		this.type = step.getType();
		this.status = step.getStatus();
		this.reason = step.getReason();
		this.comment = step.getComment();
		this.answerAspect = step.getAnswerAspect();
	}

	/**
	 * Creates a RequisitionAWFPreviewStepImpl representing an empty step
	 * for an initialized preview.
	 */
	public RequisitionAWFPreviewStepImpl()
	{
		// Used to pad sequences up to the maximum step count.
		this.expr = null;
		this.type = PREVIEW_STEPTYPE_EMPTYSTEP;
	}

	/**
	 * @param expr a one of, escalation or constant expression
	 */
	public RequisitionAWFPreviewStepImpl(ApprovalExpression expr)
	{
		// Any other expression type, including a bare user expression, is rejected.
		if (expr instanceof ApprovalExpressionOneOf)
		{
			init((ApprovalExpressionOneOf)expr);
		}
		else if (expr instanceof ApprovalExpressionEscalation)
		{
			init((ApprovalExpressionEscalation)expr);
		}
		else if (expr instanceof ApprovalExpressionConstant)
		{
			init((ApprovalExpressionConstant)expr);
		}
		else
			throw new IllegalArgumentException("Subexpression has not the required type (one of, "
																				+ "escalation or constant).");
	}

	/**
	 * The wrapped expression fills the base fields first; a present escalation then overrides
	 * status and may replace the answer.
	 */
	private void init(ApprovalExpressionEscalation expr)
	{
		ApprovalExpression x = expr.getExpression();
		if (x instanceof ApprovalExpressionOneOf)
		{
			init((ApprovalExpressionOneOf)x);
		}
		else if (x instanceof ApprovalExpressionConstant)
		{
			init((ApprovalExpressionConstant)x);
		}
		else
			throw new IllegalArgumentException("Subexpression has not the required type (one of "
																				+ "or constant).");

		ApprovalExpression escalation = expr.getEscalationExpression();
		if (escalation != null)
		{
			this.escalated = expr.isEscalated();
			this.answeredByEscalation = expr.isAnsweredByEscalation();
			// Status comes from the escalation expression's own value and replaces the status set
			// from the wrapped expression.
			this.status = getStatusByExpr(expr);

			if (escalation instanceof ApprovalExpressionConstant)
			{
				// A constant escalation clears any answer that the wrapped user expression
				// supplied.
				this.answer = null;
			}
			else if (! (escalation instanceof ApprovalExpressionEscalation))
			{
				throw new IllegalArgumentException("Escalation expression has not the required"
						+ " type (constant or escalation).");
			}
			else
			{
				// take the answer of the escalation user if the escalation itself was not escalated further
				if (answeredByEscalation)
				{
					// When the nested escalation was itself answered by escalation, or its
					// expression is not a one-of, the answer from the wrapped expression is kept.
					ApprovalExpressionEscalation a = (ApprovalExpressionEscalation)escalation;
					if ( (a.getExpression() instanceof ApprovalExpressionOneOf) &&
							 (!a.isAnsweredByEscalation()) )
					{
						ApprovalExpression[] subexprs = a.getExpression().getSubExpressions();
						if (subexprs.length != 1)
						{
							throw new IllegalArgumentException("Unsupported subexpression count"
																								+ " (only 1 allowed).");
						}
						if (subexprs[0] instanceof ApprovalExpressionUser)
						{
							this.answer = getAnswerByExpr((ApprovalExpressionUser)subexprs[0]);
						}
						else if (! (subexprs[0] instanceof ApprovalExpressionConstant) )
						{
							throw new IllegalArgumentException("Subexpression has not the required "
									+ "type (user or constant).");
						}
					}
				}
			}
		}
	}

	private void init(ApprovalExpressionOneOf expr)
	{
		ApprovalExpression[] subexprs = expr.getSubExpressions();
		// Exactly one alternative is supported, so a step never lists several approvers.
		if (subexprs.length != 1)
		{
			throw new IllegalArgumentException("Unsupported subexpression count (only 1 allowed).");
		}
		if (subexprs[0] instanceof ApprovalExpressionUser)
		{
			init((ApprovalExpressionUser)subexprs[0]);
		}
		else if (subexprs[0] instanceof ApprovalExpressionConstant)
		{
			init((ApprovalExpressionConstant) subexprs[0]);
		}
		else
			throw new IllegalArgumentException("Subexpression has not the required type (user "
																				+ "or constant).");
	}


	private void init(ApprovalExpressionConstant expr)
	{
		this.expr = expr;
		// Constant steps always get the error type; their status still follows the expression
		// value.
		this.type = PREVIEW_STEPTYPE_ERROR;
		this.status = getStatusByExpr(expr);
		this.reason = expr.getReason();
		this.comment = expr.getComment();
		this.answerAspect = expr.getAnswerAspect();
	}

	private void init(ApprovalExpressionUser expr)
	{
		this.expr = expr;

		if (expr instanceof ApprovalExpressionSingleUser)
		{
			this.type = PREVIEW_STEPTYPE_SINGLEUSER;
			this.user = ( (ApprovalExpressionSingleUser)expr).getUser();
		}
		else if (expr instanceof ApprovalExpressionUserGroup)
		{
			this.type = PREVIEW_STEPTYPE_USERGROUP;
			this.usergroup = ( (ApprovalExpressionUserGroup)expr).getUserGroup();

			// A null group leaves department and cost center null.
			if (this.usergroup != null)
			{
				try
				{
					OrganizationRoleMgr orgmgr = (OrganizationRoleMgr)NamingMgr.getInstance().
							lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
					this.department = orgmgr.getDepartmentByRole(usergroup);
					this.costcenter = orgmgr.getCostCenterByRole(usergroup);
				}
				catch (SystemException ex)
				{
					// On a lookup failure the step is still built; department and cost center keep
					// whatever was set before the exception.
					Logger.log(LogScope.ERROR, "requisition", this, "requisition.Exception", ex);
				}
			}

		}
		else
			throw new IllegalArgumentException("Unsupported type: "
					+ expr.getClass().getName());

		// Only a non-null aspect overwrites the field.
		if (expr.getAnswerAspect() != null)
		{
			this.answerAspect = expr.getAnswerAspect();
		}

		this.status = getStatusByExpr(expr);

		// Overwritten by init(ApprovalExpressionEscalation) when this user expression is wrapped
		// in an escalation.
		this.answer = getAnswerByExpr(expr);
	}

	/**
	 * @param expr the user expression
	 * @return the first answer of the expression or null
	 */
	private ApprovalAnswer getAnswerByExpr(ApprovalExpressionUser expr)
	{
		// Only the first answer counts; a null array, an empty array or a null first element gives
		// null.
		ApprovalAnswer[] answers = expr.getAnswers();
		if ( (answers != null) && (answers.length > 0) && (answers[0] != null))
		{
			return answers[0];
		}
		return null;
	}

	/**
	 * Maps the expression value to the step status.
	 * @param expr the expression
	 * @return the step status
	 */
	private int getStatusByExpr(ApprovalExpression expr)
	{
		// Values 0 to 3 map to waiting, approved, rejected and skipped, so 2 gives rejected; any
		// other value throws and aborts construction of the step.
		switch (expr.getValue())
		{
		case 0:
			return PREVIEW_STEPSTATUS_WAITING;
		case 1:
			return PREVIEW_STEPSTATUS_APPROVED;
		case 2:
			return PREVIEW_STEPSTATUS_REJECTED;
		case 3:
			return PREVIEW_STEPSTATUS_SKIPPED;
		default:
			throw new IllegalArgumentException("Unsupported expr value: " + expr.getValue());
		}
	}


	/**
	 * @param step the step to compare with
	 * @return true if both steps describe the same approval step
	 */
	public boolean stepEquals(RequisitionAWFPreviewStep step)
	{
		// Compares only identity fields and reason: users by equals, groups by getID, and
		// departments and cost centers by getUUID; status, answer, comment and escalation flags
		// are ignored.
		try
		{
			if (this.getType() != step.getType()) return false;
			if ( (this.getUser() == null) &&
					 (step.getUser() != null) ) return false;
			// If this user is set but the other is null, the result depends on User.equals(null).
			if ( (this.getUser() != null) &&
					 (!this.getUser().equals(step.getUser())) ) return false;
			if ( (this.getUserGroup() == null) &&
					 (step.getUserGroup() != null) ) return false;
			if ( (this.getUserGroup() != null) &&
					 (step.getUserGroup() == null) ) return false;
			if ( (this.getUserGroup() != null) &&
					 (step.getUserGroup() != null) &&
					 (!this.getUserGroup().getID().equals(step.getUserGroup().getID())) ) return false;
			if ( (this.getDepartment() == null) &&
					 (step.getDepartment() != null) ) return false;
			if ( (this.getDepartment() != null) &&
					 (step.getDepartment() == null) ) return false;
			if ( (this.getDepartment() != null) &&
					 (step.getDepartment() != null) &&
					 (!this.getDepartment().getUUID().equals(step.getDepartment().getUUID())) ) return false;
			if ( (this.getCostCenter() == null) &&
					 (step.getCostCenter() != null) ) return false;
			if ( (this.getCostCenter() != null) &&
					 (step.getCostCenter() == null) ) return false;
			if ( (this.getCostCenter() != null) &&
					 (step.getCostCenter() != null) &&
					 (!this.getCostCenter().getUUID().equals(step.getCostCenter().getUUID())) ) return false;
			if (this.getReason() != step.getReason()) return false;
			if ( (this.getAnswerAspect() == null) &&
					 (step.getAnswerAspect() != null) ) return false;
			if ( (this.getAnswerAspect() != null) &&
					 (step.getAnswerAspect() == null) ) return false;
			if ( (this.getAnswerAspect() != null) &&
					 (step.getAnswerAspect() != null) &&
					 (!this.getAnswerAspect().equals(step.getAnswerAspect())) ) return false;
			return true;
		}
		catch (SystemException ex)
		{
			Logger.log(LogScope.ERROR, "requisition", this, "requisition.Exception", ex);
		}
		// A SystemException makes the steps unequal, so consolidateAdd adds the whole sequence
		// separately instead of merging.
		return false;
	}

	/**
	 * Merges the status of the given step into this step's status.
	 * @param step the step to consolidate with
	 */
	public void consolidateStatus(RequisitionAWFPreviewStep step)
	{
		// Equal statuses stay unchanged. If both differ and neither is waiting or partly
		// completed, the result is partly approved, as for approved with rejected; otherwise it is
		// partly completed, as for waiting with approved, and it stays so on later differing
		// merges.
		if (status == step.getStatus()) return;
		if ( (status != PREVIEW_STEPSTATUS_WAITING) &&
				 (status != PREVIEW_STEPSTATUS_PARTLYCOMPLETED) &&
				 (step.getStatus() != PREVIEW_STEPSTATUS_WAITING) &&
				 (step.getStatus() != PREVIEW_STEPSTATUS_PARTLYCOMPLETED) )
		{
			status = PREVIEW_STEPSTATUS_PARTLYAPPROVED;
		}
		else
			status = PREVIEW_STEPSTATUS_PARTLYCOMPLETED;
	}


	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getType()
	 */
	@Override
	public int getType()
	{
		return type;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getUser()
	 */
	@Override
	public User getUser()
	{
		return user;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getUserGroup()
	 */
	@Override
	public UserGroup getUserGroup()
	{
		return usergroup;
	}

	@Override
	public String getAnswerAspect()
	{
		return this.answerAspect;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getDepartment()
	 */
	@Override
	public Department getDepartment()
	{
		return department;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getCostCenter()
	 */
	@Override
	public CostCenter getCostCenter()
	{
		return costcenter;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getStatus()
	 */
	@Override
	public int getStatus()
	{
		return status;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getAnswer()
	 */
	@Override
	public ApprovalAnswer getAnswer()
	{
		// Null unless a user expression had a first answer and no constant escalation cleared it.
		return answer;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getReason()
	 */
	@Override
	public int getReason()
	{
		return reason;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#getComment()
	 */
	@Override
	public String getComment()
	{
		return comment;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#isAnsweredByEscalation()
	 */
	@Override
	public boolean isAnsweredByEscalation()
	{
		// True only for steps built from an escalation with a non-null escalation expression;
		// copied steps keep false.
		return answeredByEscalation;
	}

	/**
	 * @see com.cyrinor.component.requisition.capi.approval.RequisitionAWFPreviewStep#isEscalated()
	 */
	@Override
	public boolean isEscalated()
	{
		return escalated;
	}
}
