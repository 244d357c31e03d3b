/*
 * Builds request parameters for the SDK's account, payment, welfare, bulletin and reporting
 * endpoints. Each request goes to HttpUtil.doGet with an APIs endpoint constant, the caller's
 * callback and a Gson TypeToken describing the response shape. A single lazily created instance
 * holds one piece of state: whether the YiDunApp class can be loaded, which the constructor probes
 * once. When that class is present, registration and trial login first get a token through
 * reflection and have it verified by check before the real request is sent. Most parameters come
 * from the caller, from values kept in SPUtil (token, uid, username, phone) or from SDKConfig's
 * internal config. wxH5Paylog bypasses HttpUtil: it signs a string map, sends it through
 * AsynHttpHelper and reads the JSON reply itself.
 */
package com.lanrenia.welfaresdk.net;

import android.content.Context;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.yidun.YiDunUserToken;
import com.lanrenia.welfaresdk.SDKConfig;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.data.BaseData;
import com.lanrenia.welfaresdk.data.bean.ActTypeBean;
import com.lanrenia.welfaresdk.data.bean.AppInfo;
import com.lanrenia.welfaresdk.data.bean.AreaItem;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.data.bean.BillBean;
import com.lanrenia.welfaresdk.data.bean.BulletinBean;
import com.lanrenia.welfaresdk.data.bean.CoinBean;
import com.lanrenia.welfaresdk.data.bean.ConsumeBean;
import com.lanrenia.welfaresdk.data.bean.CurrencySuccessBean;
import com.lanrenia.welfaresdk.data.bean.GameServiceBean;
import com.lanrenia.welfaresdk.data.bean.HongbaoTaskBean;
import com.lanrenia.welfaresdk.data.bean.InviteCodeBean;
import com.lanrenia.welfaresdk.data.bean.KeFuBean;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.LoginResultBean;
import com.lanrenia.welfaresdk.data.bean.PayBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.data.bean.PublishBean;
import com.lanrenia.welfaresdk.data.bean.SwitchInfoBean;
import com.lanrenia.welfaresdk.data.bean.TicketBean;
import com.lanrenia.welfaresdk.data.bean.WelfareActInfoBean;
import com.lanrenia.welfaresdk.helper.CacheHelper;
import com.lanrenia.welfaresdk.net.cps.AsynHttpHelper;
import com.lanrenia.welfaresdk.net.cps.HttpCallback;
import com.lanrenia.welfaresdk.net.cps.ResultCallback;
import com.lanrenia.welfaresdk.net.cps.Util;
import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.DeviceUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求管理类
 */
public final class HttpController {

    /**
     * The lazily created instance returned by getInstance; it is the only holder of the
     * hasYiDunSdk flag.
     */
    private static HttpController mHttpController;
    /**
     * Set once by the constructor's probe. accountRegister and trailLogin read it to choose
     * between sending their request directly and running the token-then-check sequence first.
     */
    private boolean hasYiDunSdk;

