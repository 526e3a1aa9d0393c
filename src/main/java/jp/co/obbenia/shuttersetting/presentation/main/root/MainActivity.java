/*
 * Hosts the settings screen: one ViewPager tab per SettingItemInfo, driven by a SettingsPresenter
 * through the view callbacks. showEmpty, showRefresh, showContent, showDialog and hideProgress
 * each raise a specific dialog, and onDialogButton maps the chosen button back to presenter calls
 * by tag. Fragments are found through the support FragmentManager and handled by marker interface:
 * Dismissable, Refreshable, ResultSource and SettingsMarker. The DeviceState and NameState
 * singletons carry the tab index, saved fragment results and last-update values across restarts
 * and resumes.
 */
package jp.co.obbenia.shuttersetting.presentation.main.root;

import com.annimon.stream.Stream;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.util.FileUtils;
import app.device.state.DeviceState;
import app.device.state.NameState;
import app.ui.base.Presenter;
import app.menu.drawer.ActivityPresenterView;
import app.dialog.DialogButtonListener;
import app.deviceinfo.DeviceInfoFragment;
import app.presentation.status.StatusFragment;
import app.presentation.status.StatusPresenter;
import app.telrozo.list.Dismissable;
import app.telrozo.list.Refreshable;
import app.telrozo.list.ResultSource;
import app.telrozo.list.SendResult;
import app.telrozo.list.SettingItemInfo;
import app.telrozo.list.SettingListItemView;
import app.telrozo.list.SettingListView;
import app.telrozo.list.SettingPagerAdapter;
import app.telrozo.list.SettingsEvent;
import app.telrozo.list.SettingsMarker;
import app.telrozo.list.SettingsPresenter;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import jp.co.obbenia.shuttersetting.R;

