package app.dialog;

//ダイアログのキャンセルを受け取る画面を示すマーカーインタフェース。
public interface DialogMarker {}
