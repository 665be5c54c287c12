/*
 * Shows a fixed notice that a voice code was sent, with the title and body each taken from a
 * string resource; the commit button just closes the dialog.
 */
package com.gm.login.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ViewUtil;
import com.gm.login.AppResources;

public class VoiceCodeDialog extends BaseCodeDialog {


    public VoiceCodeDialog(Context context){
        super(context, ResourceUtil.getString(AppResources.StringRes.register_get_code_success));
    }

    @Override
    public View createContentView(){
        TextView textView = new TextView(context);
        textView.setText(ResourceUtil.getString(AppResources.StringRes.register_get_voice_massage));
        textView.setTextSize(16);
        // The 20 dp value is converted to pixels so the side padding looks the same on every
        // screen density.
        int padding = ViewUtil.dipToPx(context, 20);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    @Override
    public void onCommit(){
        dismiss();
    }

}
