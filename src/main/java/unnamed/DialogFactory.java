/*
 * Creates the app's dialogs in one place. The confirm, error and message dialogs are built
 * directly from a context, a message and a caller-supplied tag. The title, nickname and alarm
 * dialogs take no context: their values go into a Bundle under dot-prefixed keys, which is handed
 * to each class's newInstance. Their fixed texts are looked up from string resources through
 * ResourceStringUtil. The Bundle keys written here must match the ones each dialog reads back.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmWithTitleDialog;
import com.fenvinex.ezhan.resident.ui.dialog.DownErrorDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialogWithTitle;
import com.tonell.xsy.yezhu.R;

/**
 * 创建 dialog 工厂方法
 */
public class DialogFactory {

    /**
     * 通用的 dialog
     *
     * @param context
     * @param message
     * @param tag
     * @return
     */
    public static ConfirmDialog createConfirmDialog(Context context, String message, Object tag) {
        return new ConfirmDialog(context, message, tag);
    }

    /**
     * Same as createConfirmDialog but accepts a CharSequence, so styled text such as spans can be
     * passed instead of a plain String.
     */
    public static ConfirmDialog createConfirmDialogWithCharSequence(Context context, CharSequence message, Object tag) {
        return new ConfirmDialog(context, message, tag);
    }

    public static ConfirmWithTitleDialog createConfirmWithTitleDialog(Context context, String title, String message, Object tag) {
        return new ConfirmWithTitleDialog(context, title, message, tag);
    }

    public static DownErrorDialog createDownErrorDialog(Context context, String message, Object tag) {
        return new DownErrorDialog(context, message, tag);
    }

    public static ShowMsgDialog createShowMsgDialog(Context context, String message, Object tag) {
        return new ShowMsgDialog(context, message, tag);
    }

    public static ShowMsgDialogWithTitle createShowMsgDialogWithTitle(Context context, String title, String message, Object tag) {
        return new ShowMsgDialogWithTitle(context, title, message, tag);
    }

    public static TitleDialog createTitleDialog(String title) {
        Bundle bundle = new Bundle();
        // The title is the only argument, so a null title is stored as a null string under
        // ".title".
        bundle.putString(".title", title);
        return TitleDialog.newInstance(bundle);
    }

    /**
     * 创建输入昵称的 dialog
     *
     * @param nickName
     * @return
     */
    public static NicknameDialog createNicknameDialog(String nickName) {
        Bundle bundle = new Bundle();
        bundle.putString(".nickname", nickName);
        // The nickname limit of 10 characters is fixed here and cannot be changed by callers.
        bundle.putInt(".maxlength", 10);
        bundle.putString(".hint", ResourceStringUtil.getString(R.string.accountInfoAct_nick_input_hint));
        // The title and the hint both use the same string resource, so the input prompt also
        // appears as the dialog heading.
        bundle.putString(".title", ResourceStringUtil.getString(R.string.accountInfoAct_nick_input_hint));

        return NicknameDialog.newInstance(bundle);
    }

    /**
     * 创建报警的 dialog
     *
     * @param address
     * @param typeId
     * @param typeName
     * @return
     */
    public static AlarmDialog createAlarmDialog(String address, int typeId, String typeName) {
        Bundle bundle = new Bundle();
        // The title is always the fixed resource string; the caller supplies only the address and
        // the alarm type.
        bundle.putString(".title", ResourceStringUtil.getString(R.string.butlerFrg_item_dialog_title));
        bundle.putString(".alarmAddress", address);
        bundle.putString(".alarmTypeNAME", typeName);
        // The numeric type id is sent beside its display name. Both come from the caller and are
        // not checked against each other.
        bundle.putInt(".alarmTypeId", typeId);

        return AlarmDialog.newInstance(bundle);
    }

}
