package app.base.view;

/**
 * 送信可否の判定と送信を行うインターフェース
 */
public interface SendableView extends SettingListener {
    /** 送信可否を調べる */
    boolean canSend();
    /** 送信を実行する */
    void send();
}
