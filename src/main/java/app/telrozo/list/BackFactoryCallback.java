/*
 * Receives the BackFactoryResponse for a request. When the code is 0, it records the date, user
 * name and company that were sent into NameState and shows the view's content. The constructor
 * passes the dialog settings to ApiCallback and keeps the presenter and the three values in final
 * fields, so handleSuccess works with exactly what the caller supplied.
 */
package app.telrozo.list;

import app.protocol.message.BackFactoryResponse;
import app.task.params.BaseResult;
import app.device.state.NameState;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

/**
 * Callback for the sendBackFactory request. It carries the values that were sent so they can be
 * stored once the reply succeeds.
 */
public class BackFactoryCallback extends ApiCallback
{
    public final SettingsPresenter presenter;
    public final String date;
    public final String userName;
    public final String userCompany;

    /**
     * Left empty: this callback adds no handling of its own on failure.
     */
    @Override
    public void handleFailure(final Throwable error) {
    }

    @Override
    public void handleSuccess(final BaseResult result) {
        // The cast expects the use case to deliver a BackFactoryResponse; any other BaseResult
        // throws ClassCastException here.
        final BackFactoryResponse response = (BackFactoryResponse)result;
        final SettingsPresenter presenter = this.presenter;
        final String date = this.date;
        final String userName = this.userName;
        final String userCompany = this.userCompany;
        presenter.getLogTag();
        String info = "onSendBackFactoryComplete result:" + response;
        // A non-zero code leaves the stored names unchanged and shows the connection error. Zero
        // stores all three values.
        if (response.code != 0) {
            presenter.showConnectionError();
        }
        else {
            // NameState.instance is shared, so every later reader of it sees these three values.
            NameState.instance.updateLastInfo(date, userName, userCompany);
            presenter.view.showContent();
        }
    }
    
    /**
     * The first six arguments go to ApiCallback unchanged. date is the date string sent
     * from sendBackFactory.
     */
    public BackFactoryCallback(final SettingsPresenter presenter, final BaseView view, final int title, final int body, final String tag, final boolean cancelable, final boolean showErrorDialog, final String date, final String userName, final String userCompany) {
        super(view, title, body, tag, cancelable, showErrorDialog);
        // The fields are final and set only here, so one callback always stores the values of the
        // request it was made for.
        this.presenter = presenter;
        this.date = date;
        this.userName = userName;
        this.userCompany = userCompany;
    }
}
