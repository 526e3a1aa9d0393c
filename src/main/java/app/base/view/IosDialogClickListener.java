/*
 * Builds and shows a hint dialog for a settings category when its hint title is tapped. The
 * category supplies the title and message resource ids, plus an optional manual-page URL resource
 * that adds a second button. The dialog layout is inflated and its buttons chosen from which texts
 * are set. Its height is capped to the screen, the window's views are restyled, and only then is
 * it shown. All of this happens inside onClick, and each click creates a new dialog.
 */
package app.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DrawableIds;
import app.dialog.IosDialog;
import app.dialog.LayoutIds;
import app.dialog.NegativeClickAdapter;
import app.dialog.PositiveClickAdapter;
import app.dialog.StringIds;
import app.dialog.ViewIds;

import app.settings.item.SettingCategory;

import jp.co.obbenia.shuttersetting.R;

/**
 * カテゴリのヒントタイトルクリック時にヒントダイアログを表示するリスナー
 */
public class IosDialogClickListener implements View.OnClickListener {
    public final SettingsBaseFragment fragment;
    public final SettingCategory item;

    public IosDialogClickListener(SettingsBaseFragment fragment, SettingCategory item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // flags is used here as the string resource id of the manual URL, with -1 meaning the
        // category has no manual page; it is final so the inner listener can read it.
        final int manualUrlResId = item.flags;
        IosDialog.Builder builder = new IosDialog.Builder(fragment.getContext());
        // rightId and priority are read as string resource ids for the title and message.
        builder.title = builder.context.getText(item.rightId);
        builder.message = builder.context.getText(item.priority);
        // 閉じるボタン
        builder.positiveText = builder.context.getText(R.string.Common_UI_Close);
        // The Close button gets no callback of its own.
        builder.positiveListener = null;
        // Only with a manual URL does the dialog get a second, negative-side button, so this check
        // decides between the one-button and two-button layouts below.
        if (manualUrlResId != -1) {
            // Web取説ボタン
            DialogInterface.OnClickListener onClickListenr = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Web取説のURLを開く
                    String link = fragment.getString(manualUrlResId);
                    // The URL string is resolved at click time and handed to any app that handles
                    // ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    fragment.startActivity(intent);
                }
            };
            builder.negativeText = builder.context.getText(R.string.Dialog_Button_WebManual);
            builder.negativeListener = onClickListenr;
        }

        final IosDialog mIosDialog;
        final TextView title;
        final TextView message;
        final Button btnCancel, btnConfirm;
        final View horizontal_line, vertical_line;// 水平分割线、垂直分割线
        final View btnsPanel;// "确定"，"取消"按钮区

        // Inflated without a parent, so its size comes from the layout params passed to
        // setContentView further down.
        final View view = LayoutInflater.from(builder.context).inflate(LayoutIds.ios_dialog, null);
        builder.dialog = new IosDialog(builder.context);
        builder.dialog.setCancelable(builder.cancelable);
        title = (TextView)view.findViewById(ViewIds.title);
        message = (TextView)view.findViewById(ViewIds.message);
        btnCancel = (Button)view.findViewById(ViewIds.cancel_btn);
        btnConfirm = (Button)view.findViewById(ViewIds.confirm_btn);
        horizontal_line = view.findViewById(ViewIds.horizontal_line);
        vertical_line = view.findViewById(ViewIds.vertical_line);
        btnsPanel = view.findViewById(ViewIds.btns_panel);

        // 根据CharSequence字符串初始化title和message，或者自定义内容区域contentView
        boolean hasTitle, hasOkButton, hasCancelButton;
        // The title is hidden when empty, but the buttons are tested only for null text.
        hasTitle = (!TextUtils.isEmpty(builder.title));
        hasOkButton = (builder.positiveText != null);
        hasCancelButton = (builder.negativeText != null);
        // An empty title collapses its view with GONE so it takes no space.
        if (hasTitle) {
            title.setText(builder.title);
        } else {
            title.setVisibility(View.GONE);
        }
        // A custom content view replaces everything in the message area; otherwise the message
        // text is set on the existing view.
        if (builder.contentView != null) {
            // 自定义内容区域contentView
            LinearLayout content = (LinearLayout)view.findViewById(ViewIds.message_layout);
            content.removeAllViews();
            LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            content.addView(builder.contentView, wrapContent);
        } else {
            // 根据CharSequence字符串初始化message
            message.setText(builder.message);
        }

        // 根据CharSequence字符串初始化btnOk和btnCancel
        if (!hasOkButton && !hasCancelButton) {
            // 都没有时，Ok按钮显示默认文字
            builder.positiveText = builder.context.getText(StringIds.ios_dialog_default_ok);
            builder.positiveListener = null;
            btnConfirm.setBackgroundResource(DrawableIds.iosdialog_sigle_btn_selector);
            btnCancel.setVisibility(View.GONE);
            vertical_line.setVisibility(View.GONE);
        } else if (hasOkButton && !hasCancelButton) {
            // 只有OK按钮
            btnConfirm.setBackgroundResource(DrawableIds.iosdialog_sigle_btn_selector);
            btnCancel.setVisibility(View.GONE);
            vertical_line.setVisibility(View.GONE);
        } else if (!hasOkButton && hasCancelButton) {
            // 只有Cancel按钮
            btnConfirm.setVisibility(View.GONE);
            btnCancel.setBackgroundResource(DrawableIds.iosdialog_sigle_btn_selector);
            vertical_line.setVisibility(View.GONE);
        }

        // Listeners are attached only to buttons that have text; the adapters receive the whole
        // builder so they can reach its listeners and dialog.
        if (builder.positiveText != null) {
            btnConfirm.setText(builder.positiveText);
            btnConfirm.setOnClickListener(new PositiveClickAdapter(builder));
        }
        if (builder.negativeText != null) {
            btnCancel.setText(builder.negativeText);
            btnCancel.setOnClickListener(new NegativeClickAdapter(builder));
        }

        // 设置内容区域高度
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = null;
        // 根据内容区域的高度判断是否需要指定长度
        int measuredHeight = view.getMeasuredHeight();
        WindowManager wm = ((WindowManager) builder.context.getSystemService
                (Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Worked example: on a 1920-pixel-tall screen maxHeight is 1536, so content measured at
        // 1600 is fixed to 1536, while content at 1000 keeps WRAP_CONTENT.
        int maxHeight = (int) (outMetrics.heightPixels * 0.8);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (measuredHeight >= maxHeight) {
            params.height = maxHeight;
        }

        // Must run before the decor-view lookups below, because the inflated layout only becomes
        // part of the dialog window here.
        builder.dialog.setContentView(view, params);
        mIosDialog = builder.dialog;

        Dialog dlog = mIosDialog;
        // If the window holds a dialog_layout, it is resized from the app's display metrics. For
        // example, 1080 by 1920 pixels gives 918 wide and 1689 tall, since the casts truncate
        // 1689.6.
        LinearLayout l = (LinearLayout) dlog.getWindow().getDecorView().findViewById(R.id.dialog_layout);
        if (l != null) {
            DisplayMetrics me = fragment.getContext().getResources().getDisplayMetrics();
            ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) l.getLayoutParams();
            lp.height = (int)((double)me.heightPixels * 0.88);
            lp.width = (int)((double)me.widthPixels * 0.85);
            l.setLayoutParams(lp);
        }

        View line = dlog.getWindow().getDecorView().findViewById(R.id.horizontal_line);
        if (line != null) {
            // The horizontal divider's margins are cleared so it spans the full width.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) line.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            line.setLayoutParams(lp);
        }

        TextView titleView = (TextView) dlog.getWindow().getDecorView().findViewById(R.id.title);
        if (titleView != null) {
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            titleView.setTextColor(fragment.getContext().getResources().getColor(R.color.IOSDialog_text_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getContext().getResources().getDimension(R.dimen.IOSDialog_title_text_size));
        }

        TextView messageView = (TextView) dlog.getWindow().getDecorView().findViewById(R.id.message);
        if (messageView != null) {
            // The message is left-aligned and given margins of 15 and 10 raw pixels; the cast
            // requires the parent to supply margin layout params.
            messageView.setGravity(Gravity.LEFT);
            messageView.setTextColor(fragment.getContext().getResources().getColor(R.color.IOSDialog_text_color));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getContext().getResources().getDimension(R.dimen.IOSDialog_text_size));
            ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams)messageView.getLayoutParams();
            ((ViewGroup.MarginLayoutParams)lp).setMargins(15, 10, 15, 10);
            messageView.setLayoutParams(lp);
        }

        Button ConfirmButton = (Button) dlog.getWindow().getDecorView().findViewById(R.id.confirm_btn);
        if (ConfirmButton != null) {
            ConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getContext().getResources().getDimension(R.dimen.IOSDialog_button_text_size));
        }

        // Shown last so every size and style change above is in place before the dialog appears.
        mIosDialog.show();
    }
}
