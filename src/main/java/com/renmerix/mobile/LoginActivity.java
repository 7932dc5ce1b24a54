/*
 * Login screen with two modes picked by a radio group, offline by default. Offline login compares
 * the password with a value kept in the "OFFLINE_USERINFO" preferences, writing a default on first
 * use, then stores an OFFLINE UserSession and opens MainGuiActivity. Online login saves the server
 * URL, checks user name, password, validation code and URL in that order, and hands a LoginParam
 * to LoginTask. The validation code image is fetched by ValidateCodeTask, and the image view's tag
 * serves as its state.
 */
package com.renmerix.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.renmerix.mobile.async.LoginTask;
import com.renmerix.mobile.async.ValidateCodeTask;
import com.renmerix.mobile.common.DialogUtil;
import com.renmerix.mobile.domain.LoginParam;
import com.renmerix.mobile.session.SessionManagerUtils;
import com.renmerix.mobile.session.UserSession;

/**
 * Login GUI
 * 
 */
public class LoginActivity extends Activity {

    /**
     * 是否为脱机登录
     */
    private boolean isOffline = true;

    /**
     * User name, password and server URL inputs; onCreate prefills the first and last from the
     * saved preferences.
     */
    private EditText uE = null, pwE = null, urlE = null;

    /**
     * Shows or hides the server URL row in online mode.
     */
    private ToggleButton tg = null;

    private View liner_server = null, liner_un = null, liner_vc = null;