public class MainActivity extends ActivityPresenterView<SettingListItemView>
        implements SettingListView, DialogButtonListener {

    public ViewPager viewPager;

    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both views come from activity_main, which setContentArea inflates; showItems,
        // setItemEnabled and both listeners rely on these fields.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    @Override
    public void setContentArea(ViewGroup container) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, this two-argument inflate attaches the layout directly to
        // container.
        layoutInflater.inflate(R.layout.activity_main, container);
    }

    @Override
    public void showProgress() {
        // Dismisses every fragment that implements Dismissable; other fragments are left alone.
        List<Fragment> fs = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fs) {
            if (fragment instanceof Dismissable) {
                ((Dismissable) fragment).dismiss();
            }
        }

    }

    @Override
    public void showEmpty() {
        // Confirmation with OK and Cancel; only OK under BACK_SETTING_CONFIRM_DIALOG_TAG reaches
        // resetPendingChanges.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_CHECK_CHANGE_BEFORE),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel), true, null, "BACK_SETTING_CONFIRM_DIALOG_TAG",
                getSupportFragmentManager(), null);
    }

    @Override
    public void showRefresh() {
        // A notice with a single OK button; its tag has no case in onDialogButton, so pressing it
        // does nothing more.
        showAlertDialog(getString(R.string.DIALOG_TITLE_NOTIFICATION),
                getString(R.string.CM_SUCCESS_CHANGE_BEFORE),
                getString(R.string.Dialog_Button_OK),
                null, false, null, "BACK_SETTINGS_COMPLETE_DIALOG_TAG",
                getSupportFragmentManager(), null);
    }

    @Override
    public void showContent() {
        // OK on this completion notice makes the presenter show the settings pages other than
        // information.
        showAlertDialog(getString(R.string.DIALOG_TITLE_NOTIFICATION),
                getString(R.string.CM_DEFAULT_REFLECTION_A),
                getString(R.string.Dialog_Button_OK),
                null, false, null, "DEFAULT_SETTINGS_COMPLETE_DIALOG_TAG",
                getSupportFragmentManager(), null);
    }

    @Override
    public void showDialog() {
        // OK on the logout confirmation disconnects through disconnectSession.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_CHECK_LOGOUT),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel), true, null, "LOGOUT_CONFIRM_DIALOG_TAG",
                getSupportFragmentManager(), null);
    }

    @Override
    public void hideProgress() {
        DeviceState deviceState = DeviceState.instance;
        String label = deviceState.deviceName;
        String version = deviceState.firmwareVersion;
        // The firmware version takes precedence over the device name, e.g. any non-null version
        // replaces the name in the prompt entirely.
        if (version != null) {
            label = version;
        }
        // OK on this prompt sends the factory reset through sendBackFactory.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                FileUtils.getStringFormatted(this, R.string.CM_DEFAULT_REFLECTION_Q, label),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true, null, "DEFAULT_SETTINGS_CONFIRM_DIALOG_TAG",
                getSupportFragmentManager(), null);
    }

    @Override
    public void showItems(List<SettingItemInfo> items) {
        // Keeps every page alive so getFragments() covers all tabs for restart and
        // onAllRequestsDone; e.g. 4 items gives a limit of 3. With one item the value is 0, which
        // ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(items.size() - 1);

        SettingPagerAdapter myPagerAdapter = new SettingPagerAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(myPagerAdapter);
        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets the main_tab custom view, which setItemEnabled needs to find the badge,
        // then the item type's name and icon.
        Stream.of(items).indexed().forEach(entry -> {
            tabLayout.getTabAt(entry.getFirst()).setCustomView(R.layout.main_tab);
            tabLayout.getTabAt(entry.getFirst()).setText(((SettingItemInfo) entry.getSecond()).type.nameRes);
            tabLayout.getTabAt(entry.getFirst()).setIcon(((SettingItemInfo) entry.getSecond()).type.iconRes);
        });

        // Added after setupWithViewPager, so the tab already selected then gets no onTabSelected;
        // PageChangeListener supplies that first call.
        TabSelectedListener tabSelectedListener = new TabSelectedListener(items);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        PageChangeListener pageChangeListener = new PageChangeListener(tabSelectedListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The saved tab is restored only on a restart; tabIndex is written by restart.
        if (isRestartRequested() || getIntent().getBooleanExtra("RESTART_MAIN_SCREEN_FLAG", false)) {
            viewPager.setCurrentItem(DeviceState.instance.getExtraData().tabIndex);
        }
    }

    @Override
    public void restart() {
        // restartActivity runs first, then the current tab and each ResultSource fragment's result
        // are stored in DeviceState for the next showItems.
        restartActivity();
        DeviceState.instance.getExtraData().tabIndex = viewPager.getCurrentItem();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof ResultSource) {
                SendResult result = ((ResultSource) f).getResult();
                // Results are keyed by fragment class name, so two fragments of the same class
                // share one entry and the later one in the list wins.
                String id = f.getClass().getName();
                DeviceState.instance.getExtraData().fragmentStates.put(id, result);
            }
        }
    }

    @Override
    public SettingListItemView createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public void setItemEnabled(int index, boolean enabled) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // An out-of-range index yields a null tab and is ignored; the badge is shown when enabled,
        // otherwise hidden while still taking its space.
        if (tab != null) {
            View tabView = tab.getCustomView();
            tabView.findViewById(R.id.badge).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void refreshScreen() {
        // Rebuilding the options menu lets the menu items reflect the new state.
        invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            // Fragments marked SettingsMarker are cast to DeviceInfoFragment here and in
            // refreshStatusFragments.
            if (f instanceof SettingsMarker) {
                NameState nameState = NameState.instance;
                String lastDate = nameState.lastUpdateDate;
                String lastPerson = nameState.lastUpdatePerson;
                String lastCompany = nameState.lastUpdatePersonCompanyName;
                boolean isChanged = false;
                // Reloads only when all three last-update values are known and at least one differs
                // from the site info's value; any null skips the reload.
                if (lastDate == null || lastPerson == null || lastCompany == null) {
                    // DO NOT refresh
                } else if (!lastDate.equals(nameState.siteInfo.getLastUpdateDate()) ||
                        !lastPerson.equals(nameState.siteInfo.getLastUpdatePerson()) ||
                        !lastCompany.equals(nameState.siteInfo.getLastUpdatePersonCompanyName())) {
                    isChanged = true;
                }
                // Example: equal dates but a different person gives true and one reload; all three
                // equal, or any stored value null, gives no reload.
                if (isChanged) {
                    ((DeviceInfoFragment) f).reloadLastAccess();
                }
            }
        }
    }

    public void refreshStatusFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            // Unlike onResume, this reloads last access on every SettingsMarker fragment without
            // comparing any values.
            if (f instanceof SettingsMarker) {
                ((DeviceInfoFragment) f).reloadLastAccess();
            }
        }
    }

    public void refreshSettings() {
        SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
        settingsPresenter.updateMenuVisibility();
    }

    public void notifyInfoFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            // Each Refreshable fragment refreshes itself; other fragments are skipped.
            if (f instanceof Refreshable) {
                ((Refreshable) f).refresh();
            }
        }
    }

    @Override
    public void onAllRequestsDone() {
        // Order: info fragments refresh first, then menu visibility is recomputed, then last
        // access is reloaded.
        notifyInfoFragments();
        refreshSettings();
        refreshStatusFragments();
    }

    public void disconnectSession() {

        SettingsPresenter presenter = (SettingsPresenter) this.presenter;
        // Reached from the positive button of four dialog tags in onDialogButton.
        presenter.onDisconnectRequested();

    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle dialogData) {
        // For every tag handled here only the positive button acts; unknown tags and other buttons
        // do nothing.
        switch (tag) {
            case "DISCONNECT_ERROR_DIALOG_TAG":
            case "LOGOUT_CONFIRM_DIALOG_TAG":
            case "BACK_FACTORY_ERROR_DIALOG_TAG":
            case "GET_SETTING_INFO_ERROR_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        disconnectSession();
                        break;
                }
                break;
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        openSensorList();
                        break;
                }
                break;
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        // Retries the presenter's start sequence after a timeout.
                        presenter.onStart();
                        break;
                }
                break;
            case "BACK_SETTING_CONFIRM_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
                        settingsPresenter.resetPendingChanges();
                        break;
                }
                break;
            case "DEFAULT_SETTINGS_CONFIRM_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        SettingsPresenter settingsPresenter = (SettingsPresenter) presenter;
                        settingsPresenter.sendBackFactory();
                        break;
                }
                break;
            case "DEFAULT_SETTINGS_COMPLETE_DIALOG_TAG":
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        ((SettingsPresenter) presenter).showSettingsExceptInformation();
                        break;
                }
                break;
        }

    }

    public static String getTabSelectedTitle(MainActivity mainActivity) {
        return mainActivity.getLogTag();
    }

    public static String getTabUnselectedTitle(MainActivity mainActivity) {
        return mainActivity.getLogTag();
    }

    public static String getTabReselectedTitle(MainActivity mainActivity) {
        return mainActivity.getLogTag();
    }

    /**
     * Updates the title and the status page presenter when the selected tab changes.
     */
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        /**
         * The same list handed to the pager adapter, so a tab position indexes it directly.
         */
        private final List<SettingItemInfo> items;

        public TabSelectedListener(List<SettingItemInfo> items) {
            this.items = items;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int i = tab.getPosition();
            getTabSelectedTitle(MainActivity.this);
            String message = "OnTabSelectedListener#onTabSelected position:" + i;

            // The title follows the selected item's label, e.g. tab 2 shows items.get(2).label.
            setTitle(items.get(i).label);

            PagerAdapter pager = viewPager.getAdapter();

            if (pager != null) {
                // Asks the adapter for the page fragment at this position; only SettingsEvent
                // pages, treated as StatusFragment, are touched, and a null presenter is skipped.
                Fragment sfg = (Fragment) pager.instantiateItem(viewPager, i);
                if (sfg instanceof SettingsEvent) {
                    Presenter sPresenter = ((StatusFragment) sfg).presenter;
                    // Marks the status page as shown and refreshes its area switches.
                    if (sPresenter != null) {
                        ((StatusPresenter) sPresenter).hasStatus = true;
                        ((StatusPresenter) sPresenter).updateAreaSwitches();
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int i = tab.getPosition();
            getTabUnselectedTitle(MainActivity.this);
            String message = "OnTabSelectedListener#onTabUnselected position:" + i;

            PagerAdapter pager = viewPager.getAdapter();

            if (pager != null) {
                Fragment sfg = (Fragment) pager.instantiateItem(viewPager, i);
                // Mirror of onTabSelected: the page being left clears hasStatus and resets its
                // area switches.
                if (sfg instanceof SettingsEvent) {
                    Presenter sPresenter = ((StatusFragment) sfg).presenter;
                    if (sPresenter != null) {
                        ((StatusPresenter) sPresenter).hasStatus = false;
                        ((StatusPresenter) sPresenter).resetAreaSwitches();
                    }
                }
            }

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            getTabReselectedTitle(MainActivity.this);
            String message = "OnTabSelectedListener#onTabReselected position:" + tab.getPosition();
        }
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * True until the first settled scroll callback has been forwarded to the tab listener.
         */
        private boolean checkInit = true;

        private TabSelectedListener listener;

        public PageChangeListener(TabSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Zero offset in both forms means the pager rests exactly on position; the first such
            // callback stands in for the initial tab selection, then the flag blocks later calls,
            // so swipes are left to the tab listener.
            if (checkInit && positionOffset == 0 && positionOffsetPixels == 0) {
                // Check if this is the initial callback on start
                listener.onTabSelected(tabLayout.getTabAt(position));
                checkInit = false;
            }
        }
    }

}
