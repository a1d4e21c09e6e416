/*
 * Wraps the merchant endpoints as methods that pass alternating key/value strings to post, which
 * builds a form body, appends the login token, salt, device type and app version from baseParams,
 * and hands it to send. uploadFile builds a multipart body with the same extra fields. send
 * enqueues the request on one shared OkHttpClient and, on OkHttp's callback thread, turns the
 * reply or the failure into a Message that deliver posts to the caller's Handler. Callers reach it
 * through getInstance, which creates one instance on first call.
 */
package com.android.yunhu.health.merchant.http;

import android.os.Handler;
import android.os.Message;

import com.android.yunhu.health.merchant.base.Constants;
import com.android.yunhu.health.merchant.base.MeHealth;
import com.android.yunhu.health.merchant.bean.CouponitemBean;
import com.android.yunhu.health.merchant.bean.ItemBean;
import com.android.yunhu.health.merchant.bean.ProductBean;
import com.android.yunhu.health.merchant.bean.ServiceBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yunhu.health.yhlibrary.utils.SharePreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 商家接口：表单 POST 到 Constants.BASE_URL + path，附带登录的 token、salt。
 * 回复 {"code":0,"msg":..,"data":..}：成功 what=0，obj 为 data 的 JSON 文本（字符串即其本身）；
 * 否则 what 为 code，obj 为 msg；网络失败 what=-1。
 */
public class APIManagerUtils {

    private static APIManagerUtils instance;
    /**
     * One client is reused for every call so its connection pool and threads are shared.
     */
    private OkHttpClient client = new OkHttpClient();
    private Gson gson = new Gson();

    public static synchronized APIManagerUtils getInstance() {
        if (instance == null) {
            instance = new APIManagerUtils();
        }
        return instance;
    }

    //启动页
    public void getStartPage(Handler handler) {
        post("api/startPage", handler);
    }

    //最新版本
    public void appVersion(Handler handler) {
        post("api/appVersion", handler);
    }

    //发送验证码
    public void sendCaptcha(String mobile, String type, Handler handler) {
        post("api/sendCaptcha", handler, "mobile", mobile, "type", type);
    }

    //验证码登录
    public void captchaLogin(String captchaId, String code, String mobile, Handler handler) {
        post("api/captchaLogin", handler, "captcha_id", captchaId, "code", code, "mobile", mobile);
    }

    //微信登录
    public void authLogin(String code, Handler handler) {
        post("api/authLogin", handler, "code", code);
    }

    //微信绑定手机号
    public void wcBindUser(String mobile, String captchaId, String code, String wechatId, Handler handler) {
        post("api/wcBindUser", handler, "mobile", mobile, "captcha_id", captchaId, "code", code, "wechat_id", wechatId);
    }

    public void loginOut(Handler handler) {
        post("api/loginOut", handler);
    }

    public void getJwt(Handler handler) {
        post("api/getJwt", handler);
    }

    public void userInfo(Handler handler) {
        post("api/userInfo", handler);
    }

    //申请开店
    public void shopApply(String categoryId, String name, String mainPicture, String provinceId, String cityId, String areaId,
                          String address, String logo, String mobile, String contact, String businessHours, String longitude,
                          String latitude, String introduction, String environment, String businessLicense, Handler handler) {
        // Sixteen fields go as key/value pairs in a fixed order; any null value is sent as an
        // empty string by post.
        post("api/shopApply", handler, "category_id", categoryId, "name", name, "main_picture", mainPicture,
                "province_id", provinceId, "city_id", cityId, "area_id", areaId, "address", address, "logo", logo,
                "mobile", mobile, "contact", contact, "business_hours", businessHours, "longitude", longitude,
                "latitude", latitude, "introduction", introduction, "environment", environment,
                "business_license", businessLicense);
    }

    public void shopInfo(Handler handler) {
        post("api/shopInfo", handler);
    }

    //修改店铺，空值不修改
    public void shopUpdate(String shopId, String mainPicture, String businessHours, String introduction, String businessLicense,
                           String environment, String mobile, String logo, Handler handler) {
        post("api/shopUpdate", handler, "shop_id", shopId, "main_picture", mainPicture, "business_hours", businessHours,
                "introduction", introduction, "business_license", businessLicense, "environment", environment,
                "mobile", mobile, "logo", logo);
    }

    public void shopCategoryList(Handler handler) {
        post("api/shopCategoryList", handler);
    }

    //pid 为 "0" 时取省份
    public void getAreaList(String pid, Handler handler) {
        post("api/getAreaList", handler, "pid", pid);
    }

    //上传文件，回复 {"url":..}
    public void uploadFile(String path, String type, final Handler handler) {
        // The file is read only when OkHttp writes the body on its own thread, so a path that
        // cannot be opened surfaces as onFailure, what -1.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The login and device fields are added as plain text parts after the file, the same pairs
        // post adds to forms.
        String[] base = baseParams();
        for (int i = 0; i < base.length; i += 2) {
            builder.addFormDataPart(base[i], base[i + 1]);
        }
        send("api/uploadFile", builder.build(), handler);
    }

