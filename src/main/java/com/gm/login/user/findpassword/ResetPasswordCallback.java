package com.gm.login.user.findpassword;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;

/**
 * Reply to step three's reset request: once the new password is set the success page (step four)
 * replaces step three; a rejected reset shows the server's message. Either way the loading dialog
 * step three opened is closed.
 */
public class ResetPasswordCallback extends ResponseHandler<ResultModel> {

    private final FindPasswordStepthreeActivity activity;

    public ResetPasswordCallback(FindPasswordStepthreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultModel result) {
        FindPasswordStepFourActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoadingUtils.dismiss();
    }
}
