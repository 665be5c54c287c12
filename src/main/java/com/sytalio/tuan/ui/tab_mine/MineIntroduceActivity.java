/*
 * Edits a short self-introduction on top of BaseInfoEditActivity. start passes the current text
 * under "content", and handleExtras keeps it in content2. initViews then pre-fills the input with
 * the cursor at the end, or shows a hint when the text is empty. A TextWatcher shows how many of
 * the 100 allowed characters remain, and isValid rejects longer text with a toast.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.ToastUtil;
import com.sytalio.tuan.R;

public class MineIntroduceActivity extends BaseInfoEditActivity {

    private String content2;

    public static void start(Activity context, int requestCode, String content) {
        Bundle extras = new Bundle();
        // handleExtras reads this text back under the same "content" key.
        extras.putString("content", content);
        ActivityNavigator.startForResult(context, MineIntroduceActivity.class, extras, requestCode);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleText(getString(R.string.introduce));
    }

    @Override
    public void initViews() {
        super.initViews();
        introduceLabel.setText(getString(R.string.write_introduce));

        // "".equals(null) is false, so a null content2 still reaches the null check and gets the
        // hint branch.
        if (!"".equals(content2) && content2 != null) {
            contentInput.setText(content2);
            // Putting the selection at the text's length places the cursor after the pre-filled
            // text.
            contentInput.setSelection(content2.length());
        } else {
            contentInput.setHint(getString(R.string.input_introduce));
        }
        countView.setVisibility(View.VISIBLE);
        contentInput.addTextChangedListener(new TextLengthWatcher());
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        content2 = bundle.getString("content");

    }

    @Override
    public boolean isValid(String content) {
        boolean isValid = true;
        // The limit is 100 characters, so 100 passes and 101 shows the toast and returns false.
        if (content.length() > 100) {
            ToastUtil.show(getString(R.string.introduce_count_less_400));
            isValid = false;
        }
        return isValid;
    }

    class TextLengthWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count comes from the input's whole current text, not from the changed part.
            int count = contentInput.getText().toString().length();
            // At 105 characters remain is -5. The counter then turns red and shows -5; at 100 or
            // fewer it is gray.
            int remain = 100 - count;
            if (remain < 0) {
                countView.setTextColor(ResourceUtil.getColor(R.color.red));
            } else {
                countView.setTextColor(ResourceUtil.getColor(R.color.gray));
            }
            countView.setText(String.format(getString(R.string.have_count_can_write), 100 - count));
        }
    }
}
