/*
 * Collects a vehicle's registration details and posts them to the app's server. Car types and a
 * brand → series → model cascade are loaded into spinners and pickers; the cascade is driven by
 * the shared level and pid fields, so each selection sets pid and calls getCarAttr again for the
 * next tier. The user then takes or picks a photo of the licence. onActivityResult passes that
 * file to uploadImg, and a successful upload stores the returned image URL in carcardtop and
 * starts uploadData. uploadData sends the local image to Baidu's vehicle-licence OCR with the
 * access_token that getToken fetched in initData, and fills the form from the result. A server
 * code of 999 in any response clears the stored token and switches to LoginActivity.
 */
package com.jalrotor.carsafe.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.CarAttrBean;
import com.jalrotor.carsafe.bean.CarTypeBean;
import com.jalrotor.carsafe.bean.ImageBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.utils.Base64Util;
import com.jalrotor.carsafe.utils.Compressor;
import com.jalrotor.carsafe.utils.Constants;
import com.jalrotor.carsafe.utils.FileUtil;
import com.jalrotor.carsafe.utils.GlideEngine;
import com.jalrotor.carsafe.utils.HttpUtil;
import com.jalrotor.carsafe.utils.ImageUtils;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.utils.ToastUtil;
import com.jalrotor.carsafe.wight.LoadingDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCarInfoActivity extends BaseActivity {


    /**
     * Loading dialog created by dialogShow; dialogDismiss only dismisses it when it exists and is
     * showing.
     */
    private Dialog dialog;
    /**
     * One picker field is shared by Picker, Pickerseries and initRegionPicker, and each of them
     * rebuilds it. The finish and cancel buttons in the custom layout act on whichever picker was
     * built last.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Today's date, captured in initView and used as the starting date of showtime's dialog; month
     * is zero-based as Calendar returns it.
     */
    private int year, month, day;
    /**
     * Tier that the next getCarAttr asks for. It also decides, when the response is read, which
     * list and spinner receive it: 1 fills brands, 2 series, 3 models.
     */
    private int level = 1;
    /**
     * Parent id sent with level; 0 at the top tier, then set to the id of the chosen brand or
     * series before the next request.
     */
    private int pid = 0;
    @BindView(R.id.et_car_owner)
    EditText et_car_owner;
    @BindView(R.id.et_car_card)
    EditText et_car_card;
    @BindView(R.id.et_frame_num)
    EditText et_frame_num;
    @BindView(R.id.et_use_type)
    EditText et_use_type;
    @BindView(R.id.et_engine_num)
    EditText et_engine_num;

    /**
     * Parallel lists: index i of the names and of the ids comes from the same JSON item, so a
     * spinner position maps straight to an id.
     */
    private List<String> brandlist = new ArrayList<>();
    private List<Integer> brandidlist = new ArrayList<>();
    private List<String> serieslist = new ArrayList<>();
    private List<Integer> seriesidlist = new ArrayList<>();


    /*选择时间*/
    @BindView(R.id.tv_time_data)
    TextView tv_time_data;

    /**
     * Model names and ids, kept parallel and cleared on each level-3 response.
     */
    private List<String> modellist = new ArrayList<>();
    private List<Integer> modelidlist = new ArrayList<>();

    /**
     * Car-type names and ids from getCarType, parallel by index for the sp_car_type spinner.
     */
    private List<String> cartypelist = new ArrayList<>();
    private List<Integer> cartypeIdlist = new ArrayList<>();
    /*三个车型选择*/
    @BindView(R.id.tv_m_car_type)
    TextView tv_m_car_type;
    @BindView(R.id.tv_m_car_brand)
    TextView tv_m_car_brand;
    @BindView(R.id.tv_m_car_series)
    TextView tv_m_car_series;
    @BindView(R.id.sp_brand_id)
    Spinner sp_brand_id;//品牌
    @BindView(R.id.sp_series_id)
    Spinner sp_series_id;//系列
    @BindView(R.id.sp_model_id)
    Spinner sp_model_id;//型号
    @BindView(R.id.sp_car_type)
    Spinner sp_car_type;//车辆使用性质
    @BindView(R.id.submit_Assess_Car)
    TextView submitAssessCar;
    @BindView(R.id.tv_adress_city)
    TextView tv_adress_city;//车辆所在地


    private ArrayAdapter<String> adapter;
    /**
     * options1Items holds the car-type beans shown by initRegionPicker, moptions1Items the level-1
     * beans shown by Picker, and soptions1Items the level-2 beans shown by Pickerseries.
     */
    private List<CarTypeBean.DataBean.ListBean> options1Items = new ArrayList<>();
    private List<CarAttrBean.DataBean.ListBean> moptions1Items = new ArrayList<>();
    private List<CarAttrBean.DataBean.ListBean> soptions1Items = new ArrayList<>();


    /**
     * Ids last chosen through the spinners or pickers.
     */
    private int brand_id, series_id, model_id;
    /**
     * carcardtop is the image URL returned by uploadImg, and submitAssessCar refuses to post while
     * it is empty; token is the session token read in initView and sent on submit.
     */
    private String carcardtop, token;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /*需要传的参数*/
    private int cartypeid, province, city, area;
    /*百度api上传的参数*/
    //百度OCR access_token
    private String access_token;
    /**
     * photoPath is set by the camera result branches and originalPath by the gallery branch;
     * uploadData reads photoPath first.
     */
    private String photoPath, originalPath;//图片地址
    /**
     * Raw OCR response body, written on uploadData's background thread and then read by
     * getObjectStr on the UI thread.
     */
    private String result = null;

    //调用相机拍摄的图片返回路径为uri
    private Uri uri;

    //相机拍摄的图片保存到该文件下
    private File cameraSavePath;
    /**
     * Absolute path of the empty file saveFileName creates for the camera; the 10086 branch
     * compresses from it.
     */
    private String currentPath;

    //相机拍摄的图片返回路径为uri
    private Uri photoUri;

    @BindView(R.id.iv_up_image)
    ImageView iv_up_image;


    @Override
    public void initView() {

        // The preferences file "carsafedata" holds the "token" key, which the code-999 branches
        // reset to "".
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        // Only the date is kept; showtime uses it as the dialog's starting value.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

    }


    /**
     * The three requests start one after another without waiting for each other. The OCR in
     * uploadData relies on getToken's response having arrived first.
     */
    @Override
    public void initData() {
        /*获取百度的access_token*/
        getToken();
        /*获取车辆品牌型号级别*/
        getCarAttr();
        /*获取车辆使用性质*/
        getCarType();

    }

    /**
     * Sends the current level and pid. The listener reads level again when the response arrives,
     * so the tier it fills is whatever level holds then. Example: choosing a brand with id 7 sets
     * level=2 and pid=7, and that response fills the series spinner.
     */
    private void getCarAttr() {
        HttpParams params = new HttpParams();
        params.put("level", level);
        params.put("pid", pid);

        OkGoUtils.Request("https://app.carservice.example/api/Common/getCarAttr", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getCarAttr", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Code 0 means success; the same body is then parsed twice, by Gson into beans
                    // for the pickers and by JSONObject into names and ids for the spinners.
                    if (code == 0) {
                        CarAttrBean attrBean = new Gson().fromJson(response.body(), CarAttrBean.class);
                        // Level-3 beans are not kept; models only reach the spinner.
                        if (level == 1) {
                            moptions1Items = attrBean.getData().getList();
                        } else if (level == 2) {
                            soptions1Items = attrBean.getData().getList();
                        }

                        JSONObject jsondata = jsonObject.getJSONObject("data");
                        JSONArray array = jsondata.getJSONArray("list");

                        // For brands, each item's name and id are appended in order, keeping
                        // brandlist and brandidlist aligned.
                        if (level == 1) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);//遍历JSONArray
                                brandlist.add(jsonObject1.getString("name"));
                                brandidlist.add(jsonObject1.getInt("id"));
                            }
                            // The adapter field is reused for every spinner; each spinner keeps
                            // the adapter it was given.
                            adapter = new ArrayAdapter<>(AddCarInfoActivity.this, android.R.layout.simple_spinner_item, brandlist);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_brand_id.setAdapter(adapter);
                            // Android Spinners report their initial selection after an adapter is
                            // set, so this usually loads the first brand's series without any
                            // touch.
                            sp_brand_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    //获取选中项的值
                                    level = 2;
                                    // The position indexes brandidlist to get the id that becomes
                                    // the parent for the series request.
                                    pid = brandidlist.get(parent.getSelectedItemPosition());
                                    brand_id = brandidlist.get(parent.getSelectedItemPosition());
                                    // level is set to 2 first so the response lands in the series
                                    // branch.
                                    getCarAttr();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        } else if (level == 2) {
                            // A later brand's series replace the earlier brand's.
                            serieslist.clear();
                            // Names and ids are cleared together so their positions stay aligned.
                            seriesidlist.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);//遍历JSONArray
                                serieslist.add(jsonObject1.getString("name"));
                                seriesidlist.add(jsonObject1.getInt("id"));
                            }
                            adapter = new ArrayAdapter<>(AddCarInfoActivity.this, android.R.layout.simple_spinner_item, serieslist);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_series_id.setAdapter(adapter);
                            sp_series_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    //获取选中项的值
                                    level = 3;
                                    // level 3 plus the series id as pid makes the next response
                                    // fill the model spinner.
                                    pid = seriesidlist.get(parent.getSelectedItemPosition());
                                    series_id = seriesidlist.get(parent.getSelectedItemPosition());
                                    // Each series selection triggers its own model request.
                                    getCarAttr();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });


                        } else if (level == 3) {
                            // Clearing lets a new series' models replace the previous ones instead
                            // of appending.
                            modellist.clear();
                            modelidlist.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);//遍历JSONArray
                                modellist.add(jsonObject1.getString("name"));
                                modelidlist.add(jsonObject1.getInt("id"));
                            }
                            adapter = new ArrayAdapter<>(AddCarInfoActivity.this, android.R.layout.simple_spinner_item, modellist);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Model selection only records ids and starts no further request,
                            // which ends the cascade.
                            sp_model_id.setAdapter(adapter);
                            sp_model_id.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    //获取选中项的值
                                    pid = modelidlist.get(parent.getSelectedItemPosition());
                                    model_id = modelidlist.get(parent.getSelectedItemPosition());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }

                    } else if (jsonObject.getInt("code") == 999) {
                        // Code 999 shows the server message, opens the login screen, resets the
                        // stored token to "" and closes this screen.
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AddCarInfoActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        // Any other code only shows the server's msg text.
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the spinners keep their previous contents.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures only show a toast; level and pid keep the values set before
                // the request.
                Toast.makeText(AddCarInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * One handler dispatches every bound click by view id.
     */
    @OnClick({R.id.fl_back, R.id.tv_m_car_type, R.id.rl_brand_id, R.id.rl_series_id, R.id.ll_model_id, R.id.rl_adress_city, R.id.iv_white_back,
            R.id.iv_up_image, R.id.rl_time_data, R.id.tv_m_car_brand, R.id.tv_m_car_series, R.id.submit_Assess_Car
    })
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.tv_m_car_type:
                initRegionPicker();
                break;
            case R.id.rl_time_data:
                showtime();
                break;
            // The three spinner rows each only re-run getCarType.
            case R.id.rl_brand_id:
                getCarType();
                break;
            case R.id.rl_series_id:
                getCarType();
                break;
            case R.id.ll_model_id:
                getCarType();
                break;
            case R.id.tv_m_car_brand:
                Picker();
                break;
            case R.id.tv_m_car_series:
                Pickerseries();
                break;
            case R.id.rl_adress_city:
                // CityActivity's reply is recognised in onActivityResult by a result code of
                // 10011, not by this request code.
                startActivityForResult(new Intent(AddCarInfoActivity.this, CityActivity.class), 10011);
                break;
            case R.id.iv_up_image:
                // Opens the camera-or-album chooser for the licence photo.
                gocamera();
                break;
            case R.id.submit_Assess_Car:
                submitAssessCar();
                break;
            default:
                break;

        }
    }


    /**
     * Single-column picker over soptions1Items. Confirming writes the chosen id into series_id and
     * its name into tv_m_car_series; level and pid are left unchanged.
     */
    private void Pickerseries() {
        optionsPickerView = new OptionsPickerBuilder(AddCarInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = soptions1Items.get(options1).getName();
                // options1 is the selected row; the other two indexes are unused because only one
                // list is given to setPicker.
                series_id = soptions1Items.get(options1).getId();

                tv_m_car_series.setText(tx);
                // The text colour changes so a chosen value stands out from the placeholder.
                tv_m_car_series.setTextColor(getResources().getColor(R.color.color_text_back));
            }
        }).setLayoutRes(com.jalrotor.carsafe.R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);


                // returnData runs onOptionsSelect with the current wheel position; dismiss then
                // closes the picker.
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击确定按钮获取内容。
                        optionsPickerView.returnData();
                        //返回数据到配置里
                        optionsPickerView.dismiss();

                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel dismisses without returnData, so no selection callback runs.
                        optionsPickerView.dismiss();
                    }
                });

            }
        }).setOutSideCancelable(true)
                .setTitleSize(17)
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(getResources().getColor(com.jalrotor.carsafe.R.color.white))
                .setTitleBgColor(getResources().getColor(com.jalrotor.carsafe.R.color.white))
                .setCancelColor(getResources().getColor(com.jalrotor.carsafe.R.color.black))
                .setSubmitColor(getResources().getColor(com.jalrotor.carsafe.R.color.blue_2A8))
                .setTextColorCenter(getResources().getColor(com.jalrotor.carsafe.R.color.black))
                .setLineSpacingMultiplier(2.6f)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        // This list stays empty until a level-2 response has arrived.
        optionsPickerView.setPicker(soptions1Items);
        optionsPickerView.show();
    }


    /**
     * Brand picker over moptions1Items. Confirming sets pid to the brand id, shows the name,
     * switches level to 2 and calls getCarAttr, so the series lists refill for that brand.
     */
    private void Picker() {
        optionsPickerView = new OptionsPickerBuilder(AddCarInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = moptions1Items.get(options1).getName();
                pid = moptions1Items.get(options1).getId();

                tv_m_car_brand.setText(tx);
                tv_m_car_brand.setTextColor(getResources().getColor(R.color.color_text_back));
                // Must precede getCarAttr because the response handler branches on level.
                level = 2;
                getCarAttr();

            }
        }).setLayoutRes(com.jalrotor.carsafe.R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);


                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击确定按钮获取内容。
                        optionsPickerView.returnData();
                        //返回数据到配置里
                        optionsPickerView.dismiss();

                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });

            }
        }).setOutSideCancelable(true)
                .setTitleSize(17)
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(getResources().getColor(com.jalrotor.carsafe.R.color.white))
                .setTitleBgColor(getResources().getColor(com.jalrotor.carsafe.R.color.white))
                .setCancelColor(getResources().getColor(com.jalrotor.carsafe.R.color.black))
                .setSubmitColor(getResources().getColor(com.jalrotor.carsafe.R.color.blue_2A8))
                .setTextColorCenter(getResources().getColor(com.jalrotor.carsafe.R.color.black))
                .setLineSpacingMultiplier(2.6f)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        optionsPickerView.setPicker(moptions1Items);
        optionsPickerView.show();
    }

    /**
     * Lists options1Items by getType_name. Confirming writes the chosen id into brand_id and the
     * name into tv_m_car_type.
     */
    private void initRegionPicker() {
        optionsPickerView = new OptionsPickerBuilder(AddCarInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getType_name();
                brand_id = options1Items.get(options1).getId();

                tv_m_car_type.setText(tx);
                tv_m_car_type.setTextColor(getResources().getColor(R.color.color_text_back));

            }
        }).setLayoutRes(com.jalrotor.carsafe.R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);


                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击确定按钮获取内容。
                        optionsPickerView.returnData();
                        //返回数据到配置里
                        optionsPickerView.dismiss();

                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });

            }
        }).setOutSideCancelable(true)
                .setTitleSize(17)
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .setBgColor(getResources().getColor(com.jalrotor.carsafe.R.color.white))
                .setTitleBgColor(getResources().getColor(com.jalrotor.carsafe.R.color.white))
                .setCancelColor(getResources().getColor(com.jalrotor.carsafe.R.color.black))
                .setSubmitColor(getResources().getColor(com.jalrotor.carsafe.R.color.blue_2A8))
                .setTextColorCenter(getResources().getColor(com.jalrotor.carsafe.R.color.black))
                .setLineSpacingMultiplier(2.6f)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        optionsPickerView.setPicker(options1Items);
        optionsPickerView.show();
    }


    /*相机，相册的入口*/
    private void gocamera() {
        // Index 0 of the chooser launches the camera and index 1 the gallery, matching the switch
        // below.
        final String[] items = new String[]{"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCarInfoActivity.this);    //    这里的this是指Activity.this，他不是一个构造方法
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        Camera();
                        break;
                    case 1:
                        goPhotoAlbum();
                        //相册
                        break;
                }
            }
        });
        builder.show();

    }

    /**
     * Asks for storage, internet and camera permissions through PermissionUtil. Only when they are
     * granted does it open PictureSelector for images, with multiple selection and compression;
     * the picks return under PictureConfig.CHOOSE_REQUEST. A denial does nothing.
     */
    private void goPhotoAlbum() {
        PermissionUtil.checkPermissions(this, new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                PictureSelector.create(AddCarInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .sizeMultiplier(0.9f)
                        .compress(true)//是否压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void permissionFailHandler() {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }

    /**
     * Builds an ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT is a file from saveFileName, so the
     * camera app writes the full-size image there. The result returns under request code 10086.
     */
    private void Camera() {
        // cameraSavePath is read only by the 199 branch of onActivityResult.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = saveFileName();
        // photoFile is null only if constructing it threw; then no camera is launched.
        if (photoFile != null) {
            //对目标应用临时授权该Uri所代表的文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.jalrotor.carsafe.fileprovider", photoFile);
            } else {
                // Below Android 7, the camera writes to the same file, which the 10086 branch
                // compresses from currentPath.
                photoUri = Uri.fromFile(photoFile);
            }
            // Lets the camera app write through the content URI it receives.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, 10086);
            System.out.println("android 11====BBBB===");
        }
    }

    /**
     * Returns a file URI in the app's external Pictures directory, named with the current
     * millisecond time.
     */
    private Uri getDestinationUri() {
        String s = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), s));
    }

    /**
     * Names the file by time to the second, giving a 14-digit name plus ".jpg". Two calls within
     * the same second produce the same name, and createNewFile then returns false and leaves the
     * existing file.
     */
    private File saveFileName() {
        //保存到Environment.DIRECTORY_PICTURES目录
        File currentPathFile = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //使用时间作为文件名
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = timeStampFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
        File resultFile = null;
        try {
            resultFile = new File(currentPathFile + "/" + filename);
            // The return value is ignored; the file only needs to exist as the camera's target.
            resultFile.createNewFile();
            currentPath = resultFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultFile;
    }

    /**
     * Destination folder for compressed camera images. From Android 11 it comes from
     * Constants.SDCardConstants.getDir with a trailing separator; earlier it is a folder under the
     * external storage root.
     */
    public static String getDownloadPath(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            return Constants.SDCardConstants.getDir(context) + File.separator;

        } else {

            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        System.out.println("BCCC======>>>>" + resultCode);
        // Only RESULT_OK results reach this switch, so a cancelled camera or gallery is ignored.
        if (resultCode == this.RESULT_OK) {
            switch (requestCode) {
                // Each selected image is uploaded separately, and each successful upload runs
                // uploadData. originalPath ends as the last item's path, so that file is the one
                // OCR reads when photoPath is empty.
                case PictureConfig.CHOOSE_REQUEST:
                    Uri uri = null;
                    List<String> selectList = new ArrayList<>();
                    List<LocalMedia> select = PictureSelector.obtainMultipleResult(intent);
                    for (int i = 0; i < select.size(); i++) {
                        //获取图片路径
                        if (select.get(i).isCompressed()) {
                            originalPath = select.get(i).getCompressPath();
                        } else {
                            originalPath = select.get(i).getPath();
                        }
                        System.out.println("BCCC======>>>>" + originalPath);
                        File f = new File(originalPath);
                        uri = Uri.fromFile(f);
                        uploadImg(new File(originalPath));
                    }

                    break;
                // Takes the image from cameraSavePath on Android 7 and later, otherwise from the
                // field uri. It converts it through ImageUtils.getBitmapFormUri11 and uploads the
                // returned file.
                case 199:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = String.valueOf(cameraSavePath);
                    } else {
                        photoPath = this.uri.getEncodedPath();
                    }
                    System.out.println("BCCC======>>>>" + photoPath);
                    File f = new File(photoPath);
                    uri = Uri.fromFile(f);
                    File file = null;
                    try {
                        file = ImageUtils.getBitmapFormUri11(this, uri, "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the conversion threw, file is still null when passed to uploadImg.
                    uploadImg(file);
                    break;
                // Camera result: the image at currentPath is recompressed to JPEG, into
                // getDownloadPath on Android 11 and later or into the public Pictures directory
                // before that.
                case 10086:
                    final File file1;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            file1 = new Compressor(this)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(getDownloadPath(this))
                                    .compressToFile(currentPath);
                        } else {

                            file1 = new Compressor(this)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .compressToFile(currentPath);

                        }
                        String currentPathCompress = file1.getAbsolutePath();
                        // photoPath is set to the compressed copy, so uploadData reads that file
                        // rather than the raw capture.
                        photoPath = currentPathCompress;
                        System.out.println("android 11=======" + currentPathCompress);
                        uploadImg(file1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
        // Checked outside the RESULT_OK block because CityActivity signals with result code 10011.
        // Missing ids default to 0 and the submit button gets its active background.
        if (resultCode == 10011) {
            province = intent.getIntExtra("province", 0);
            city = intent.getIntExtra("city", 0);
            area = intent.getIntExtra("area", 0);
            String adress = intent.getStringExtra("adress");

            tv_adress_city.setText(adress);
            submitAssessCar.setBackground(getResources().getDrawable(R.drawable.brckground_shap_color));
        }

    }

    /**
     * Uploads the file as form field imgFile. On code 0 it stores the returned URL in carcardtop,
     * shows it with Glide and then starts OCR. OCR therefore runs only after a successful upload,
     * and it reads the local file, not that URL.
     */
    private void uploadImg(File img) {
        HttpParams params = new HttpParams();
        params.put("imgFile", img);
        OkGoUtils.Request("https://app.carservice.example/api/Upload/uploadImg", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("uploadImg", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        ImageBean imageBean = new Gson().fromJson(response.body(), ImageBean.class);
                        carcardtop = imageBean.getData().getInfo();
                        Glide.with(AddCarInfoActivity.this).load(carcardtop).into(iv_up_image);

                        // uploadData can throw IOException while reading the file; the multi-catch
                        // below only logs it.
                        uploadData();
                    } else {
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(AddCarInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The dialog starts at initView's date. The listener adds 1 to the zero-based month without
     * zero-padding, so month 2, day 5 shows as "-3-5", unlike the padded dates that OCR writes.
     */
    private void showtime() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tv_time_data.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };
        // 绑定监听器
        DatePickerDialog dialog = new DatePickerDialog(this, 0, listener, year, month, day);
        dialog.show();
    }


    /**
     * Takes no parameters. It keeps the beans in options1Items for initRegionPicker and fills the
     * parallel lists behind sp_car_type, whose selection sets cartypeid.
     */
    private void getCarType() {
        HttpParams params = new HttpParams();

        OkGoUtils.Request("https://app.carservice.example/api/Common/getCarType", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPlanCarList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        CarTypeBean carTypeBean = new Gson().fromJson(response.body(), CarTypeBean.class);
                        List<CarTypeBean.DataBean.ListBean> list = carTypeBean.getData().getList();
                        // options1Items is replaced by the new list.
                        options1Items = list;

                        for (CarTypeBean.DataBean.ListBean bean : list) {
                            cartypelist.add(bean.getType_name());
                            cartypeIdlist.add(bean.getId());

                        }

                        // The new adapter replaces whatever sp_car_type showed before.
                        adapter = new ArrayAdapter<>(AddCarInfoActivity.this, android.R.layout.simple_spinner_item, cartypelist);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_car_type.setAdapter(adapter);
                        sp_car_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                //获取选中项的值
                                cartypeid = cartypeIdlist.get(parent.getSelectedItemPosition());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AddCarInfoActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(AddCarInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with a toast. The empty
     * carcardtop check comes first, so a successful upload is required before anything else is
     * checked. Brand and registration date are sent without a check and may be empty strings.
     */
    private void submitAssessCar() {
        if (TextUtils.isEmpty(carcardtop)) {
            Toast.makeText(this, "请上传行驶证", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(et_car_owner.getText().toString())) {
            Toast.makeText(this, "车主姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(et_car_card.getText().toString())) {
            Toast.makeText(this, "车牌号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(et_frame_num.getText().toString())) {
            Toast.makeText(this, "车架号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(et_use_type.getText().toString())) {
            Toast.makeText(this, "使用性质不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(et_engine_num.getText().toString())) {
            Toast.makeText(this, "发动机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(tv_adress_city.getText().toString())) {
            Toast.makeText(this, "车辆所属地区不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // province, city and area are the ids from CityActivity and stay 0 if none was returned.
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("car_card_top", carcardtop);
        params.put("car_owner", et_car_owner.getText().toString());
        params.put("car_card", et_car_card.getText().toString());
        params.put("brand_name", tv_m_car_brand.getText().toString());
        params.put("frame_num", et_frame_num.getText().toString());
        params.put("use_type", et_use_type.getText().toString());
        params.put("engine_num", et_engine_num.getText().toString());
        params.put("car_reg_time", tv_time_data.getText().toString());
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        OkGoUtils.Request("https://app.carservice.example/api/Shop/submitAssessCar", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPlanCarList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // On success the server message is shown and the screen closes.
                    if (jsonObject.getInt("code") == 0) {
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (jsonObject.getInt("code") == 999) {
                        // Same code-999 handling as the other requests: stored token reset and the
                        // user sent to login.
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AddCarInfoActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(AddCarInfoActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(AddCarInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.add_car_info_activity;
    }

    /**
     * 用明文ak，sk获取token
     */
    private void getToken() {
        HttpParams params = new HttpParams();
        //固定传client_credentials
        params.put("grant_type", "client_credentials");
        params.put("client_id", getString(R.string.client_id));
        params.put("client_secret", getString(R.string.client_secret));
        OkGoUtils.Request("https://aip.baidubce.com/oauth/2.0/token", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.has("error")) {
                        if (TextUtils.equals(jsonObject.getString("error_description"), "unknown client id")) {
                            ToastUtil.showToast(AddCarInfoActivity.this, "API Key不正确");
                        } else if (TextUtils.equals(jsonObject.getString("error_description"), "Client authentication failed")) {
                            ToastUtil.showToast(AddCarInfoActivity.this, "Secret Key不正确");
                        } else {
                            ToastUtil.showToast(AddCarInfoActivity.this, jsonObject.getString("error_description"));
                        }

                    } else if (jsonObject.has("refresh_token")) {
                        access_token = jsonObject.getString("access_token");
                        System.out.println("token获取到了");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(AddCarInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 加载中
     */
    private void dialogShow() {
        // Keeps the dialog from LoadingDialog.createLoadingDialog so dialogDismiss can close it.
        dialog = LoadingDialog.createLoadingDialog(this, "");
    }

    /**
     * 加载中
     */
    private void dialogDismiss() {
        // Guarded by null and isShowing, so calling it when no dialog was created does nothing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }


    //上传图片数据进行识别
    private void uploadData() throws IOException {
        // Reads the image file, Base64-encodes it, then posts it to the OCR endpoint on a new
        // thread. The form is filled from the result on the UI thread.
        dialogShow();
        String url = "https://aip.baidubce.com/rest/2.0/ocr/v1/vehicle_license";

        String IMAGE = "";
        // photoPath is set by the camera branches (199, 10086), so a gallery pick falls through to
        // originalPath. Whichever path is non-empty is read, Base64-encoded and sent as the
        // "image" form field.
        if (!TextUtils.isEmpty(photoPath)) {//判断是否为空
            IMAGE = Base64Util.encode(FileUtil.readFileByBytes(photoPath));

        } else {
            IMAGE = Base64Util.encode(FileUtil.readFileByBytes(originalPath));

        }
        // Base64 text can contain +, / and =, which must be URL-encoded inside a form body.
        String param = "image=" + URLEncoder.encode(IMAGE, "UTF-8");


        // The HTTP call runs off the main thread because Android rejects network access there with
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //耗时方法，在子线程中执行
                dialogDismiss();
                try {
                    // The body is stored in the result field, which every getObjectStr call below
                    // parses.
                    result = HttpUtil.post(url, access_token, param);

                    // Views may only be changed on the UI thread, hence runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String car_owner = getObjectStr("所有人");
                            et_car_owner.setText(car_owner);
                            String number_plate = getObjectStr("号牌号码");
                            et_car_card.setText(number_plate);
                            String brandName = getObjectStr("品牌型号");//提取关键值
                            String subName = brandName;
                            // Keeps only the text before the first "牌"; for "X牌ABC" the brand
                            // field becomes "X". Without that character the full value is used.
                            if (brandName.indexOf("牌") != -1) {
                                subName = brandName.substring(0, brandName.indexOf("牌", 0));
                            }
                            tv_m_car_brand.setText(subName);//车辆品牌


                            String Identification_code = getObjectStr("车辆识别代号");
                            et_frame_num.setText(Identification_code);

                            String use_type = getObjectStr("使用性质");
                            et_use_type.setText(use_type);//使用性质
                            String engine_num = getObjectStr("发动机号码");
                            et_engine_num.setText(engine_num);

                            String time = getObjectStr("注册日期");
                            // Expects eight digits; "12345678" becomes "1234-56-78". A shorter
                            // value leaves the date label unchanged.
                            if (time.length() >= 8) {
                                time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
                                tv_time_data.setText(time);
                            }

                        }

                    });

                } catch (Exception e) {
                    //如果有异常，会调用这里
                    e.printStackTrace();
                    // On any failure the exception is only printed and the form stays as it was.
                    System.out.println("上传图片异常-" + e.toString());
                }
            }
        }).start();


    }

    //解析识别结果中的字段
    private String getObjectStr(String key) {
        // Re-parses result on every call and walks words_result → key → "words". Any JSONException
        // returns "", so a missing field leaves its view blank.
        String value = "";
        JSONObject wordObject;
        try {
            JSONObject jsonRoot = new JSONObject(result);
            JSONObject wordsResult = jsonRoot.getJSONObject("words_result");
            System.out.println("结果-" + wordsResult);
            wordObject = (JSONObject) wordsResult.get(key);
            System.out.println("结果-2" + wordObject);
            // Concatenating with "" turns any JSON value type into text.
            value = wordObject.get("words") + "";
            System.out.println("结果-3" + value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }




}
