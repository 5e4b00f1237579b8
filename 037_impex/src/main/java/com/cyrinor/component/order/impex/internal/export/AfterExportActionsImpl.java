package com.cyrinor.component.order.impex.internal.export;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.component.order.impex.capi.export.scenario.AfterExportActions;

/**
 * Implements the {@link AfterExportActions}.
 */
public class AfterExportActionsImpl implements AfterExportActions
{

    /**
     * 'New' orders should be set to 'In Progress' if true.
     */
    public static final String AV_NAME_NEW_TO_INPROGRESS = "action.newToInProgress";

    /**
     * 'Export Failed' orders should be set to 'In Progress' if true.
     */
    public static final String AV_NAME_EXPORT_FAILED_TO_INPROGRESS = "action.exportFailedToInProgress";

    /**
     * 'Canceled' orders should be set to 'Canceled and Exported' if true.
     */
    public static final String AV_NAME_CANCELED_TO_CANCELEDEXPORTED = "action.canceledToCanceledExported";

    /**
     * Order line items with fulfilment status 'new' should be set to 'in progress' if true.
     */
    public static final String AV_NAME_LI_NEW_TO_INPROGRESS = "action.liNewToInProgress";

    /**
     * Order line items with fulfilment status 'canceled' should be set to 'canceled and exported' if true.
     */
    public static final String AV_NAME_LI_CANCELED_TO_CANCELEDEXPORTED = "action.liCanceledToCanceledExported";

    private JobConfiguration job;

    public AfterExportActionsImpl(JobConfiguration job)
    {
        this.job = job;
    }

    @Override
    public Boolean isNewToInProgress()
    {
        // Each getter reads the job attribute on every call and returns the Boolean as stored,
        // which may be null; the executor counts only Boolean.TRUE as enabled.
        return job.getBoolean(AV_NAME_NEW_TO_INPROGRESS);
    }

    @Override
    public Boolean isExportFailedToInProgress()
    {
        return job.getBoolean(AV_NAME_EXPORT_FAILED_TO_INPROGRESS);
    }

    @Override
    public Boolean isCanceledToCanceledExported()
    {
        return job.getBoolean(AV_NAME_CANCELED_TO_CANCELEDEXPORTED);
    }

    @Override
    public Boolean isLINewToInProgress()
    {
        return job.getBoolean(AV_NAME_LI_NEW_TO_INPROGRESS);
    }

    @Override
    public Boolean isLICanceledToCanceledExported()
    {
        return job.getBoolean(AV_NAME_LI_CANCELED_TO_CANCELEDEXPORTED);
    }

    @Override
    public void setNewToInProgress(Boolean flag)
    {
        // Every setter writes straight to the job configuration, so the change is shared by every
        // object that reads the same job.
        job.putBoolean(AV_NAME_NEW_TO_INPROGRESS, flag);
    }

    @Override
    public void setExportFailedToInProgress(Boolean flag)
    {
        job.putBoolean(AV_NAME_EXPORT_FAILED_TO_INPROGRESS, flag);

    }

    @Override
    public void setCanceledToCanceledExported(Boolean flag)
    {
        job.putBoolean(AV_NAME_CANCELED_TO_CANCELEDEXPORTED, flag);
    }


    @Override
    public void setLINewToInProgress(Boolean flag)
    {
        job.putBoolean(AV_NAME_LI_NEW_TO_INPROGRESS, flag);

    }

    @Override
    public void setLICanceledToCanceledExported(Boolean flag)
    {
        job.putBoolean(AV_NAME_LI_CANCELED_TO_CANCELEDEXPORTED, flag);

    }
}