    /**
     * Validation code image; freshValidateCode and the radio listener read its tag as fetch state,
     * "loading" or "succ".
     */
    private ImageView vc = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 读取记住的用户名
        SharedPreferences setting = getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE);
        // Empty string when no user has been remembered, so the field starts blank.
        String lastLoginUser = setting.getString("LAST_LOGIN_USER", "");

        // 设置用户名
        uE = (EditText) findViewById(R.id.userNameEdit);
        uE.setText(lastLoginUser);

        pwE = (EditText) findViewById(R.id.passwordEdit);
        // 设置默认上一次登录url
        String lastServerUrl = setting.getString("SERVER_URL", "");
        urlE = (EditText) findViewById(R.id.serverUrl);
        urlE.setText(lastServerUrl);

        liner_server = findViewById(R.id.liner_serverurl);
        liner_un = findViewById(R.id.liner_username);
        liner_vc = findViewById(R.id.liner_validatecode);

        vc = (ImageView) findViewById(R.id.validatecode_img);

        tg = (ToggleButton) findViewById(R.id.togglebutton_login);

        // 监听Toggle的选择变化
        tg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    liner_server.setVisibility(View.VISIBLE);
                    urlE.requestFocus();
                } else {
                    liner_server.setVisibility(View.GONE);
                }
            }

        });

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.logoradiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Offline hides every row except the password. Online shows the user name,
                // validation code and toggle, and restores the URL row only if the toggle is
                // checked. It also fetches a code image unless the tag is already "succ".
                if (checkedId == R.id.offlineradio) {
                    isOffline = true;
                    liner_un.setVisibility(View.GONE);
                    liner_vc.setVisibility(View.GONE);
                    tg.setVisibility(View.GONE);
                    liner_server.setVisibility(View.GONE);
                    pwE.requestFocus();
                } else {
                    isOffline = false;
                    liner_un.setVisibility(View.VISIBLE);
                    uE.requestFocus();
                    liner_vc.setVisibility(View.VISIBLE);
                    tg.setVisibility(View.VISIBLE);

                    if (tg.isChecked()) {
                        liner_server.setVisibility(View.VISIBLE);
                    }

                    if (!"succ".equals(vc.getTag())) {
                        freshValidateCode(vc);
                    }
                }
            }
        });
    }

    /**
     * 登录，会判断是否是脱机
     * @param v
     */
    public void onLogin(View v) {
        // The root view lets the helpers find fields anywhere in the window, not only under the
        // clicked button.
        if (isOffline) {
            offlineLogin(v.getRootView());
        } else {
            // The URL is saved before any input check, so it persists even when onlineLogin then
            // rejects the form.
            saveServerUrl(v.getRootView());
            onlineLogin(null, v.getRootView());
        }
    }

    private boolean offlineLogin(View v) {
        EditText pwText = (EditText) v.findViewById(R.id.passwordEdit);
        String pw = pwText.getText().toString();
        if (pw == null || pw.length() == 0) {
            DialogUtil.showToastAtCenterTop(this, "请输入密码！");
            return false;
        }

        SharedPreferences setting = getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE);
        // Null means no offline password has been stored yet.
        String offLineUser = setting.getString("offuser", null);

        if (offLineUser == null) {
            // First use writes this default, so the same value works afterwards until the
            // preference is changed.
            offLineUser = "jjpc";
            // 存入默认值
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("offuser", offLineUser);
            editor.commit();
        }

        // Exact, case-sensitive match. On success the session is placed in the SessionManagerUtils
        // singleton before MainGuiActivity starts, and this activity stays on the back stack.
        if (pw.equals(offLineUser)) {
            UserSession session = new UserSession("offuser");
            session.setUserStatus("OFFLINE");
            SessionManagerUtils.getInstance().setSessionUser(session);
            Intent completeIntent = new Intent(this, MainGuiActivity.class);
            startActivity(completeIntent);
            return true;
        } else {
            DialogUtil.showToastAtCenterTop(this, "密码不正确！");
            return false;
        }
    }

    /**
     * 联网状态登录
     */
    private void onlineLogin(AlertDialog dialog, View v) {
        // The first empty field stops the method with a toast. dialog is null when called from
        // onLogin and is just passed on to LoginTask.
        EditText e = (EditText) v.findViewById(R.id.userNameEdit);
        String userName = e.getText().toString();
        if (userName == null || userName.length() == 0) {
            DialogUtil.showToastAtCenterTop(this, "请输入用户名！");
            return;
        }
        EditText pwText = (EditText) v.findViewById(R.id.passwordEdit);
        String pw = pwText.getText().toString();

        if (pw == null || pw.length() == 0) {
            DialogUtil.showToastAtCenterTop(this, "请输入密码！");
            return;
        }

        EditText eValidate = (EditText) v.findViewById(R.id.validateCode);
        String validateCode = eValidate.getText().toString();

        // A disabled validation-code field counts as missing even when it holds text.
        if (validateCode == null || validateCode.length() == 0 || !eValidate.isEnabled()) {
            DialogUtil.showToastAtCenterTop(this, "请输入验证码！");
            return;
        }

        // Looked up on the activity rather than on v. A row set to GONE is still found, so a URL
        // hidden behind the toggle still counts.
        EditText eInputUrl = (EditText) findViewById(R.id.serverUrl);

        String inputUrl = eInputUrl.getText().toString();

        if (inputUrl == null || inputUrl.trim().length() == 0) {
            DialogUtil.showToastAtCenterTop(this, "请检查网络设置！");
            return;
        }

        LoginTask loginTask = new LoginTask(this);
        loginTask.setDialog(dialog);
        // 设置登录参数
        LoginParam param = new LoginParam();
        param.setUserId(userName);
        param.setPassWord(pw);
        param.setValidateCode(validateCode);
        // The validation-code field's tag is sent as the serial number and is cast to String, so a
        // tag of another type throws ClassCastException.
        param.setSerialNum((String) eValidate.getTag());

        // 开始数据请求
        loginTask.execute(param);

    }

    /**
     * 保存网络地址
     * @param v
     */
    private void saveServerUrl(View v) {
        SharedPreferences setting = getSharedPreferences("OFFLINE_USERINFO", Context.MODE_PRIVATE);
        EditText eServer = (EditText) v.findViewById(R.id.serverUrl);
        String serverUrl = eServer.getText().toString();
        // Blank or whitespace-only URLs leave the stored value untouched; non-blank ones are
        // stored untrimmed.
        if ((serverUrl != null && serverUrl.trim().length() > 0)) {
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("SERVER_URL", serverUrl);
            editor.commit();
        }

    }

    /**
     * 刷新验证码
     * @param view
     */
    public void freshValidateCode(View view) {
        // Locking on the view, together with the "loading" tag check, keeps a second fetch from
        // starting while the tag still reads "loading". The tag is set before the task starts.
        synchronized (view) {
            String tag = (String) view.getTag();
            if ("loading".equals(tag)) {
                return;
            }
            view.setTag("loading");
            // The loading image is centred without scaling until the task changes the image.
            vc.setImageResource(R.drawable.loading);
            vc.setScaleType(ImageView.ScaleType.CENTER);

            ValidateCodeTask validateCodeTask = new ValidateCodeTask(this);
            // The task gets the current URL field text, which may be empty.
            validateCodeTask.execute(urlE.getText().toString());

        }

    }

    /**
     * 测试组件
     * @param v
     */
    public void onTestWidget(View v) {
        // Opens SetPageActivity on top of the login screen.
        Intent turnIntent = new Intent(this, SetPageActivity.class);
        LoginActivity.this.startActivity(turnIntent);
    }

}
