/*
 * Declares navigation to the main screen and six warning dialogs, all implemented by
 * SendFragmentBase.
 */
package app.base.view;

/**
 * アラート表示を伴う共通の操作群
 */
public interface AlertActions extends SettingDisplay {
    /** メイン画面へ遷移する */
    void navigateToMain();

    /** 各種警告アラートを表示する */
    void showSeatCancelAlert();
    void showOnDelayAlert();
    void showBootOutputAlert();
    void showSafetyOutputAlert();
    void showAirDepthAlert();
    void showOtherOutputAlert();
}
