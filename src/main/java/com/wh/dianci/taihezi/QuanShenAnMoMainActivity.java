/*
 * Home screen with five body-area tiles; tapping any tile records a code in tag and opens
 * TaiHeZiActivity. On creation it registers location through HttpPointsUtils, shows the brand,
 * device ID and version, arms a five-quick-tap gesture that wipes stored preferences and returns
 * to login, and asks the vendor API for the latest version, starting an update download if it
 * differs. The card flow runs getCard, then showDialog, then ChangeCardCount. It queries store
 * info with the bearer token kept in sp, shows the remaining count and time, and on confirm posts
 * to the store-count endpoint and opens TaiHeZiActivity. These steps share time, cardId, count,
 * isOpenDialog and the static Params.TotleTime, while mRequest and sp come from BaseActivity.
 */
package com.wh.dianci.taihezi;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.BaseActivity;
import com.wh.dianci.LoginActivity;
import com.wh.dianci.R;
import com.wh.dianci.http.CallServer;
import com.wh.dianci.http.CustomHttpListener;
import com.wh.dianci.model.MenDianM;
import com.wh.dianci.model.ReturnM;
import com.wh.dianci.model.VersionM;
import com.wh.dianci.share.Params;
import com.wh.dianci.utils.HttpPointsUtils;
import com.wh.dianci.utils.UniqueIDUtils;
import com.wh.dianci.utils.Utils;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;

import model.UiConfig;
import model.UpdateConfig;

import org.json.JSONObject;

import update.UpdateAppUtils;

