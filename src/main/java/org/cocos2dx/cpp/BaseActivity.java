/*
 * Gates game startup on a privacy-consent dialog, then sets up the Java-to-C++ bridge, permission
 * checks and SDK initialization. onCreate builds the checkbox view, the tip dialog and the consent
 * dialog in that order, then reads the stored agreement flag. If the flag is set it goes straight
 * to gotoNextPhase; otherwise it shows the consent dialog, and onResume shows it again on every
 * resume until agreement is stored. Agreeing requires the checkbox to be ticked, and leaving the
 * dialog any other way exits the process.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevel.DungeonSurvival.R;
import com.qk.game.cocos2dx.QKCocos2dxActivity;
import com.quicksdk.Sdk;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BaseActivity extends QKCocos2dxActivity implements CompoundButton.OnCheckedChangeListener {
    private static String TAG="BaseActivity";
    /**
     * Stays null until gotoNextPhase creates it; onRequestPermissionsResult calls it when a
     * permission is denied.
     */
    JavaToCppBridge sJavaToCppBridge;

    /**
     * Preferences file that is read in private mode whenever the stored agreement is checked.
     */
    protected final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * Handed to the bridge in gotoNextPhase as the set of permissions it checks and requests.
     */
    String[] permissionArray = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Preference key for the stored agreement; gotoNextPhase writes the same literal through
     * Cocos2dxHelper.
     */
    public String keyStr = "isAgreePrivacy";
    /**
     * Mirrors the checkbox through onCheckedChanged; the agree button proceeds only while this is
     * true.
     */
    private boolean m_isSelect = false;
    private View m_CheckBoxView;
    private CheckBox m_CheckBox;
    private AlertDialog.Builder m_AlertCheckBoxBuilder;
    private LinearLayout m_layout;
    private AlertDialog.Builder m_TipBuilder;
    /**
     * Created on the first showTipsDialog call and reused after that.
     */
    private AlertDialog m_TipDialog = null;
    /**
     * Both initSdkAgain versions return at once when this is true.
     */
    public boolean m_isInitQuick = false;
    private AlertDialog m_checkBoxDialog = null;
    /**
     * Only the agree button sets this, so gotoNextPhase calls initSdkAgain right after a fresh
     * agreement, but not when agreement was already stored at launch.
     */
    boolean m_directInitSDK = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance returns early and skips the dialogs, the window flags and the
        // safe-area call below.
        if(!isTaskRoot())
        {
            Log.e(TAG, "onCreate  return");
            return;
        }else
        {
            Log.e(TAG, "onCreate show privacy");
            // Order matters: createCheckBoxDialog uses the checkbox and layout that initCheckBox
            // builds, and the tip builder must exist before the agree button can reach
            // showTipsDialog.
            initCheckBox();
            createTipDialog();
            createCheckBoxDialog();
            final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            boolean isAgree = settings.getBoolean(keyStr,false);
            Log.d(TAG, "onCreate: isAgree " + isAgree);
            if(isAgree)
            {
                gotoNextPhase();
            }else
            {
                showCheckBoxAltertDialog();

            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The short-edges cutout mode only exists from API 28, so older versions skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        JavaToCppBridge.PreGetSafeAreaNew(this);
    }

    /**
     * Left empty; SDK init goes through initSdkAgain instead.
     */
    @Override
    public void initSdk(Activity activity) {
    }
    /**
     * Initializes the Sdk singleton with the product code and key only when agreement is stored
     * and m_isInitQuick is false; otherwise it logs and returns. The activity argument, not this,
     * is passed to init.
     */
    public void initSdkAgain(final BaseActivity activity)
    {
        Log.d(TAG, "initSdkAgain:" + "YOUR_PRODUCT_CODE");

        if(m_isInitQuick)
        {
            Log.d(TAG, "initSdkAgain already");
            return;
        }
        final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean isAgree = settings.getBoolean(keyStr,false);
        if(isAgree)
        {
            // Posted with runOnUiThread so that callers on other threads still initialize on the
            // UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "run: Sdk.getInstance().init");
                    Sdk.getInstance().init(activity,"YOUR_PRODUCT_CODE","YOUR_PRODUCT_KEY");
                }
            });
        }else{
            Log.d(TAG, "run: Sdk.getInstance().init not agree");
            return;
        }
    }
    /**
     * Counts the request as failed when any result is not PERMISSION_GRANTED, and then asks the
     * bridge to request again. An empty grantResults array leaves ok true, so the method only
     * logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult requestCode:" + requestCode +
                " permissions:" + Arrays.toString(permissions) +
                " grantResults:" + Arrays.toString(grantResults));
        boolean ok = true;
        for(int result:grantResults)
        {
            if(result != PackageManager.PERMISSION_GRANTED)
            {
                Log.d("", "miss permissions");
                ok = false;
                break;
            }
        }
        if(!ok)
        {
            sJavaToCppBridge.requestPermissionIfNecessary();
            Log.e(TAG, "onRequestPermissionsResult requestPermissionIfNecessary");
        }
        else
        {
            Log.e(TAG, "onRequestPermissionsResult initSdk");
        }
    }
    /**
     * Permission-missing notice whose single button dismisses it and ends the process with
     * System.exit(0).
     */
    public  void  showAltertDialog()
    {
        new AlertDialog.Builder(this)
                .setTitle("必备权限缺失，无法正常初始化")
                .setMessage("设置->应用->权限管理->地牢求生2->检查是否授予权限[读取本机识别码][存储]")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        Log.e(TAG, "onClick: " + which);
                        System.exit(0);
                    }
                })
                .create()
                .show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Re-shows the consent dialog on every resume while no agreement is stored, so returning to
     * the app cannot bypass it. A non-root instance has no dialog and shows none.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        final SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean isAgree = settings.getBoolean(keyStr,false);
        Log.d(TAG, "onResume: isAgree " + isAgree);
        if(!isAgree && m_AlertCheckBoxBuilder != null) {
            showCheckBoxAltertDialog();
        }
    }

    /**
     * Dismisses the consent dialog on pause; onResume shows the same instance again if agreement
     * is still missing.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        if(m_checkBoxDialog != null){
            m_checkBoxDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Stores agreement, creates a fresh bridge bound to this activity, and hands it the permission
     * list and this activity. It then requests permissions when isPermissionOK reports them
     * missing. Each call replaces sJavaToCppBridge with a new bridge.
     */
    public void gotoNextPhase()
    {
        Log.d(TAG, "gotoNextPhase");
        Cocos2dxHelper.setBoolForKey("isAgreePrivacy",true);
        sJavaToCppBridge = new JavaToCppBridge();
        sJavaToCppBridge.init(this);
        sJavaToCppBridge.setNeedPermission(permissionArray);
        sJavaToCppBridge.setQuickActivity(this);
        if(sJavaToCppBridge.isPermissionOK(this))
        {
            Log.e(TAG, "onCreate  phase 0 isPermissionOK");
        }else{
            Log.e(TAG, "onCreate  phase 1");
            sJavaToCppBridge.requestPermissionIfNecessary();
            Log.e(TAG, "onCreate  phase 2 requestPermissionIfNecessary");
            Log.e(TAG, "onCreate  phase 3 super.onCreate");
        }
        if(m_directInitSDK)
            initSdkAgain(this);
    }
    /**
     * Builds the consent content: an inflated checkbox layout above a TextView that holds the
     * notice with two HTML links, which LinkMovementMethod makes tappable.
     */
    private void initCheckBox()
    {
        m_CheckBoxView = getLayoutInflater().inflate(R.layout.checkbox_layout, null);
        m_CheckBox = m_CheckBoxView.findViewById(R.id.my_checkbox);
        // This activity is the listener, which keeps m_isSelect in step with the box.
        m_CheckBox.setOnCheckedChangeListener(this);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("本游戏是由示例公司运营的游戏类应用。请您在开始游戏之前,在应用商店仔细阅读");
        spannableStringBuilder.append(Html.fromHtml("<a href='http://agreement.example/agreement/privacy'>《隐私政策》</a>"));
        spannableStringBuilder.append("和");
        spannableStringBuilder.append(Html.fromHtml("<a href='http://agreement.example/agreement/register'>《用户协议》</a>"));
        spannableStringBuilder.append("。为了提供更好的游戏体验，需要联网以及调用您的如下权限，收集必要的信息： 1、获取手机信息权限用于登录及区分用户； 2、获取设备照片，媒体内容和文件权限用于保存用户账号、游戏数据。 3、本应用使用了第三方插件：字节增长营销SDK、QuickSDK，这些插件将获取您的【SIM卡信息】【SD卡数据】，上述信息将被使用的场景为：玩家登录时。使用目的：1、用于标记设备，防止玩家账号遗失，2、为玩家推送更符合个人需要的激励视频广告内容。此外，我们需要获得您设备的【存储权限】，用于激励视频缓存功能。如果您不同意我们收集并使用以上信息，可能导致游戏无法正常运行，您可以选择前往【手机设置】->【权限管理】关闭授权以终止服务。");

        TextView textView = new TextView(this);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        m_layout = new LinearLayout(this);
        m_layout.setOrientation(LinearLayout.VERTICAL);
        m_layout.addView(m_CheckBoxView);
        m_layout.addView(textView);
    }
    /**
     * The first call creates and shows the dialog through the builder; later calls reuse that
     * instance.
     */
    private void showTipsDialog()
    {
        Log.d(TAG, "showTipsDialog: ");
        if(m_TipDialog == null)
            m_TipDialog = m_TipBuilder.show();
        else
            m_TipDialog.show();
    }
    /**
     * Builds the tip that appears when agree is pressed without the box ticked. An AlertDialog
     * button dismisses its dialog, so the tip's button, like cancelling the tip, reopens the
     * consent dialog.
     */
    private void createTipDialog()
    {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("您需要先勾选单选框后，再点击同意按钮");
        TextView tv_Tipview = new TextView(this);
        tv_Tipview.setText(spannableStringBuilder);
        m_TipBuilder = new AlertDialog.Builder(this);
        m_TipBuilder.setView(tv_Tipview);
        m_TipBuilder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                showCheckBoxAltertDialog();
            }
        });
        m_TipBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showCheckBoxAltertDialog();
            }
        });
    }
    /**
     * Wraps m_layout in the consent dialog. The positive button exits the process. The negative
     * button is the agree action: with the box ticked it dismisses the dialog, sets
     * m_directInitSDK and runs gotoNextPhase; otherwise it shows the tip.
     */
    private void createCheckBoxDialog(){
        Log.e(TAG, "m_CheckBox: " + m_CheckBox.getId());
        m_AlertCheckBoxBuilder = new AlertDialog.Builder(this);
        m_AlertCheckBoxBuilder.setTitle("请确认声明与条款");
        m_AlertCheckBoxBuilder.setView(m_layout);
        m_AlertCheckBoxBuilder.setPositiveButton("退出",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                System.exit(0);
            }
        }); m_AlertCheckBoxBuilder.setNegativeButton("同意",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(m_isSelect)
                {
                    dialog.dismiss();
                    m_directInitSDK = true;
                    gotoNextPhase();
                }else
                {
                    showTipsDialog();
                }
            }
        });
        // Cancelling also exits, so the consent dialog cannot be closed without a choice.
        m_AlertCheckBoxBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                System.exit(0);
            }
        });
    }

    /**
     * Shows the consent dialog and reuses the instance after the first call; onResume and the
     * tip's button both come through here.
     */
    public void showCheckBoxAltertDialog()
    {
        Log.d(TAG, "showCheckBoxAltertDialog: ");
        if(m_checkBoxDialog == null)
            m_checkBoxDialog = m_AlertCheckBoxBuilder.show();
        else
            m_checkBoxDialog.show();
    }



    /**
     * Copies the checked state into m_isSelect for the agree button to read.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Log.d(TAG, "onCheckedChanged: " + isChecked);
        if(isChecked)
        {
            m_isSelect = true;
        }else
        {
            m_isSelect = false;
        }

    }
}
