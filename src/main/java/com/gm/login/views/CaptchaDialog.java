/*
 * Shows an image captcha inside a BaseCodeDialog and hands the typed answer back. On creation, and
 * on each tap of the image, it requests a new captcha, keeps the returned hash and loads the image
 * from the returned url. On commit it hides the keyboard and, if a listener is set and the text is
 * not blank, passes the text and latest hash to the listener.
 */
package com.gm.login.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.AppResources;
import com.gm.login.auth.CredentialCallback;
import com.gm.login.entity.verifycode.CaptchaRequest;
import com.gm.login.entity.verifycode.CaptchaResp;

public class CaptchaDialog extends BaseCodeDialog {

  private EditText codeEdit;
  private ImageView captchaImage;
  private CredentialCallback captchaListener;
  /**
   * Hash of the last captcha response. It is empty before the first response and unchanged when a
   * response is null.
   */
  private String captchaHash = "";
  CaptchaRequest captchaRequest = new CaptchaRequest();

  public CaptchaDialog(Context context) {
    super(context, ResourceUtil.getString(AppResources.StringRes
      .register_picture_code_title));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The reply callback checks captchaImage for null, so a reply that arrives before the content
    // view exists changes nothing.
    setupView();
  }

  @Override
  public View createContentView() {
    View contentView = View.inflate(context, AppResources.LayoutRes
      .code_dialog, null);
    codeEdit = (EditText) ViewHolder.findView(contentView, AppResources
      .IdRes.et_pic_code);
    captchaImage = (ImageView) ViewHolder.findView(contentView,
      AppResources.IdRes.iv_code);
    captchaImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the image fetches a new captcha, replacing both the image and the hash.
        setupView();
      }
    });
    return contentView;
  }

  @Override
  public void onCommit() {
    KeyboardUtil.hideKeyboard(context, codeEdit);
    String captchaCode = codeEdit.getText().toString().trim();
    // Without a listener or with blank text, nothing is forwarded and the dialog stays open.
    // Dismissal is left to the listener, as in CodeView.
    if (captchaListener != null && validateInput(captchaCode)) {
      captchaListener.onCredentials(captchaCode, captchaHash);
    }
  }

  public void setCaptchaListener(CredentialCallback captchaListener) {
    this.captchaListener = captchaListener;
  }

  private boolean validateInput(String captchaCode) {
    boolean isValid = true;
    if (StringUtil.isBlank(captchaCode)) {
      ToastUtil.show(AppResources.StringRes
        .register_error_code_empty);
      isValid = false;
    }

    return isValid;
  }

  private void setupView() {
    captchaRequest.request(context, new ResponseHandler<CaptchaResp>() {
      @Override
      public void onResult(CaptchaResp captchaResp) {
        if (captchaImage != null && captchaResp != null) {
          // The hash and image url come from the same response, so the hash sent with an answer
          // matches the last image requested.
          captchaHash = captchaResp.hash;
          ImageLoader.display(captchaResp.url, captchaImage);
        }
      }

      @Override
      public void showResultError(ResultModel result) {
        super.showResultError(result);
      }

      @Override
      public void showNetError(ResultModel result) {
        super.showNetError(result);
      }
    });
  }
}