public class QuanShenAnMoMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Timestamps of the last COUNTS taps, oldest at index 0. A zero means that slot has not
     * received a tap yet.
     */
    long[] mHits = new long[COUNTS];
    static final int COUNTS = 5;
    /**
     * All five taps must fit inside this window, in milliseconds of uptime.
     */
    static final long DURATION = 1000;

    String tag = "0";          //0 初始化按摩 1背部 2腿部 3手部 4臀部 5颈部
    @BindView(R.id.lay_beibu)
    LinearLayout layBeibu;
    @BindView(R.id.lay_tuibu)
    LinearLayout layTuibu;
    @BindView(R.id.lay_shoubu)
    LinearLayout layShoubu;
    @BindView(R.id.lay_tunbu)
    LinearLayout layTunbu;
    @BindView(R.id.lay_jingbu)
    LinearLayout layJingbu;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.lay_content)
    LinearLayout layContent;

    private String time = "0";
    private String cardId = "0";
    private int count = 0;
    /**
     * Set to true when a card lookup starts. It is cleared when the dialog closes or the lookup
     * fails.
     */
    private boolean isOpenDialog = false;                       //是否打开了对话框
    AlertDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_shen_an_mo_main);
        // Must run before the listeners below are attached, because the fields are null until
        // binding.
        ButterKnife.bind(this);

        layBeibu.setOnClickListener(this);
        layTuibu.setOnClickListener(this);
        layShoubu.setOnClickListener(this);
        layTunbu.setOnClickListener(this);
        layJingbu.setOnClickListener(this);

        HttpPointsUtils httpPointsUtils = new HttpPointsUtils(this);
        httpPointsUtils.addDingWei();

        // Produces text such as "taerthz_<id> V1.0", the same prefix-and-ID string that
        // ChangeCardCount sends.
        tvUid.setText(Params.PinPaiNum + "_" + UniqueIDUtils.getUniqueID(this) + " V" + Params.CurBanBen);

        layContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continuousClick();
            }
        });

        // The version check runs on every creation, without login, because getBanBen sends no
        // token.
        getBanBen();
    }

    //=================================连续点击五下，清除登录信息并返回登录界面===================================
    private void continuousClick() {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // After the shift, mHits[0] holds the fifth-most-recent tap. For taps at 100, 300, 500,
        // 700 and 900 ms, the check at 900 sees 100 >= -100 and fires. With fewer than five taps,
        // index 0 is still 0, which fails once uptime exceeds DURATION.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Starting with a fresh array means a sixth quick tap cannot fire the gesture again
            // right away.
            mHits = new long[COUNTS];//重新初始化数组
            Intent intent = new Intent(this, LoginActivity.class);
            // If LoginActivity is already in the task, CLEAR_TOP closes the activities above it
            // instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Clears every entry in sp, including the token, and commit writes the change
            // synchronously before the activity finishes.
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // An unmatched id leaves tag unchanged. TaiHeZiActivity is opened whichever view was
        // clicked.
        switch (v.getId()) {
            case R.id.lay_beibu:
                tag = "1";
                break;
            case R.id.lay_tuibu:
                tag = "2";
                break;
            case R.id.lay_shoubu:
                tag = "3";
                break;
            case R.id.lay_tunbu:
                tag = "4";
                break;
            case R.id.lay_jingbu:
                tag = "5";
                break;
        }
        startActivity(new Intent(this, TaiHeZiActivity.class));
    }

    /**
     * Builds the confirm dialog for a card. The count arrives as a numeric string, which the OK
     * button parses, and the time is shown in minutes.
     */
    private void showDialog(String count, String name, String time) {
        myDialog = new AlertDialog.Builder(this).create();
        // Making the dialog non-cancelable means only the two buttons can close it, and both reset
        // isOpenDialog.
        myDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.lay_showdialog, null);
        TextView tvKaid = dialogView.findViewById(R.id.tv_kaid);
        TextView tvKacount = dialogView.findViewById(R.id.tv_kacount);
        TextView tvKatime = dialogView.findViewById(R.id.tv_katime);
        Button btnCancle = dialogView.findViewById(R.id.btn_cancle);
        Button btnOk = dialogView.findViewById(R.id.btn_ok);

        tvKacount.setText(count);
        tvKaid.setText(name);
        tvKatime.setText(time + "分钟");


        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                isOpenDialog = false;
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count below 1 shows the top-up toast and nothing is charged. For example, "0"
                // shows the toast, while "3" sets TotleTime and calls ChangeCardCount.
                if (Integer.valueOf(count) < 1) {
                    Utils.showToast(QuanShenAnMoMainActivity.this, "次数不足,请及时充值");
                } else {
                    // The dialog's time becomes the shared session length before the count-update
                    // request is queued.
                    Params.TotleTime = time;
                    ChangeCardCount();
                }
                // Cleared in both branches. The request has only been queued at this point, not
                // answered.
                isOpenDialog = false;
                myDialog.dismiss();
            }
        });

        myDialog.setView(dialogView);
        myDialog.show();
    }

    /**
     * 获取卡信息
     */
    private void getCard() {
        // Resets the per-lookup state so values from an earlier card cannot carry over. TotleTime
        // goes back to "30", which is the time the dialog will show.
        Params.TotleTime = "30";
        time = "0";
        cardId = "0";
        count = 0;
        isOpenDialog = true;

        mRequest = NoHttp.createStringRequest(Params.GetMenDianInfo, Params.GET);
        // The device's unique ID serves as the query id. The token saved in sp is sent as a bearer
        // token; if it is absent, the header becomes just "Bearer ".
        mRequest.add("id", UniqueIDUtils.getUniqueID(this));
        mRequest.setHeader("Authorization", "Bearer " + sp.getString("token", ""));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MenDianM>(this, true, MenDianM.class) {
            @Override
            public void doWork(MenDianM jo, String code, String response) {
                System.out.print(response);
                try {
                    // The account number comes back as a string. A missing part of the response or
                    // a non-numeric value lands in the catch and shows the invalid-card toast.
                    count = Integer.valueOf(jo.getData().getAccount().getNumber());

                    // The time passed here is Params.TotleTime, which getCard just reset to "30".
                    showDialog(count + "", jo.getData().getFacility().getName(), Params.TotleTime);
                    isOpenDialog = true;
                } catch (Exception e) {
                    Utils.showToast(QuanShenAnMoMainActivity.this, "无效卡");
                    isOpenDialog = false;
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSucceed) {
                super.onFinally(json, code, isSucceed);
                try {
                    // Any code other than "200" shows the invalid-card toast and clears the flag.
                    // A null code throws and is swallowed by the empty catch.
                    if (!code.equals("200")) {

                        Utils.showToast(QuanShenAnMoMainActivity.this, "无效卡");
                        isOpenDialog = false;
                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, true);
    }

    //更新门店次数
    private void ChangeCardCount() {
        // Posts the count change for this device, identified by brand_device, the same "brand_ID"
        // string shown on screen.
        mRequest = NoHttp.createStringRequest(Params.ChangeMenDianNum, Params.POST);
        mRequest.add("brand_device", Params.PinPaiNum + "_" + UniqueIDUtils.getUniqueID(this));
        mRequest.setHeader("Authorization", "Bearer " + sp.getString("token", ""));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this, true, ReturnM.class) {
            @Override
            public void doWork(ReturnM jo, String code, String response) {
                System.out.print(response);
                try {
                    // TaiHeZiActivity opens only when the response reaches doWork, not when the
                    // user taps OK.
                    startActivity(new Intent(QuanShenAnMoMainActivity.this, TaiHeZiActivity.class));
                } catch (Exception e) {

                }

            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSucceed) {
                super.onFinally(json, code, isSucceed);
                try {
                    if (!code.equals("200")) {

                        // Any code other than "200" only shows a toast; the dialog is already
                        // closed by then.
                        Utils.showToast(QuanShenAnMoMainActivity.this, "无效卡或请重试");
                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, true);
    }

    /**
     * 获取版本号看是否更新
     */
    private void getBanBen() {
        // Sends only the package name, with no Authorization header.
        mRequest = NoHttp.createStringRequest(Params.BanBenGengXin, Params.POST);
        mRequest.add("package", Params.shebeiPackage);
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<VersionM>(this, true, VersionM.class) {
            @Override
            public void doWork(VersionM jo, String code, String response) {
                System.out.print(response);
                // Any exception here, such as a missing data or versions field, is swallowed, so
                // no update prompt appears.
                try {
                    // This is plain inequality: a server value of "1.1" or "0.9" against "1.0"
                    // both start the update.
                    if (!jo.data.versions.equals(Params.CurBanBen)) {
                        // The download folder under the external storage root is deleted along
                        // with its contents, then created again empty.
                        deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/com.wh.dianci");
                        String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File appDir = new File(SDPATH, "com.wh.dianci");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }

                        String downapk = jo.data.updateUrl.replace("\\/", "/");

                        UpdateConfig updateConfig = new UpdateConfig();
                        updateConfig.setCheckWifi(true);
                        updateConfig.setAlwaysShowDownLoadDialog(true);
                        updateConfig.setShowNotification(false);
                        updateConfig.setShowDownloadingToast(false);
                        UiConfig uiConfig = new UiConfig();

                        uiConfig.setUiType("PLENTIFUL");

                        uiConfig.setUpdateLogoImgRes(R.mipmap.taerlogo);

                        UpdateAppUtils.getInstance()

                                .apkUrl(downapk)

                                .updateTitle("更新提示")

                                .updateContent("为提供给更好的服务，请更新最新版本").uiConfig(uiConfig)
                                .updateConfig(updateConfig)

                                .update();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSucceed) {
                super.onFinally(json, code, isSucceed);
                try {
                    if (code.equals("1")) {
                    }
                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        }, true, false);
    }

    /**
     * 删除文件
     *
     * @param filePath
     * @return
     */
    @Override
    public boolean deleteFile(String filePath) {
        // Overrides Context.deleteFile, but treats the argument as an absolute path rather than a
        // private file name. It returns false for a missing path or a directory.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除目录及其中的全部文件
     *
     * @return 删除成功返回 true, 否则返回 false
     */
    public boolean deleteDirectory(String dir) {
        // A trailing separator is added before the path is used.
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        // Returns false for a missing path or a path that is a plain file.
        if ((!dirFile.exists()) || (!dirFile.isDirectory()))
            return false;
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Deletes depth-first: files directly, subdirectories recursively. It stops at the first
        // failure and leaves the remaining entries in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // Deleting the directory succeeds only once its contents are gone, which is why this step
        // comes last.
        return dirFile.delete();
    }

    /**
     * 根据路径删除指定的目录或文件
     *
     * @param filePath
     * @return 删除成功返回 true，否则返回 false。
     */
    public boolean DeleteFolder(String filePath) {
        // Picks the deletion method by what the path is. A path that does not exist returns false
        // without touching anything.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 删除单个文件
                return deleteFile(filePath);
            } else {
                // 删除目录
                return deleteDirectory(filePath);
            }
        }
    }
}
