/*
 * Runs the settings screen: a list of contracts fetched from the server, the installed version
 * with an update hint, a customer-service call entry and a logout confirmation. initData sends two
 * separate requests. The contract response fills listBeans and the adapter, while the version
 * response sets updateBean and mcode, which onViewClicked later reads to decide whether the update
 * row opens a dialog. The token kept in the "carsafedata" preferences is sent with the contract
 * request. It is cleared on logout or on server code 999, after which LoginActivity opens and this
 * activity finishes.
 */
package com.jalrotor.carsafe.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.SettingAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.ContractListBean;
import com.jalrotor.carsafe.bean.UpdateBean;
import com.jalrotor.carsafe.dialog.UpdataNewDialog;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

  private SettingAdapter settingAdapter;
  /**
   * Starts empty so the adapter can be built before data arrives; a successful contract response
   * replaces it with the parsed list.
   */
  private List<ContractListBean.DataBean.ListBean> listBeans = new ArrayList<>();

  @BindView(R.id.rl_recycler_view)
  RecyclerView rl_recycler_view;
  /**
   * Read once in initView; it is an empty string when no token is stored.
   */
  private String token;
  private SharedPreferenceUtil sharedPreferenceUtil;

  /**
   * Holds the last parsed version response and is handed to the update dialog. It starts as an
   * empty bean, and the dialog only opens after mcode turns positive, which requires a parsed
   * response.
   */
  UpdateBean updateBean = new UpdateBean();
  @BindView(R.id.tv_uploadtype)
  TextView tvUploadtype;
  @BindView(R.id.rl_upload)
  RelativeLayout rlUpload;
  @BindView(R.id.tv_versionname)
  TextView tvVersionname;
  /**
   * Result of comparing the server version string with the installed versionName. It stays 0 until
   * the version request succeeds, so until then the update row does nothing.
   */
  private int mcode;
  @BindView(R.id.layout_login_out)
  RelativeLayout layoutLoginOut;

  @Override
  public void initView() {
    // Uses the same preferences name as the logout path, so both read and clear the same token.
    sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
    token = (String) sharedPreferenceUtil.getValue("token", "");
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rl_recycler_view.setLayoutManager(layoutManager);
    settingAdapter = new SettingAdapter(this, listBeans);
    rl_recycler_view.setAdapter(settingAdapter);
    settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped item from the adapter's own data and passes its id to the detail screen
        // as a string extra.
        ContractListBean.DataBean.ListBean listBean = (ContractListBean.DataBean.ListBean) adapter.getData().get(position);
        startActivity(new Intent(SettingActivity.this, SettingXiangqingActivity.class).putExtra("id", "" + listBean.getId()));
      }
    });
  }

  @Override
  public void initData() {
    getContractList();
    getNewVersion();
  }

  private void getContractList() {
    HttpParams httpParams = new HttpParams();
    httpParams.put("token", token);
    OkGoUtils.Request("https://app.vehicleservice.example/api/User/getContractList", httpParams, new onNormalRequestListener() {
      @Override
      public void onSuccess(Response<String> response) {
        Log.d("getContractList", response.body());
        try {
          JSONObject jsonObject = new JSONObject(response.body());
          // The body is parsed twice: once as a JSONObject to read code and msg, and only for code
          // 0 mapped with Gson into ContractListBean.
          if (jsonObject.getInt("code") == 0) {
            ContractListBean contractListBean = new Gson().fromJson(response.body(), ContractListBean.class);
            listBeans = contractListBean.getData().getList();
            // setNewData swaps the adapter's list, and listBeans was reassigned just before so the
            // field and the adapter hold the same list.
            settingAdapter.setNewData(listBeans);
            settingAdapter.notifyDataSetChanged();
          } else if (jsonObject.getInt("code") == 999) {
            Toast.makeText(SettingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            sharedPreferenceUtil.putValue("token", "");
            finish();
          } else {
            Toast.makeText(SettingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
          }
        } catch (JSONException e) {
          // A malformed body leaves the list unchanged and only logs the stack trace.
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Response<String> response) {
        // A failed request shows a fixed toast, and the list keeps whatever it held before.
        Toast.makeText(SettingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
      }
    });

  }

  private void getNewVersion() {
    // Sent with empty parameters, without the token.
    OkGoUtils.Request("https://app.vehicleservice.example/api/Login/getNewVersion", new HttpParams(), new onNormalRequestListener() {
      @Override
      public void onSuccess(Response<String> response) {
        System.out.println("fhdkkdfk====" + response.body());
        try {
          JSONObject jsonObject = new JSONObject(response.body());
          // Only code 0 updates updateBean, mcode and the labels; any other code leaves them
          // untouched.
          if (jsonObject.getInt("code") == 0) {
            updateBean = new Gson().fromJson(response.body(), UpdateBean.class);
            try {
              // Takes the installed versionName from the package manager and trims it like the
              // server value, so surrounding spaces do not change the comparison.
              final String mversionName = SettingActivity.this.getPackageManager().getPackageInfo(SettingActivity.this.getPackageName(), 0).versionName.trim();
              String newVersion = updateBean.getData().getApk_version().trim();
              // Compared number by number, so mcode is positive when newVersion is the newer one;
              // for example, "1.10" against "1.9" gives 1.
              String[] newParts = newVersion.split("\\."), parts = mversionName.split("\\.");
              mcode = 0;
              for (int i = 0; mcode == 0 && i < Math.max(newParts.length, parts.length); i++) {
                mcode = Integer.compare(i < newParts.length ? Integer.parseInt(newParts[i]) : 0,
                    i < parts.length ? Integer.parseInt(parts[i]) : 0);
              }
              // The labels are set through runOnUiThread so the text views are touched on the main
              // thread.
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  tvVersionname.setText("版本号 "+mversionName);
                  if (mcode > 0) {
                    tvUploadtype.setText("有更新");
                  } else {
                    tvUploadtype.setText("暂无更新");
                  }
                }
              });

            } catch (Exception exception) {
              // A failure reading the package info or the server version leaves mcode and the
              // labels as they were.
              exception.printStackTrace();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      @Override
      public void onError(Response<String> response) {
      }
    });
  }

  @Override
  public int getLayoutContentId() {
    return R.layout.setting_activity;
  }

  /**
   * One handler serves all five clickable views and branches on the clicked id; both back views
   * just finish.
   */
  @OnClick({R.id.fl_back, R.id.iv_white_back, R.id.rl_upload, R.id.rl_kefu, R.id.layout_login_out})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_back:
        finish();
        break;
      case R.id.iv_white_back:
        finish();
        break;
      case R.id.rl_upload:
        // With mcode at 0 or below, including before the version response arrives, tapping the row
        // does nothing.
        if (mcode > 0) {
          showUpdataDialog(updateBean);
        }
        break;
      case R.id.rl_kefu:
        // The service number comes from MyApplication.app_kf_phone.
        callphone(MyApplication.app_kf_phone);
        break;
      case R.id.layout_login_out:
        showlogout();
        break;
    }
  }

  private void callphone(String com_telphone) {
    // The call is placed only from the granted callback; when CALL_PHONE is refused, nothing
    // happens.
    PermissionUtil.checkPermissions(this, new IPermissionOKHandler() {
      @Override
      public void permissionOkHandler() {
        callPhone(com_telphone);

      }

      @Override
      public void permissionFailHandler() {

      }
    }, android.Manifest.permission.CALL_PHONE);
  }

  /**
   * ACTION_CALL starts the call directly instead of opening the dialer, which is why callphone
   * checks CALL_PHONE before calling this.
   */
  public void callPhone(String phoneNum) {
    Intent intent = new Intent(Intent.ACTION_CALL);
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    startActivity(intent);

  }

  private void showUpdataDialog(UpdateBean updateBean) {
    // The activity is passed both as the context and as a separate argument, along with the parsed
    // version data.
    UpdataNewDialog dialog = new UpdataNewDialog(this, R.style.Dialog2, this, updateBean);
    dialog.show();
  }

  private void showlogout() {
    final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle_2);
    View view = LayoutInflater.from(this).inflate(R.layout.log_out, null);
    TextView tv_ok = view.findViewById(R.id.tv_ok);
    TextView tv_cancle = view.findViewById(R.id.tv_cancle);
    dialog.setContentView(view);

    DisplayMetrics d = getResources().getDisplayMetrics();
    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
    // The dialog spans 80% of the screen width, truncated to an int; for example, 1080 px gives
    // 864 px. Its height wraps the content.
    p.width = (int) (d.widthPixels * 0.80);
    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    dialog.getWindow().setAttributes(p);
    dialog.show();
    tv_cancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    tv_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Writes to the same "carsafedata" store that initView read from, so the emptied token is
        // what the next read sees.
        SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(SettingActivity.this, "carsafedata");
        sharedPreferenceUtil.putValue("token", "");
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        finish();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields and connects the @OnClick handler through
    // SettingActivity_ViewBinding; until this runs, those fields are null.
    ButterKnife.bind(this);

  }
}