    /**
     * Private, so instances come only from getInstance. The probe runs here, so the flag reflects
     * whether YiDunApp could be loaded when the instance was built.
     */
    private HttpController() {
        hasYiDunSdk();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpController getInstance() {
        if (mHttpController == null) {
            mHttpController = new HttpController();
        }
        return mHttpController;
    }

    /**
     * 手机号登录
     *
     * @param loginType "code" 验证码登录，其他为密码登录
     * @param phone     手机号
     * @param phoneCode 验证码
     * @param password  密码
     * @param call      http回调
     */
    public final void loginPhone(String loginType, String phone, String phoneCode, String password,
                                 HttpUtil.HttpCall<LoginResultBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("phone", phone);
            // Exactly one credential is sent. With loginType "code" the request holds phone,
            // phone_code, login_type and online_time. With any other value, password replaces
            // phone_code. The equals call is made on the literal, so a null loginType takes the
            // password branch instead of throwing.
            if ("code".equals(loginType)) {
                requestObject.put("phone_code", phoneCode);
            } else {
                requestObject.put("password", password);
            }
            requestObject.put("login_type", loginType);
            // online_time is the stored ON_LINE_TIME long, defaulting to 0L when unset, sent as
            // its decimal string; for example, 0L becomes "0".
            requestObject.put("online_time", String.valueOf(SPUtil.get("ON_LINE_TIME", 0L)));
            new HttpUtil<LoginResultBean>().doGet(false, APIs.LOGIN_PHONE, requestObject,
                    call, new TypeToken<LoginResultBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            // The checked failure in these builders is JSONException from put. It is reported as
            // status -1 with the message 参数错误, and only when a callback was supplied. The other
            // methods below that wrap their puts in try/catch repeat this handling.
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 账号注册
     *
     * @param username 注册昵称
     * @param password 注册密码
     * @param call     http回调
     */
    public final void accountRegister(final String username, final String password,
                                      final HttpUtil.HttpCall<LoginResultBean> call) {
        // Without YiDunApp the account is registered immediately. With it, a token is fetched,
        // verified by check, and register runs only after check succeeds. A failed check passes
        // its status and message to the caller's callback, and no registration request is sent.
        if (!hasYiDunSdk) {
            register(username, password, call);
        } else {
            // The token arrives through YiDunUserToken.onResult. getYiDunToken prints and swallows
            // any reflection failure instead of rethrowing it.
            getYiDunToken(new YiDunUserToken() {
                @Override
                public void onResult(String token) {
                    check(token, new HttpUtil.HttpCall<BaseSuccessBean>() {
                        @Override
                        public void onSuccess(int responseCode, BaseSuccessBean resultBean) {
                            register(username, password, call);
                        }

                        @Override
                        public void onError(int status, String message) {
                            if (call != null) {
                                call.onError(status, message);
                            }
                        }
                    });
                }
            });
        }
    }

    //注册
    private void register(final String username, final String password,
                          final HttpUtil.HttpCall<LoginResultBean> call) {
        // Sends username and password to REGISTER_ACCOUNT. Both branches of accountRegister end
        // here, so a change to the registration fields applies whether or not YiDunApp is present.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("username", username);
            requestObject.put("password", password);
            new HttpUtil<LoginResultBean>().doGet(false, APIs.REGISTER_ACCOUNT, requestObject,
                    call, new TypeToken<LoginResultBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 账号登录
     *
     * @param username 账号
     * @param password 密码
     * @param call     http回调
     */
    public final void accountLogin(String username, String password, HttpUtil.HttpCall<LoginResultBean> call) {
        // Same request shape as register, sent to LOGIN_ACCOUNT and parsed as a LoginResultBean
        // rather than a BaseData wrapper.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("username", username);
            requestObject.put("password", password);
            new HttpUtil<LoginResultBean>().doGet(false, APIs.LOGIN_ACCOUNT, requestObject,
                    call, new TypeToken<LoginResultBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 自动登录
     *
     * @param username 用户名
     * @param password 密码
     * @param call     http回调
     */
    public final void autoLogin(String username, String password, HttpUtil.HttpCall<LoginResultBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // The stored TOKEN goes under auth, next to the username and password arguments.
            requestObject.put("auth", SPUtil.get("TOKEN"));
            requestObject.put("username", username);
            requestObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<LoginResultBean>().doGet(false, APIs.LOGIN_AUTO, requestObject,
                call, new TypeToken<LoginResultBean>() {
                }.getType());
    }

    /**
     * 获取当前用户信息
     *
     * @param uid      用户id
     * @param username 用户名
     * @param call     http回调
     */
    public final void getUserInfo(String uid, String username, HttpUtil.HttpCall<LoginBean> call) {
        // Unlike most methods below, which read UID and USER_NAME from SPUtil, this one takes both
        // values as arguments and sends them unchanged.
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("username", username);
            requestObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<LoginBean>().doGet(
                false,
                APIs.USER_INFO,
                requestObject,
                call,
                new TypeToken<LoginBean>() {
                }.getType());
    }

    /**
     * 发送短信
     *
     * @param phone  手机号
     * @param vfcode 验证码
     * @param source 短信类型
     */
    public final void sendSMS(String area_code, String phone, String vfcode, String source, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("phone", phone);
            requestObject.put("source", source);
            requestObject.put("vfcode", vfcode);
            requestObject.put("area_code", area_code);
            // area_code is always sent, even when the three-argument overload supplies it.
            new HttpUtil<PublicBean>().doGet(false, APIs.SEND_SMS, requestObject, call, new TypeToken<PublicBean>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 发送短信（区号为空）
     *
     * @param phone  手机号
     * @param vfcode 验证码
     * @param source 短信类型
     */
    public final void sendSMS(String phone, String vfcode, String source, HttpUtil.HttpCall<PublicBean> call) {
        // Delegates with an empty area code, so both overloads build the same four-field request
        // and share one error path.
        sendSMS("", phone, vfcode, source, call);
    }


    /**
     * 手机号绑定
     *
     * @param phone 手机号码
     * @param code  验证码
     * @param call  http回调
     */
    public final void bindPhone(String phone, String code, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("phone", phone);
            requestObject.put("code", code);
            new HttpUtil<PublicBean>().doGet(false, APIs.BIND_PHONE, requestObject, call, new TypeToken<PublicBean>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 修改登录密码
     *
     * @param password        旧密码
     * @param repeat_password 新密码
     * @param call            http回调
     */
    public final void changePwd(String password, String repeat_password, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("password", password);
            requestObject.put("repeat_password", repeat_password);
            // The second argument is sent twice, under repeat_password and new_password, so the
            // server receives the same value for both keys.
            requestObject.put("new_password", repeat_password);
            new HttpUtil<PublicBean>().doGet(false, APIs.CHANGE_PWD, requestObject, call, new TypeToken<PublicBean>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 设置支付密码
     *
     * @param sec_pwd 支付密码
     * @param call    http回调
     */
    public final void changePayPwd(String sec_pwd, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Identity comes from the stored UID and USER_NAME rather than from arguments, so the
            // request describes whichever account was last saved there.
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("username", SPUtil.get("USER_NAME"));
            requestObject.put("sec_pwd", sec_pwd);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        // The parse type wraps PublicBean in BaseData while the callback is typed by PublicBean
        // itself; HttpUtil decides how the wrapper is unpacked.
        new HttpUtil<PublicBean>().doGet(false, APIs.CHANGE_PAY_PWD, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 重置支付密码
     *
     * @param sec_pwd 支付密码
     * @param vfcode  验证码
     * @param call    http回调
     */
    public final void resetPayPwd(String sec_pwd, String vfcode, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Phone and token come from storage. Only the new pay password and the SMS code come
            // from the caller, sent as sec_pwd and code.
            requestObject.put("phone", SPUtil.get("PHONE"));
            requestObject.put("auth", SPUtil.get("TOKEN"));
            requestObject.put("sec_pwd", sec_pwd);
            requestObject.put("code", vfcode);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(false, APIs.RESET_PAY_PWD, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 参与福利活动
     *
     * @param serverId   服务器id
     * @param serverName 服务器名称
     * @param roleName   角色名称
     * @param roleId     角色id
     * @param call       http回调
     */
    public final void joinWelfareAct(String serverId, String serverName, String roleName,
                                     String roleId, HttpUtil.HttpCall<String> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Combines the stored identity with the server and role the caller picked, sending all
            // six values as separate keys.
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("username", SPUtil.get("USER_NAME"));
            requestObject.put("server_id", serverId);
            requestObject.put("server_name", serverName);
            requestObject.put("role_name", roleName);
            requestObject.put("role_id", roleId);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<String>().doGet(false, APIs.JOIN_WELFARE_ACT, requestObject, call,
                new TypeToken<BaseData<String>>() {
                }.getType());
    }

    /**
     * 获取区服列表
     *
     * @param call http回调
     */
    public final void getGameServiceList(HttpUtil.HttpCall<List<GameServiceBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Only the stored identity is sent; the reply is parsed as a BaseData-wrapped list of
            // GameServiceBean.
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("username", SPUtil.get("USER_NAME"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<List<GameServiceBean>>().doGet(false, APIs.GET_GAME_SERVICE_LIST, requestObject, call,
                new TypeToken<BaseData<List<GameServiceBean>>>() {
                }.getType());
    }

    /**
     * 获取角色列表
     *
     * @param sid  游戏区id
     * @param call http回调
     */
    public final void getGameRoleList(String sid, HttpUtil.HttpCall<List<GameServiceBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("username", SPUtil.get("USER_NAME"));
            // The zone id is sent under sid. The reply reuses the GameServiceBean list type of
            // getGameServiceList.
            requestObject.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<List<GameServiceBean>>().doGet(false, APIs.GET_GAME_ROLE_LIST, requestObject, call,
                new TypeToken<BaseData<List<GameServiceBean>>>() {
                }.getType());
    }


    /**
     * 领取游戏内任务福利
     *
     * @param task_id 任务id
     * @param call    http回调
     */
    public final void getWelfareTask(String task_id, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("task_id", task_id);
            // Every field except task_id comes from storage, so the task is claimed for whatever
            // role_id, server_id and 7477_appid were last saved.
            requestObject.put("appid", SPUtil.get("7477_appid"));
            requestObject.put("role_id", SPUtil.get("role_id"));
            requestObject.put("server_id", SPUtil.get("server_id"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(false, APIs.GET_TASK_WELFARE, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 实名认证
     *
     * @param id_card 身份证号
     * @param name    真实姓名
     * @param call    http回调
     */
    public final void bindIdCard(String id_card, String name, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Sends only the card number and name. Unlike most neighbours, no stored identity
            // field is added to this request.
            requestObject.put("id_card", id_card);
            requestObject.put("name", name);
            new HttpUtil<PublicBean>().doGet(false, APIs.BIND_ID_CARD, requestObject, call,
                    new TypeToken<BaseData<PublicBean>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }

    }

    /**
     * 获取福利活动信息
     *
     * @param call http回调
     */
    public final void getWelfareActInfo(HttpUtil.HttpCall<WelfareActInfoBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // appid comes from SDKConfig rather than from the stored 7477_appid. Server and role
            // come from the internal gameServiceBean. If that field is null, the access throws
            // NullPointerException, which the JSONException handler does not catch.
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("appid", SDKConfig.getInternal().appId);
            requestObject.put("server_id", SDKConfig.getInternal().gameServiceBean.sid);
            requestObject.put("server_name", SDKConfig.getInternal().gameServiceBean.server_name);
            requestObject.put("role_id", SDKConfig.getInternal().gameServiceBean.role_id);
            requestObject.put("role_name", SDKConfig.getInternal().gameServiceBean.role_name);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<WelfareActInfoBean>().doGet(false, APIs.WELFARE_INFO, requestObject, call,
                new TypeToken<BaseData<WelfareActInfoBean>>() {
                }.getType());

    }

    /**
     * 获取福利任务列表
     *
     * @param task_type 任务类型
     * @param call      http回调
     */
    public final void getWelfareTaskList(String task_type, HttpUtil.HttpCall<List<HongbaoTaskBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("uid", SPUtil.get("UID"));
            // task_type is passed through as given to select which task list the server returns.
            requestObject.put("task_type", task_type);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<List<HongbaoTaskBean>>().doGet(false, APIs.WELFARE_TASK_LIST, requestObject, call,
                new TypeToken<BaseData<List<HongbaoTaskBean>>>() {
                }.getType());
    }

    /**
     * 获取开关状态
     *
     * @param call http回调
     */
    public final void sdkInit(HttpUtil.HttpCall<SwitchInfoBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("auth", SPUtil.get("TOKEN"));
            requestObject.put("uid", SPUtil.get("UID"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        // This is the only request in the class that passes true as doGet's first argument. Its
        // reply is parsed as a bare SwitchInfoBean.
        new HttpUtil<SwitchInfoBean>().doGet(true, APIs.SDK_INIT, requestObject, call,
                new TypeToken<SwitchInfoBean>() {
                }.getType());

    }


    /**
     * 唤起支付
     *
     * @param productInfo 商品信息
     * @param gameRole    角色信息
     * @param payWay      支付方式
     * @param call        http回调
     */
    public final void pay(OrderInfo productInfo, GameRoleInfo gameRole, String channel, String payWay,
                          String balance, String couponId, HttpUtil.HttpCall<PayBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // gameRole and productInfo are dereferenced inside the try block, so a null for either
            // throws NullPointerException past the JSONException handler. The game id comes from
            // SDKConfig, not from the caller.
            requestObject.put("gid", SDKConfig.getInternal().appId);
            requestObject.put("sid", gameRole.getServerID());
            requestObject.put("server_name", gameRole.getServerName());
            requestObject.put("role_name", gameRole.getGameRoleName());
            requestObject.put("role_id", gameRole.getGameRoleID());
            requestObject.put("pay_money", productInfo.getAmount());
            requestObject.put("goods_name", productInfo.getProductName());
            requestObject.put("out_order_no", productInfo.getcPOrderID());
            requestObject.put("pay_type", "1");
            requestObject.put("pay_way", payWay);
            requestObject.put("cp_params", productInfo.getExtrasParams());
            new HttpUtil<PayBean>().doGet(false, APIs.PAY, requestObject, call, new TypeToken<PayBean>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 获取平台币消费列表
     *
     * @param call http回调
     */
    public final void getConsumeList(HttpUtil.HttpCall<List<BillBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Sends only the stored uid; the reply is a BaseData-wrapped list of BillBean.
            requestObject.put("uid", SPUtil.get("UID"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<List<BillBean>>().doGet(false, APIs.CHANGE_CONSUMPTION_LIST, requestObject, call,
                new TypeToken<BaseData<List<BillBean>>>() {
                }.getType());
    }

    /**
     * 获取游戏币消费列表
     *
     * @param type 类型
     * @param call http回调
     */
    public final void gameCoinConsumeList(String type, HttpUtil.HttpCall<List<ConsumeBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("auth", SPUtil.get("TOKEN"));
            requestObject.put("type", type);
            // Page and page size are fixed strings, "1" and "100", so this method cannot request
            // later pages.
            requestObject.put("page", "1");
            requestObject.put("pageSize","100");
            new HttpUtil<List<ConsumeBean>>().doGet(false, APIs.CURRENCY_CONSUMPTION_LIST, requestObject, call,
                    new TypeToken<BaseData<List<ConsumeBean>>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 渠道币支付
     *
     * @param productInfo 商品信息
     * @param gameRole    角色信息
     * @param sec_pwd     支付密码
     * @param call        http回调
     */
    public final void payWithCurrency(OrderInfo productInfo, GameRoleInfo gameRole, String sec_pwd,
                                      HttpUtil.HttpCall<CurrencySuccessBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Keys differ from pay: server_id instead of sid, out_orderid instead of out_order_no,
            // and param instead of cp_params. The stored token is sent under auth, and the pay
            // password goes as sec_pwd.
            requestObject.put("auth", SPUtil.get("TOKEN"));
            requestObject.put("server_id", gameRole.getServerID());
            requestObject.put("pay_money", productInfo.getAmount());
            requestObject.put("goods_name", productInfo.getProductName());
            requestObject.put("out_orderid", productInfo.getcPOrderID());
            requestObject.put("param", productInfo.getExtrasParams());
            requestObject.put("ticket_id", "");
            requestObject.put("sec_pwd", sec_pwd);
            new HttpUtil<CurrencySuccessBean>().doGet(false, APIs.PAY_CURRENCY, requestObject, call,
                    new TypeToken<BaseData<CurrencySuccessBean>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
    }

    /**
     * 查询游戏币列表
     *
     * @param call http回调
     */
    public final void gameCoinList(HttpUtil.HttpCall<List<CoinBean>> call) {
        JSONObject requestObject = new JSONObject();
        // The body is an empty JSONObject with no puts, so this method has no JSONException path.
        new HttpUtil<List<CoinBean>>().doGet(false, APIs.HAND_COIN_LIST, requestObject, call,
                new TypeToken<BaseData<List<CoinBean>>>() {
                }.getType());
    }

    /**
     * 充值游戏币
     *
     * @param money       充值花费金额
     * @param hand_coinid 游戏币id
     * @param call        http回调
     */
    public final void rechargeLoose(float money, int hand_coinid, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("auth", SPUtil.get("TOKEN"));
            // JSONObject.put widens the float to a double. A NaN or infinite value makes put throw
            // JSONException, which takes the -1 error path. The coin id is sent under handCoin.
            requestObject.put("money", money);
            requestObject.put("handCoin", hand_coinid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(false, APIs.RECHARGE_HAND_COIN_LOOSE, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 验证密码
     *
     * @param sec_pwd 密码
     * @param call    http回调
     */
    public final void checkPayCode(String sec_pwd, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Sends the candidate pay password with the stored uid and username so the server can
            // compare them; the reply is a BaseData-wrapped PublicBean.
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("sec_pwd", sec_pwd);
            requestObject.put("username", SPUtil.get("USER_NAME"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(false, APIs.CHECK_PAY_CODE, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 提现
     *
     * @param fee  提现的平台币
     * @param call http回调
     */
    public final void getWithDraw(int fee, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("auth", SPUtil.get("TOKEN"));
            // fee is sent under money, and welfare is the string "true" rather than a boolean. The
            // role and server ids on the next lines come from gameServiceBean, so a null
            // gameServiceBean throws NullPointerException that escapes this method.
            requestObject.put("money", fee);
            requestObject.put("welfare", "true");
            requestObject.put("role_id", SDKConfig.getInternal().gameServiceBean.role_id);
            requestObject.put("server_id", SDKConfig.getInternal().gameServiceBean.sid);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(false, APIs.GET_WITHDRAW, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 红包提现
     *
     * @param task_id 提现的红包id
     * @param call    http回调
     */
    public final void getHBWithDraw(String task_id, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("auth", SPUtil.get("TOKEN"));
            // Identifies the red-packet item by task_id and sends the same string welfare flag as
            // getWithDraw, without role or server.
            requestObject.put("task_id", task_id);
            requestObject.put("welfare", "true");
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(false, APIs.AWARD_HB_TX, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 查询优惠券
     *
     * @param call http回调
     */
    public final void getTicket(HttpUtil.HttpCall<List<TicketBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Sends both the stored token and uid; the reply is a BaseData-wrapped list of
            // TicketBean.
            requestObject.put("auth", SPUtil.get("TOKEN"));
            requestObject.put("uid", SPUtil.get("UID"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<List<TicketBean>>().doGet(
                false,
                APIs.GET_TICKET,
                requestObject,
                call,
                new TypeToken<BaseData<List<TicketBean>>>() {
                }.getType());
    }

    /**
     * 获取app信息
     *
     * @param call http回调
     */
    public final void getAppInfo(HttpUtil.HttpCall<AppInfo> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Only the stored token is sent; the reply is parsed as a BaseData-wrapped AppInfo.
            requestObject.put("auth", SPUtil.get("TOKEN"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<AppInfo>().doGet(
                false,
                APIs.APP_INFO,
                requestObject,
                call,
                new TypeToken<BaseData<AppInfo>>() {
                }.getType());
    }


    /**
     * 客服列表
     *
     * @param call http回调
     */
    public final void getKeFuList(HttpUtil.HttpCall<KeFuBean> call) {
        JSONObject requestObject = new JSONObject();
        // The body is an empty JSONObject, so the request carries no parameters built here.
        new HttpUtil<KeFuBean>().doGet(
                false,
                APIs.KE_FU_LIST,
                requestObject,
                call,
                new TypeToken<BaseData<KeFuBean>>() {
                }.getType());
    }

    /**
     * 无密码账号设置密码
     *
     * @param password  密码
     * @param repassword 重复密码
     * @param call      http回调
     */
    public final void setPwd(String password, String repassword, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // password and repassword are sent separately, so any comparison between them is left
            // to the server.
            requestObject.put("auth", SPUtil.get("TOKEN"));
            requestObject.put("uid", SPUtil.get("UID"));
            requestObject.put("password", password);
            requestObject.put("repassword", repassword);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(
                false,
                APIs.SET_PWD,
                requestObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 找回密码
     *
     * @param password 密码
     * @param code     验证码
     * @param call     http回调
     */
    public final void findPwd(String phone, String password, String code, HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // phone comes from the caller rather than from storage, alongside the new password and
            // the verification code.
            requestObject.put("phone", phone);
            requestObject.put("password", password);
            requestObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(
                false,
                APIs.FIND_PWD,
                requestObject,
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 获取打折活动列表
     * @param call http回调
     */
    public final void getActTypes(HttpUtil.HttpCall<List<ActTypeBean>> call) {
        JSONObject requestObject = new JSONObject();
        // The body is an empty JSONObject; the reply is a BaseData-wrapped list of ActTypeBean.
        new HttpUtil<List<ActTypeBean>>().doGet(
                false,
                APIs.ACT_TYPE_LIST,
                requestObject,
                call,
                new TypeToken<BaseData<List<ActTypeBean>>>() {
                }.getType());
    }

    /**
     * 领取游戏币
     *
     * @param call http回调
     */
    public final void getGameCoin(HttpUtil.HttpCall<PublicBean> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Sends only the stored token; the reply is a BaseData-wrapped PublicBean.
            requestObject.put("auth", SPUtil.get("TOKEN"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<PublicBean>().doGet(false, APIs.GET_HAND_COIN, requestObject, call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 首页公告
     *
     * @param call http回调
     */
    public final void homeNotice(HttpUtil.HttpCall<List<BulletinBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Keyed by the stored 7477_appid, whereas userNotice below sends the stored token
            // instead.
            requestObject.put("appid", SPUtil.get("7477_appid"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<List<BulletinBean>>().doGet(false, APIs.HOME_NOTICE, requestObject, call,
                new TypeToken<BaseData<List<BulletinBean>>>() {
                }.getType());
    }

    /**
     * 用户公告
     *
     * @param call http回调
     */
    public final void userNotice(HttpUtil.HttpCall<List<BulletinBean>> call) {
        JSONObject requestObject = new JSONObject();
        try {
            // Same reply type as homeNotice, but this request sends the user's token and targets
            // LOGIN_USER_NOTICE.
            requestObject.put("auth", SPUtil.get("TOKEN"));
        } catch (JSONException e) {
            e.printStackTrace();
            if (call != null) {
                call.onError(-1, "参数错误");
            }
        }
        new HttpUtil<List<BulletinBean>>().doGet(false, APIs.LOGIN_USER_NOTICE, requestObject, call,
                new TypeToken<BaseData<List<BulletinBean>>>() {
                }.getType());
    }

    /**
     * Reports through HttpCallback rather than HttpUtil.HttpCall. httpCallback is used without a
     * null check in every branch, so it must be non-null.
     */
    public void wxH5Paylog(Context context, String uid, String username, String orderid, String paymoney, final HttpCallback<String> httpCallback) {
        // All values are Strings because Util.getSign signs this Map<String, String>.
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("gid", SDKConfig.getInternal().appId);
        sendMap.put("channel", ChannelUtil.getChannel(context));
        sendMap.put("uid", uid);
        sendMap.put("username", username);
        sendMap.put("orderid", orderid);
        sendMap.put("paymoney", paymoney);
        sendMap.put("device", DeviceUtil.getAndroidUniqueID(context));
        // time is the current epoch milliseconds as a decimal string. Every field put so far is
        // covered by the signature on the next line.
        sendMap.put("time", System.currentTimeMillis() + "");
        // 签名不包含 oaid，oaid 在签名之后加入
        sendMap.put("sign", Util.getSign(sendMap, SPUtil.get("7477_tgkey")));
        // SM_OAID must be stored as a String or be absent. Any other stored type throws
        // ClassCastException.
        sendMap.put("oaid", SPUtil.get("SM_OAID"));
        // Success requires the reply to parse as JSON with a code of 1; any other outcome ends in
        // onFailure.
        AsynHttpHelper.get("https://paylog.example//pay/pay_log_fix", sendMap, new ResultCallback() {
            @Override
            public void onResponse(String url, Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optInt yields 0 when code is missing or not numeric, so such replies fail
                    // with the message "0". A reply with code 2 fails with "2".
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        httpCallback.onSuccess("success");
                    } else {
                        httpCallback.onFailure("" + code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached on any exception while parsing, including a non-JSON body or a null
                    // response whose toString throws.
                    httpCallback.onFailure("");
                }
            }

            @Override
            public void onFailure(String url, Throwable exception) {
                // The exception message may be null when the throwable carries none.
                httpCallback.onFailure(exception.getMessage());
            }
        });
    }

    public void wxLogin(String wx_code, HttpUtil.HttpCall<LoginResultBean> call) {
        // HttpRequestBody builds a HashMap<String, Object>. This doGet overload takes that map
        // instead of a JSONObject, so there is no JSONException handling.
        HashMap<String, Object> map = new HttpRequestBody().put("wx_code", wx_code).build();
        new HttpUtil<LoginResultBean>().doGet(false, APIs.LOGIN_WECHAT, map,
                call, new TypeToken<LoginResultBean>() {}.getType());
    }

    public void trailLogin(final HttpUtil.HttpCall<LoginResultBean> call) {
        // Same gating as accountRegister. Without YiDunApp the trial login is sent at once;
        // otherwise it is sent only after check succeeds, and a failed check forwards its status
        // and message.
        if (!hasYiDunSdk) {
            // No request body is built for LOGIN_TRAIL; only the endpoint, callback and response
            // type are passed.
            new HttpUtil<LoginResultBean>().doGet(APIs.LOGIN_TRAIL,
                    call, new TypeToken<LoginResultBean>() {}.getType());
        } else {
            getYiDunToken(new YiDunUserToken() {
                @Override
                public void onResult(String token) {
                    check(token, new HttpUtil.HttpCall<BaseSuccessBean>() {
                        @Override
                        public void onSuccess(int responseCode, BaseSuccessBean resultBean) {
                            new HttpUtil<LoginResultBean>().doGet(APIs.LOGIN_TRAIL,
                                    call,
                                    new TypeToken<LoginResultBean>() {
                                    }.getType());
                        }

                        @Override
                        public void onError(int status, String message) {
                            if (call != null) {
                                call.onError(status, message);
                            }
                        }
                    });
                }
            });
        }
    }

    public void qqLogin(String qq_code, HttpUtil.HttpCall<LoginResultBean> call) {
        // Same shape as wxLogin, with the QQ code under qq_code and the QQ_LOGIN endpoint.
        HashMap<String, Object> map = new HttpRequestBody().put("qq_code", qq_code).build();
        new HttpUtil<LoginResultBean>().doGet(false, APIs.QQ_LOGIN, map,
                call, new TypeToken<LoginResultBean>() {}.getType());
    }

    public void areaCodeList(HttpUtil.HttpCall<List<AreaItem>> call) {
        // The body is a fresh empty JSONObject; the reply is a BaseData-wrapped list of AreaItem.
        new HttpUtil<List<AreaItem>>().doGet(
                false,
                APIs.AREA_CODE,
                new JSONObject(),
                call,
                new TypeToken<BaseData<List<AreaItem>>>() {
                }.getType());
    }

    /**
     * 获取邀请码
     */
    public void getInviteCode(HttpUtil.HttpCall<InviteCodeBean> call) {
        // Uses the doGet overload without the leading boolean, passing a built map holding only
        // the stored token.
        new HttpUtil<InviteCodeBean>().doGet(
                APIs.INVITE_CODE,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN")).build(),
                call,
                new TypeToken<BaseData<InviteCodeBean>>() {
                }.getType());
    }

    /**
     * 使用邀请码领取奖励
     */
    public void invite(String inviteCode, HttpUtil.HttpCall<String> call) {
        // The caller's code goes under invite_code next to the stored token. The reply is parsed
        // as a BaseData-wrapped String.
        new HttpUtil<String>().doGet(
                APIs.INVITE,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN"))
                        .put("invite_code", inviteCode)
                        .build(),
                call,
                new TypeToken<BaseData<String>>() {
                }.getType());
    }

    /**
     * 好友邀请明细列表
     */
    public void inviteList(HttpUtil.HttpCall<List<HongbaoTaskBean>> call) {
        // The reply reuses the HongbaoTaskBean list type of getWelfareTaskList.
        new HttpUtil<List<HongbaoTaskBean>>().doGet(
                APIs.INVITE_LIST,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN")).build(),
                call,
                new TypeToken<BaseData<List<HongbaoTaskBean>>>() {
                }.getType());
    }

    /**
     * 绑定微信
     *
     * @param wx_code 微信认证码 code
     */
    public void weChatBind(String wx_code, HttpUtil.HttpCall<String> callback) {
        // Binds the code under wx_code to the account named by the stored token, unlike wxLogin,
        // which sends no token.
        new HttpUtil<String>().doGet(
                APIs.WECHAT_BIND,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN"))
                        .put("wx_code", wx_code)
                        .build(),
                callback,
                new TypeToken<BaseData<String>>() {
                }.getType());
    }

    /**
     * 检测白名单
     */
    public void whiteList(HttpUtil.HttpCall<PublicBean> call) {
        // The body is a fresh empty JSONObject, so no identity is added here.
        new HttpUtil<PublicBean>().doGet(
                false,
                APIs.WHITE_LIST,
                new JSONObject(),
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 账号封禁状态
     *
     * @param call http回调
     */
    public void accountStatus(HttpUtil.HttpCall<PublicBean> call) {
        // Sends only the stored token; the reply is a BaseData-wrapped PublicBean.
        new HttpUtil<PublicBean>().doGet(
                APIs.ACCOUNT_STATUS,
                new HttpRequestBody().put("auth", SPUtil.get("TOKEN")).build(),
                call,
                new TypeToken<BaseData<PublicBean>>() {
                }.getType());
    }

    /**
     * 安装app上报
     *
     * @param call http回调
     */
    public void install(HttpUtil.HttpCall<PublicBean> call) {
        // No body is built; only the endpoint, callback and a bare PublicBean type are passed.
        new HttpUtil<PublicBean>().doGet(
                APIs.INSTALL,
                call,
                new TypeToken<PublicBean>() {
                }.getType());
    }

    /**
     * 广告上报
     */
    public void adReport(String topon_json, HttpUtil.HttpCall<PublicBean> call) {
        // topon_json is passed through as a single string value next to the stored uid.
        new HttpUtil<PublicBean>().doGet(
                APIs.AD_REPORT,
                new HttpRequestBody().put("topon_json", topon_json)
                        .put("uid", SPUtil.get("UID"))
                        .build(),
                call,
                new TypeToken<PublicBean>() {
                }.getType());
    }

    /**
     * 校验易盾token
     */
    public void check(String token, HttpUtil.HttpCall<BaseSuccessBean> call) {
        // account is the device's Android unique ID, read through the application context that
        // CacheHelper holds, so the token is checked against the device rather than a user.
        new HttpUtil<BaseSuccessBean>().doGet(
                APIs.CHECK,
                new HttpRequestBody().put("token", token).put("account",
                        DeviceUtil.getAndroidUniqueID(CacheHelper.getHelper().getApplicationContext())).build(),
                call,
                new TypeToken<BaseSuccessBean>() {
                }.getType());
    }

    /**
     * 上传角色
     */
    public void createRole(HttpUtil.HttpCall<BaseSuccessBean> call) {
        // Sends only the stored uid and username; no role fields are added here.
        new HttpUtil<BaseSuccessBean>().doGet(
                APIs.CREATE_ROLE,
                new HttpRequestBody().put("uid", SPUtil.get("UID"))
                        .put("username", SPUtil.get("USER_NAME"))
                        .build(),
                call,
                new TypeToken<BaseSuccessBean>() {
                }.getType());
    }

    /**
     * 提现
     */
    public void withdrawal(String money, String money_type, HttpUtil.HttpCall<BaseSuccessBean> call) {
        // money and money_type are strings sent as given, unlike getWithDraw, which takes an int.
        new HttpUtil<BaseSuccessBean>().doGet(
                APIs.WITHDRAWAL,
                new HttpRequestBody().put("uid", SPUtil.get("UID"))
                        .put("username", SPUtil.get("USER_NAME"))
                        .put("money", money)
                        .put("money_type", money_type)
                        .build(),
                call,
                new TypeToken<BaseSuccessBean>() {
                }.getType());
    }

    /**
     * Loads YiDunApp by name and calls its static no-argument getInstance, passing a null receiver
     * to invoke. It then calls getToken on that instance with the given callback. A reflection
     * failure, or an exception thrown inside either call (wrapped as InvocationTargetException),
     * is printed and swallowed.
     */
    private void getYiDunToken(YiDunUserToken token) {
        try {
            Class clazz = Class.forName("com.lanrenia.minigame.yidun.YiDunApp");
            Method instance = clazz.getDeclaredMethod("getInstance");
            Object object = instance.invoke(null);
            Method getToken = clazz.getDeclaredMethod("getToken", YiDunUserToken.class);
            getToken.invoke(object, token);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Class.forName succeeds only when the class is on the classpath. It also initializes the
     * class, so its static initializers run during this probe.
     */
    private void hasYiDunSdk() {
        try {
            Class.forName("com.lanrenia.minigame.yidun.YiDunApp");
            hasYiDunSdk = true;
        } catch (ClassNotFoundException e) {
            hasYiDunSdk = false;
        }
    }

    public void getLoginPublish(Context context, HttpUtil.HttpCall<PublishBean> call) {
        // Reads the InitParams cached in memory under SMG_PARAMS. If nothing was cached, get
        // returns null and params.gid throws NullPointerException, so the init flow must store it
        // first.
        InitParams params = CacheMemoryUtils.getInstance().get("SMG_PARAMS");
        new HttpUtil<PublishBean>().doGet(
                APIs.LOGIN_PUBLISH,
                new HttpRequestBody().put("gid", params.gid)
                        .put("uid", SPUtil.get("UID"))
                        .put("channel", ChannelUtil.getChannel(context))
                        .build(),
                call,
                new TypeToken<PublishBean>() {
                }.getType());
    }

    /**
     * No body is built; only the endpoint, callback and a bare PublicBean type are passed.
     */
    public void getAntiAddition(HttpUtil.HttpCall<PublicBean> call) {
        new HttpUtil<PublicBean>().doGet(
                APIs.ANTI_ADDICTION,
                call,
                new TypeToken<PublicBean>() {}.getType());
    }
}
