/*
 * Setting row with a toggle switch whose state follows item.checked. A tap on the row, or a
 * finished touch on the switch, flips item.checked and redraws the switch from it. When a callback
 * is set, the new state is then reported to the fragment's presenter through onOutputFlagChanged.
 * The checked-change listener only builds a log message. setCheckedWithColor changes the state and
 * the title color from code without reporting.
 */
package c.a.a.a.d.a.b.k.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.settings.item.SwitchSettingItem;
import app.ui.base.Presenter;
import app.base.view.SettingListener;
import app.base.view.SettingsBaseFragment;
import app.base.view.SettingsBasePresenter;

import jp.co.obbenia.shuttersetting.R;

public class SwitchItemView extends SettingItemView<SwitchSettingItem> {

    public SwitchCompat switchView;

    public TextView titleView;

    /**
     * Empty marker type. The handlers read the fragment and switchItem fields, which exist only on
     * app.base.view.SwitchCallback.
     */
    public interface SwitchCallback {

    }

    /**
     * Must be an app.base.view.SwitchCallback at runtime, because every handler below casts it
     * without checking.
     */
    public SwitchCallback callback;

    public void updateSwitchState() {
        // setChecked fires the checked-change listener below whenever the state actually changes.
        switchView.setChecked(item.checked);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.setting_item_switch;
    }

    public SwitchItemView(Context context, SwitchSettingItem item) {
        super(context, item);

        switchView = findViewById(R.id.setting_switch);
        titleView = findViewById(androidx.loader.R.id.title);

        updateSwitchState();

        findViewById(R.id.root).setOnClickListener(view -> {
            // The new state is the inverse of what the switch shows, and the switch is then
            // redrawn from the item. This way the item and the switch agree before the presenter
            // is told.
            item.checked = !switchView.isChecked();
            updateSwitchState();
            if (callback != null) {
                boolean checked = switchView.isChecked();
                app.base.view.SwitchCallback listener = (app.base.view.SwitchCallback) callback;
                ((SettingListener) SettingsBaseFragment.getPresenterForSwitch(listener.fragment)).onOutputFlagChanged(checked, listener.switchItem);
            }
        });

        // The touch is consumed, so the switch changes only through the item state
        switchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release counts, so one press flips the state once; DOWN and MOVE events
                // are consumed and do nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    item.checked = !switchView.isChecked();
                    updateSwitchState();
                    if (callback != null) {
                        boolean checked = switchView.isChecked();
                        app.base.view.SwitchCallback listener = (app.base.view.SwitchCallback) callback;
                        ((SettingListener) SettingsBaseFragment.getPresenterForSwitch(listener.fragment)).onOutputFlagChanged(checked, listener.switchItem);
                    }
                }
                return true;
            }
        });

        // Also runs when setCheckedWithColor or a tap changes the state, because both go through
        // updateSwitchState.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    app.base.view.SwitchCallback listener = (app.base.view.SwitchCallback) callback;
                    Presenter presenter = SettingsBaseFragment.getPresenterForSwitch(listener.fragment);
                    SwitchSettingItem switchItem = listener.switchItem;
                    ((SettingsBasePresenter) presenter).getLogTag();
                    String message = "onSwitchValueChanged on:" + isChecked + " settingItemSwitch:" + switchItem;
                }
            }
        });
    }

    /**
     * Changes the state without calling onOutputFlagChanged, which only the two tap handlers call.
     */
    public void setCheckedWithColor(boolean checked, @ColorRes int colorResId) {
        item.checked = checked;
        updateSwitchState();
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * Until a callback is set, taps still flip the state, but the presenter is not notified.
     */
    public void setCallback(SwitchCallback callback) {
        this.callback = callback;
    }
}
