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
    public final String deviceInfo;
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
        final BackFactoryResponse response = (BackFactoryResponse)result;
        final SettingsPresenter presenter = this.presenter;
        final String deviceName = this.deviceInfo;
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
            NameState.instance.updateLastInfo(deviceName, userName, userCompany);
            presenter.view.showContent();
        }
    }
    
    /**
     * The first six arguments go to ApiCallback unchanged. deviceInfo receives the date string
     * from sendBackFactory.
     */
    public BackFactoryCallback(final SettingsPresenter presenter, final BaseView view, final int title, final int body, final String tag, final boolean b1, final boolean b2, final String deviceInfo, final String userName, final String userCompany) {
        super(view, title, body, tag, b1, b2);
        this.presenter = presenter;
        this.deviceInfo = deviceInfo;
        this.userName = userName;
        this.userCompany = userCompany;
    }
}