    public void categoryList(String shopId, Handler handler) {
        post("api/categoryList", handler, "shop_id", shopId);
    }

    //保存商品，item_uni 为空时新建
    public void itemSave(ServiceBean service, List<ProductBean> products, ItemBean item, Handler handler) {
        // service, product and item are each sent as one JSON string field; the product list is
        // serialized as a JSON array.
        post("api/itemSave", handler, "service", gson.toJson(service), "product", gson.toJson(products), "item", gson.toJson(item));
    }

    public void itemList(String page, Handler handler) {
        post("api/itemList", handler, "page", page);
    }

    public void itemDetail(String itemUni, Handler handler) {
        post("api/itemDetail", handler, "item_uni", itemUni);
    }

    public void itemDelete(String itemUni, Handler handler) {
        post("api/itemDelete", handler, "item_uni", itemUni);
    }

    //工作台
    public void shopIndex(Handler handler) {
        post("api/shopIndex", handler);
    }

    public void serviceOrders(String page, String size, String status, String startTime, String endTime, Handler handler) {
        post("api/serviceOrders", handler, "page", page, "size", size, "status", status, "start_time", startTime, "end_time", endTime);
    }

    //核销
    public void orderUse(String orderUni, String useCode, Handler handler) {
        post("api/orderUse", handler, "order_uni", orderUni, "use_code", useCode);
    }

    //id 为 "0" 取最新，否则取该 id 之前的
    public void messageList(String id, Handler handler) {
        post("api/messageList", handler, "id", id);
    }

    public void messageSetread(String id, Handler handler) {
        post("api/messageSetread", handler, "id", id);
    }

    public void couponList(String page, Handler handler) {
        post("api/couponList", handler, "page", page);
    }

    //保存优惠券，id 为空时新建
    public void couponSave(CouponitemBean.DataBean coupon, Handler handler) {
        // Each getter must return String, as post takes String varargs; null results go as empty
        // strings.
        post("api/couponSave", handler, "id", coupon.getId(), "name", coupon.getName(), "value", coupon.getValue(),
                "number", coupon.getNumber(), "user_type", coupon.getUser_type(), "expire_method", coupon.getExpire_method(),
                "valid_long", coupon.getValid_long(), "start_using_time", coupon.getStart_using_time(),
                "expire_time", coupon.getExpire_time());
    }

    public void marketingList(Handler handler) {
        post("api/marketingList", handler);
    }

    /**
     * params must hold an even number of entries, key then value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key before any request is sent.
     */
    private void post(String path, Handler handler, String... params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            builder.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        // Base fields are appended after the caller's, so a caller passing token or version would
        // send that key twice.
        String[] base = baseParams();
        for (int i = 0; i < base.length; i += 2) {
            builder.add(base[i], base[i + 1]);
        }
        send(path, builder.build(), handler);
    }

    //登录信息里的 token、salt 与设备参数
    private String[] baseParams() {
        String token = "";
        String salt = "";
        try {
            // If no login info is stored, or it is not valid JSON, the exception leaves token and
            // salt empty and the request still goes out.
            JSONObject info = new JSONObject((String) SharePreferenceUtil.get(MeHealth.getInstance(), "LOGIN_INFO", ""));
            // optString returns an empty string when the key is missing, so a partial login record
            // also gives empty values.
            token = info.optString("token");
            salt = info.optString("salt");
        } catch (Exception e) {
            //未登录
        }
        return new String[]{"token", token, "salt", salt, "device_type", "1", "version", Constants.VERSION};
    }

    private void send(String path, RequestBody body, final Handler handler) {
        Request request = new Request.Builder().url(Constants.BASE_URL + path).post(body).build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // results go through the Handler rather than touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation all arrive here and map to what -1.
                deliver(handler, -1, "网络连接失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The HTTP status plays no part: any body that parses as a JSON object with an
                    // integer code is used, while a non-JSON body, an array or a missing code
                    // throws and is reported as what -1.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    if (code == 0) {
                        JsonElement data = json.get("data");
                        // For data {"url":"a"} obj is the text {"url":"a"}; for the string "abc"
                        // it is abc; for 5 it is 5; absent or null data gives an empty string.
                        String obj = data == null || data.isJsonNull() ? ""
                                : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                        deliver(handler, 0, obj);
                    } else {
                        // A code of 2 with msg "x" delivers what 2 and obj "x"; a server code of
                        // -1 reaches the Handler the same way as a network failure.
                        deliver(handler, code, json.has("msg") ? json.get("msg").getAsString() : "");
                    }
                } catch (Exception e) {
                    deliver(handler, -1, "网络连接失败，请检查网络");
                } finally {
                    // Closing in finally releases the connection even when parsing failed.
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler handler, int what, String obj) {
        // Message.obtain takes a pooled message with the handler as target; sendToTarget queues it
        // on that handler's looper thread.
        Message.obtain(handler, what, obj).sendToTarget();
    }
}
