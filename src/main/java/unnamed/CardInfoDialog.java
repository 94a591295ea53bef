/*
 * A no-argument callback that shows an AlertDialog about the card key held by the AppStore. A
 * blank key gives a message saying no key has been verified yet. Otherwise the message shows the
 * key, masked if long, together with the device id from FileUtils. The dialog has one confirm
 * button and the callback returns Unit.INSTANCE.
 */
package unnamed;

import android.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import top.quatafen.y7.SettingsActivity;

public final class CardInfoDialog extends LambdaBase implements Function0 {
    public final AppStore cardSource;
    public final SettingsActivity activity;

    public CardInfoDialog(AppStore appStore, SettingsActivity settingsActivity) {
        super(0);
        this.cardSource = appStore;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        String cardKey = this.cardSource.cardKey();
        SettingsActivity settingsActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity).setTitle("卡密信息");
        String message;
        if (StringCheck.isBlank(cardKey)) {
            message = "尚未验证卡密";
        } else {
            settingsActivity.getClass();
            // Long keys show only their first and last four characters
            if (cardKey.length() > 8) {
                String head = cardKey.substring(0, 4);
                Intrinsics.checkNotNullExpressionValue(head, "substring(...)");
                // For a 12-character key this makes 12 - 8 = 4 dots between the first and last
                // four characters; keys of 8 characters or fewer skip this branch and are shown
                // whole.
                String middle = StringCheck.repeat("·", cardKey.length() - 8);
                String tail = cardKey.substring(cardKey.length() - 4);
                Intrinsics.checkNotNullExpressionValue(tail, "substring(...)");
                cardKey = head + middle + tail;
            }
            message = "卡密：" + cardKey + "\n设备码：" + FileUtils.deviceId(settingsActivity);
        }
        // A null listener means the confirm button only dismisses the dialog.
        builder.setMessage(message).setPositiveButton("确定", null).show();
        return Unit.INSTANCE;
    }
}
