/*
 * Gives the setting pager one new fragment per SettingItemInfo, picking the fragment class from
 * the item's MainTab type. Each fragment gets a Bundle with saved state that is looked up in
 * DeviceState's extra data by the fragment's class name.
 */
package app.telrozo.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.deviceinfo.DeviceInfoFragment;
import app.device.state.DeviceState;
import app.sylania.AreaSettingFragment;
import app.link.devicelist.LinkDeviceFragment;
import app.presentation.output.OutputSettingDialogFragment;
import app.presentation.status.StatusFragment;

import java.util.List;

/**
 * Pager adapter that creates one setting fragment per item.
 */
public class SettingPagerAdapter extends FragmentPagerAdapter {

    public List<SettingItemInfo> items;

    @Override
    public int getCount() {
        // The page count follows the list held in items.
        return this.items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Switching on a null type throws NullPointerException.
        switch (this.items.get(position).type) {
            case LINK:
                fragment = new LinkDeviceFragment();
                break;
            case STATUS:
                fragment = new StatusFragment();
                break;
            case OUTPUT_SETTING:
                fragment = new OutputSettingDialogFragment();
                break;
            case AREA_SETTING:
                fragment = new AreaSettingFragment();
                break;
            case INFORMATION:
                fragment = new DeviceInfoFragment();
                break;
        }
        // The key is the fully qualified class name, so every page of the same fragment class
        // shares one saved entry.
        String resumeFragmentTag = fragment.getClass().getName();
        // This is null when nothing is stored for the class, and the null is still put into the
        // bundle.
        SendResult resumeArg = DeviceState.instance.getExtraData().fragmentStates.get(resumeFragmentTag);

        Bundle arguments = new Bundle();
        arguments.putSerializable("SETTING_ITEM_RESUME_ARGUMENT_TAG", resumeArg);
        fragment.setArguments(arguments);
        return fragment;
    }

    public SettingPagerAdapter(FragmentManager fm, List<SettingItemInfo> items) {
        super(fm);
        this.items = items;
    }
}
