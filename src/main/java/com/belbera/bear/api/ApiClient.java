package com.belbera.bear.api;

import android.annotation.SuppressLint;
import android.os.Build;

import com.belbera.bear.util.AppUtil2;
import com.belbera.bear.util.LogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.main.App;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 接口调用客户端。
 */
public class ApiClient {
    private static ApiClient instance;

    private String logTag = "NetService";
    public static String userToken;
    /**
     * 接口请求地址列表
     */
    public static String mcUrl = "http://service.example:9110/MC.aspx";
    public static String baseUrl = "http://service.example:9110/";
    public static String fallbackUrl = "http://service.example:9111";

    /**
     * 接口请求客户端
     */
    private FinalHttp http;

    /**
     * 接口请求参数
     */
    private AjaxParams params;

    /**
     * 密钥
     */
    private final String secretKey = "YOUR_SECRET_KEY";

    public String queryString="";

    /**
     * 构造器
     */
    private ApiClient() {
        // 初始化请求客户端和请求参数
        http = new FinalHttp();
        params = new AjaxParams();
    }

    /**
     * 获取ApiClient实例
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 准备请求
     */
    @SuppressLint("DefaultLocale")
    private void prepareRequest(String module, String method) {
        String debug = "module===" + module + "method===" + method;
        LogUtil.debugWithTag(logTag, debug);

        if (!SettingsStore.getSettingOrEmpty("ServerIP").equals("")) {
            baseUrl = SettingsStore.getSettingOrEmpty("ServerIP");
            mcUrl = baseUrl + "mc.aspx";
        }

        // 重置参数
        params = new AjaxParams();

        // 获取当前时间戳
        String timestamp = AppUtil2.getTimestamp();
        // 去掉上次追加的时间戳
        int queryIndex = mcUrl == null ? -1 : mcUrl.indexOf("?ptime=");
        if (queryIndex >= 0) {
            mcUrl = mcUrl.substring(0, queryIndex);
        }
        // 向url追加时间戳
        mcUrl = mcUrl + "?ptime=" + timestamp;

        // 用户id
        String userId = App.userId;
        if (userId == null || userId.equals("")) {
            userId = SettingsStore.getTemporaryUserId() + "";
        }

        // 平台编号
        params.put("paramID", App.channelId);
        // 时间戳
        params.put("stime", timestamp);
        // 用户编号
        params.put("userID", userId);
        // 验证字符串
        String md5 = userId + "-" + timestamp + "-" + secretKey;
        params.put("encryptstr", AppUtil2.encrypt(md5).toLowerCase().toString());
        // 查询的表名
        params.put("_t", module);
        // 请求的方法名
        params.put("_m", method);
        // 设备IMSI号
        String imsi = App.subscriberId;
        // 设备IMEI号
        String imei = App.deviceId;
        params.put("imsi", imsi);
        params.put("imei", imei);
        // 设备型号
        params.put("phoneModel", android.os.Build.MODEL);
        // 版本
        params.put("versionCode", "" + App.getAppInstance().versionCode);

        // 邀请码
        params.put("Ident", SettingsStore.getSettingOrEmpty("Ident"));
        // 渠道号
        params.put("Channel", AppUtil2.getChannel());

        queryString = "paramID=" + App.channelId + "&userid=" + App.userId
                + "&imsi=" + App.subscriberId + "&imei=" + App.deviceId
                + "&phoneModel=" + android.os.Build.MODEL + "&versionCode="
                + App.getAppInstance().versionCode
                // 邀请码
                + "&Ident=" + SettingsStore.getSettingOrEmpty("Ident")
                // 渠道号
                + "&Channel=" + AppUtil2.getChannel();

        // 超过10秒终止请求
        http.configTimeout(10000);
        http.addHeader("ContentType", "application/x-www-form-urlencoded");
        http.configCharset("utf-8");
    }

    /**
     * 向指定的url发送接口请求
     *
     */
    private void send(AjaxParams params, AjaxCallBack<?> ajaxCallBack) {
        // 日志中隐藏密码
        LogUtil.debug("上传的参数:" + params.getParamString().replaceAll("(Password=)[^&]*", "$1***"));
        if (ajaxCallBack instanceof ApiCallback) {
            // 回复是字符串，由ApiCallback解析
            http.post(mcUrl, params, ((ApiCallback<?>) ajaxCallBack).toStringCallBack());
            return;
        }
        http.post(mcUrl, params, ajaxCallBack);
    }

    /**
     * 辅助方法：上报用户设备信息
     *
     * @param ajaxCallBack 回调
     */
    public void reportCard(AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("SystemConfigOperation", "ReportCard");
        send(this.params, ajaxCallBack);
    }

    /**
     * 辅助方法：上报推荐码
     *
     * @param ajaxCallBack 回调
     */
    public void register(int _newTask, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("UserOperation", "Register");
        params.put("newTask", _newTask + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取关于我们的信息配置
     *
     * @param ajaxCallBack 回调
     */
    public void getAboutInfo(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("SystemConfigOperation", "GetAboutInfo");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取首页轮播资讯
     *
     * @param _top         获取最后的条数
     * @param ajaxCallBack 回调
     */
    public void getHomeCarouselTask(int _top, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetHomeCarouselTask");
        params.put("top", _top + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取兑换排行记录
     *
     * @param _top          兑换排行前多少名
     * @param ajaxCallBack 回调
     */
    public void getExchangeTop(int _top, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("ExchangeOperation", "GetExchangeTop");
        params.put("top", _top + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 当前用户历史入账记录
     *
     * @param ajaxCallBack 回调
     * @param typeIds      类型列表
     */
    public void getIncomeRecord(AjaxCallBack<String> ajaxCallBack,
                                int... typeIds) {
        prepareRequest("IncomeOperation", "UserIncomeRecord");
        String type = "";
        for (int i : typeIds) {
            type += i + ",";
        }
        // 除去最后的 ","
        int index = type.length() - 1;
        type = type.substring(0, index);
        params.put("type", type);

        send(this.params, ajaxCallBack);
    }

    /**
     * 获取新应用任务
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     * @param _sort        排序
     * @param ajaxCallBack 回调
     */
    public void getNewAppTask(int _page, int _size, String _sort,
                              AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetNewAppTask");
        params.put("page", _page + "");
        params.put("size", _size + "");
        params.put("type", _sort);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取资讯类任务
     * 根据传入的方法名称来请求不同类型的资讯任务
     *
     * @param _page 第几页(分页)
     * @param _size 每页显示几条(分页)
     */
    public void getTaskPage(String method, int _page, int _size,
                            AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", method);
        params.put("page", _page + "");
        params.put("size", _size + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 微信任务列表
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     * @param ajaxCallBack 回调
     */
    public void getWeChatTask(int _page, int _size,
                              AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetWeChatTask");
        params.put("page", _page + "");
        params.put("size", _size + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取单个应用任务详情
     *
     * @param _appID       任务应用编号
     * @param ajaxCallBack 回调
     */
    public void getNewAppItem(String _appID, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetNewAppItem");
        params.put("appID", _appID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取转发任务详情
     *
     * @param _postID      任务转发文章的编号
     * @param ajaxCallBack 回调
     */
    public void getPostItem(String _postID, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetPostItem");
        params.put("PostID", _postID);
        send(this.params, ajaxCallBack);
    }

    public void getPostItemV2(String _postID, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetPostItem2");
        params.put("PostID", _postID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 微信任务详情
     *
     * @param _wecID       微信转发任务编号
     * @param ajaxCallBack 回调
     */
    public void getWeChatItem(String _wecID, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetWeChatItem");
        params.put("wecID", _wecID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 领取应用任务
     *
     * @param _taskID      任务编号
     * @param _sort        任务类型
     * @param ajaxCallBack 回调
     */
    public void receiveNewTask(String _taskID, String _sort,
                               AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "ReceiveNewTask");
        params.put("taskID", _taskID);
        params.put("type", _sort);
        send(this.params, ajaxCallBack);
    }

    /**
     * 完成应用任务
     *
     * @param _taskID      任务编号
     * @param _sort        任务类型
     * @param ajaxCallBack 回调
     */
    public void doneNewTask(String _taskID, String _sort,
                            AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "DoneNewTask");
        params.put("taskID", _taskID);
        params.put("type", _sort);
        send(this.params, ajaxCallBack);
    }

    public void doneNewTaskV2(String _taskID, String _sort,
                            AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "DoneNewTask2");
        params.put("taskID", _taskID);
        params.put("type", _sort);
        send(this.params, ajaxCallBack);
    }

    /**
     * 查看任务状态
     *
     * @param _taskID      任务编号
     * @param _sort        任务类型
     * @param ajaxCallBack 回调
     */
    public void viewTaskStatus(String _taskID, String _sort,
                               AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "ViewTaskStutas");
        params.put("taskID", _taskID);
        params.put("type", _sort);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取用户相关统计
     *
     * @param ajaxCallBack 回调
     */
    public void userStatistics(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("StatisticsOperation", "UserStatistics");
        send(this.params, ajaxCallBack);
    }

    /**
     * 申请兑换
     *
     * @param _money       兑换的金额
     * @param _type        兑换类型
     * @param _account     收款账号
     * @param ajaxCallBack 回调
     */
    public void applyExchange(int _money, int _type, String _account,
                              AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("ExchangeOperation", "NewApplyExchange");
        params.put("money", _money + "");
        params.put("type", _type + "");
        params.put("account", _account);
        send(this.params, ajaxCallBack);
    }

    /**
     * 修改用户信息
     *
     * @param _qq          QQ
     * @param _mobile      手机号
     * @param _aliPay      支付宝
     * @param _name        真实姓名
     * @param ajaxCallBack 回调
     */
    public void updateUserInfo(String _qq, String _mobile, String _aliPay,
                               String _name, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("UserOperation", "UpdateUserInfo");
        params.put("QQ", _qq);
        params.put("Mobile", _mobile);
        params.put("aliAccount", _aliPay);
        params.put("aliName", _name);
        send(this.params, ajaxCallBack);
    }

    /**
     * 修改账号
     *
     * @param _nick        昵称
     * @param _account     账号
     * @param _password    密码
     * @param _code        验证码
     * @param ajaxCallBack 回调
     */
    public void updateUserAccount(String _nick, String _account,
                                  String _password, String _code,
                                  AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("UserOperation", "UpdateUserAccount");
        params.put("userNick", _nick);
        params.put("userAccount", _account);
        params.put("Password", _password);
        params.put("Code", _code);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取验证码
     *
     * @param _mobile      手机号
     * @param ajaxCallBack 回调
     */
    public void getVerifCode(String _mobile, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("VerifOperation", "GetVerifCode");
        params.put("Mobile", _mobile);
        send(this.params, ajaxCallBack);
    }

    /**
     * 登录
     *
     * @param _account     账号
     * @param _password    密码
     * @param ajaxCallBack 回调
     */
    public void login(String _account, String _password,
                      AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("UserOperation", "Login");
        params.put("userAccount", _account);
        params.put("Password", _password);
        send(this.params, ajaxCallBack);
    }

    /**
     * 站内信
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     * @param ajaxCallBack 回调
     */
    public void getLetter(String consignee, String _page, String _size,
                          AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("LetterOperation", "GetLetter");
        params.put("consignee", consignee);
        params.put("page", _page);
        params.put("size", _size);
        send(this.params, ajaxCallBack);
    }

    /**
     * 兑换历史
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     * @param ajaxCallBack 回调
     */
    public void userExchange(String _page, String _size,
                             AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("ExchangeOperation", "UserExchange");
        params.put("page", _page);
        params.put("size", _size);
        send(this.params, ajaxCallBack);
    }

    /**
     * 任务历史
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     * @param ajaxCallBack 回调
     */
    public void userTask(String _page, String _size,
                         AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "UserTask");
        params.put("page", _page);
        params.put("size", _size);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取分成记录
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     * @param ajaxCallBack 回调
     */
    public void subsetByUser(String _page, String _size,
                             AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("SubsetOperation", "SubsetByUser");
        params.put("page", _page);
        params.put("size", _size);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取推荐任务
     *
     * @param _type        推荐任务类型
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     */
    public void getRecommendTask(String _type, String _page, String _size,
                                 AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("RecommendOperation", "GetRecommendTask");
        params.put("type", _type);
        params.put("page", _page);
        params.put("size", _size);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取专题任务
     *
     * @param _taskID      任务编号
     * @param ajaxCallBack 回调
     */
    public void getSpecial(String _taskID, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetSpecial");
        params.put("taskID", _taskID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 更新站内信状态
     *
     * @param _letterID    站内信ID
     * @param ajaxCallBack 回调
     */
    public void updateLetterStatus(String _letterID,
                                   AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("LetterOperation", "UpdateLetterStatus");
        params.put("consignee", _letterID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取未读站内信数量
     *
     * @param _letterID    站内信ID
     * @param ajaxCallBack 回调
     */
    public void unreadLetterNum(String _letterID,
                                AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("LetterOperation", "UnreadLetterNum");
        params.put("consignee", _letterID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 操作日志
     *
     * @param _activity    活动信息
     * @param _onclick     操作信息
     * @param _param       参数
     * @param _remark      栏目
     * @param ajaxCallBack 回调
     */
    public void operationLog(String _activity, String _onclick, String _param,
                             String _remark, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("SystemConfigOperation", "OperationLog");
        params.put("activity", _activity);
        params.put("onclick", _onclick);
        params.put("param", _param);
        params.put("Remark", _remark);
        send(this.params, ajaxCallBack);
    }

    /**
     * 修改用户邀请码
     *
     * @param _pident      要填写的邀请码
     * @param ajaxCallBack 回调
     */
    public void updateIdent(String _pident, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("UserOperation", "UpdateIdent");
        params.put("pident", _pident);
        send(this.params, ajaxCallBack);
    }

    /**
     * 我的下级
     *
     * @param ajaxCallBack 回调
     */
    public void mySubset(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("SubsetOperation", "MySubset");
        send(this.params, ajaxCallBack);
    }

    /**
     * 随机红包
     *
     * @param _parentId    上级ID
     * @param ajaxCallBack 回调
     */
    public void redReward(String _parentId, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("UserOperation", "RedReward");
        params.put("parentID", _parentId);
        send(this.params, ajaxCallBack);
    }

    /**
     * 幸运转盘
     *
     * @param _code        验证码
     * @param ajaxCallBack 回调
     */
    public void userLottery(String _code, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("LotteryOperation", "UserLottery");
        params.put("code", _code);
        send(this.params, ajaxCallBack);
    }

    /**
     * 查询兑换中的记录
     *
     * @param ajaxCallBack 回调
     */
    public void getExchanging(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("ExchangeOperation", "GetExchanging");
        send(this.params, ajaxCallBack);
    }

    /**
     * 意见反馈
     *
     * @param _contact     联系方式
     * @param _custom      意见
     * @param ajaxCallBack 回调
     */
    public void feedback(String _contact, String _custom,
                         AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("SystemConfigOperation", "Feedback");
        params.put("contact", _contact);
        params.put("content", _custom);
        send(this.params, ajaxCallBack);
    }

    /**
     * 根据商品编号获取商品
     *
     * @param itemId 商品编号
     */
    public void getItem(String itemId, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("ItemOperation", "GetItem");
        params.put("ItemID", itemId);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取个人收藏商品列表
     *
     * @param page 第几页(分页)
     * @param size 每页显示几条(分页)
     */
    public void getCollectList(String page, String size,
                               AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("CollectOperation", "GetCollectList");
        params.put("page", page);
        params.put("szie", size);
        send(this.params, ajaxCallBack);
    }

    /**
     * 收藏商品
     *
     * @param itemId 商品编号
     */
    public void addCollect(String itemId, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("CollectOperation", "AddCollect");
        params.put("ItemID", itemId);
        send(this.params, ajaxCallBack);
    }

    /**
     * 创建订单
     *
     */
    public void createOrder(String payFrom, String cartJson, String realName,
                            String mobile, String province, String city, String area,
                            String shippingAddress, String message,
                            AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("OrderOperation", "CreateOrder");
        params.put("payFrom", payFrom);
        params.put("cartJson", cartJson);
        params.put("realName", realName);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("Area", area);// 注意key为首字母大写，不可以改
        params.put("shippingAddress", shippingAddress);
        params.put("message", message);
        send(this.params, ajaxCallBack);
    }

    /**
     * 新的创建订单流程
     *
     */
    public void createNewOrder(String payFrom, String cartJson,
                               String realName, String mobile, String province, String city,
                               String area, String shippingAddress, String message,
                               AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("OrderOperation", "CreateNewOrder");
        params.put("payFrom", payFrom);
        params.put("cartJson", cartJson);
        params.put("realName", realName);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("Area", area);// 注意key为首字母大写，不可以改
        params.put("shippingAddress", shippingAddress);
        params.put("message", message);
        send(this.params, ajaxCallBack);
    }

    /**
     * 兑吧登录
     *
     * @param ajaxCallBack 回调
     */
    public void loginViaDuiba(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("UserOperation", "duibaLogin");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取助购任务
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     */
    public void getHelpMake(int _page, int _size,
                            AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("RecommendOperation", "GetHelpMake");
        params.put("page", _page + "");
        params.put("size", _size + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 查询任务是否已完成
     *
     * @param _taskId      任务id
     * @param _taskType    任务类型
     * @param ajaxCallBack 回调
     */
    public void taskIsDone(String _taskId, String _taskType,
                           AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "taskIsDone");
        params.put("taskID", _taskId);
        params.put("type", _taskType);
        send(this.params, ajaxCallBack);
    }

    /**
     * 查询用户订单
     *
     * @param ajaxCallBack 回调
     */
    public void myOrderInfo(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("OrderOperation", "MyOrderInfo");
        send(this.params, ajaxCallBack);
    }

    /**
     * 图片上传
     *
     * @param _file        图片对象
     * @param ajaxCallBack 回调
     */
    public void uploadImg(File _file, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("UploadFileOperation", "UploadImg");
        try {
            params.put("file", _file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        send(this.params, ajaxCallBack);
    }

    /**
     * 提交体验报告
     *
     * @param _experID     领取试玩ID
     * @param _imgs        图片url列表
     * @param ajaxCallBack 回调
     */
    public void addExperRecord(String _experID, String _imgs,
                               AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "AddExperRecord");
        params.put("experID", _experID);
        params.put("imgs", _imgs);
        send(this.params, ajaxCallBack);
    }

    /**
     * 查询单个订单的详细信息
     *
     * @param _orderNo     订单号
     * @param ajaxCallBack 回调
     */
    public void getOrderInfo(String _orderNo, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("OrderOperation", "GetOrderInfo");
        params.put("orderNo", _orderNo);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取申请体验任务列表
     *
     * @param _page        第几页(分页)
     * @param _size        每页显示几条(分页)
     * @param ajaxCallBack 回调
     */
    public void getExperTask(int _page, int _size,
                             AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetExperTask");
        params.put("page", _page + "");
        params.put("size", _size + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取申请体验任务详情
     *
     * @param _expID       任务详情ID
     * @param ajaxCallBack 回调
     */
    public void getExperItem(String _expID, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("TaskOperation", "GetExperItem");
        params.put("expID", _expID + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 修改订单收货地址
     *
     * @param _orderno     订单号
     * @param _mobile      手机
     * @param _province    省
     * @param _city        市
     * @param _area        区
     * @param _address     收货地址
     * @param _realName    收货人姓名
     * @param ajaxCallBack 回调
     */
    public void updateAddress(String _orderno, String _mobile,
                              String _province, String _city, String _area, String _address,
                              String _realName, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("OrderOperation", "UpdateAddress");
        params.put("orderno", _orderno + "");
        params.put("mobile", _mobile + "");
        params.put("province", _province + "");
        params.put("city", _city + "");
        params.put("Area", _area + "");
        params.put("realName", _realName + "");
        params.put("shippingAddress", _address);
        send(this.params, ajaxCallBack);
    }

    /**
     * 商品查询接口
     *
     * @param page         第几页
     * @param size         每页显示几条
     * @param cateId       商品分类id
     * @param sort         排序方式
     * @param ajaxCallBack 回调
     */
    public void getItemByID(String page, String size, String cateId,
                            String sort, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("ItemOperation", "GetItemByID");
        params.put("page", page);
        params.put("size", size);
        params.put("CID", cateId);
        params.put("sort", sort);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取多商品收藏状态（可批量获取）
     *
     * @param arrItemID    商品id（逗号分隔）
     * @param ajaxCallBack 回调
     */
    public void getItemState(String arrItemID, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("ItemOperation", "GetItemState");
        params.put("arrItemID", arrItemID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 通过用户获取自定义店铺信息
     *
     * @param ajaxCallBack 回调
     */
    public void getUserShopInfo(AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("ShopInfoOperation", "GetUserShopInfo");
        send(this.params, ajaxCallBack);
    }


    /**
     * 用户自定义店铺信息修改
     *
     * @param shopName     店铺名称
     * @param shopRemark   店铺说明
     * @param shopBgImg    店铺背景图
     * @param ajaxCallBack 回调
     */
    public void updateUserShopInfo(String shopName, String shopRemark,
                                   String shopBgImg, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("ShopInfoOperation", "UpdateUserShopInfo");
        params.put("shopName", shopName);
        params.put("shopRemark", shopRemark);
        params.put("shopBgImg", shopBgImg);
        send(this.params, ajaxCallBack);
    }

    /**
     * 用户充值后，调用此方法修改用户等级、授权
     *
     * @param number       绑定微信账号名称，即购口令
     * @param dkMoney      金额
     * @param vipLevelId   会员等级id
     * @param payFrom      充值方式
     * @param ajaxCallBack 回调
     */
    public void createUserMember(int number, double dkMoney, int vipLevelId,
                                 int payFrom, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("MemberInfoOperation", "CreateUserMember");
        params.put("number", number + "");
        params.put("dkMoney", dkMoney + "");
        params.put("vipVevelId", vipLevelId + "");
        params.put("payFrom", payFrom + "");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取用户开卡等级、会员码信息
     *
     * @param ajaxCallBack 回调
     */
    public void getUserMemberInfo(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("MemberInfoOperation", "GetUserMemberInfo");
        send(this.params, ajaxCallBack);
    }

    /**
     * 插入购口令关联的微信账号
     *
     * @param number       绑定微信账号名称，即购口令
     * @param wechat_num   绑定微信账号
     * @param ajaxCallBack 回调
     */
    public void insertMemberInfo(String number, String wechat_num,
                                 AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("MemberInfoOperation", "InsertMemberInfo");
        params.put("number", number);
        params.put("wechat", wechat_num);
        send(this.params, ajaxCallBack);
    }

    /**
     * 新增收藏。
     *
     * @param itemID       商品ID
     * @param salePrice    商品原价
     * @param ajaxCallBack 回调
     */
    public void addNewCollect(String itemID, String salePrice,
                              AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("CollectOperation", "AddNewCollect");
        params.put("ItemID", itemID);
        params.put("salePrice", salePrice);
        send(this.params, ajaxCallBack);
    }

    /**
     * 新增收藏。
     *
     * @param itemID       商品ID
     * @param salePrice    商品原价
     * @param fromBuy      是否购买
     * @param ajaxCallBack 回调
     */
    public void addNewCollectFromBuy(String fromBuy, String itemID,
                                     String salePrice, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("CollectOperation", "AddNewCollect");
        params.put("ItemID", itemID);
        params.put("salePrice", salePrice);
        params.put("fromBuy", fromBuy);
        send(this.params, ajaxCallBack);
    }

    /**
     * 查询商品是否存在收藏。
     *
     * @param itemID       商品ID
     * @param ajaxCallBack 回调
     */
    public void isExistCollect(String itemID, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("CollectOperation", "IsExistCollect");
        params.put("ItemID", itemID);
        send(this.params, ajaxCallBack);
    }

    /**
     * 微信授权
     *
     * @param code         微信授权码
     * @param ajaxCallBack 回调
     */
    public void bindWeixin(String code, AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("UserOperation", "BindWeixin");
        params.put("code", code);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取会员奖励
     *
     * @param ajaxCallBack 回调
     */
    public void getMemberReward(AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("MemberInfoOperation", "GetMemberReward");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取订单购买记录
     *
     * @param page         第几页(分页)
     * @param size         每页显示几条(分页)
     * @param ajaxCallBack 回调
     */
    public void getOrderBuyRecord(String page, String size,
                                  AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("OrderOperation", "GetOrderBuyRecord");
        params.put("page", page);
        params.put("size", size);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取订单奖励
     *
     * @param ajaxCallBack 回调
     */
    public void getOrderReward(AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("OrderOperation", "GetOrderReward");
        send(this.params, ajaxCallBack);
    }

    /**
     * 转发文章后，上传文章ID和type
     *
     * @param postID       文章ID
     * @param type         任务类型
     * @param ajaxCallBack 回调
     */
    public void forwardNumber(String postID, String type,
                              AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("TaskOperation", "ForwardNumber");
        params.put("postID", postID);
        params.put("type", type);
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取会员等级
     *
     * @param ajaxCallBack 回调
     */
    public void getMemberLevel(AjaxCallBack<String> ajaxCallBack) {
        prepareRequest("MemberInfoOperation", "GetMemberLevel");
        send(this.params, ajaxCallBack);
    }

    /**
     * 获取会员信息
     *
     * @param ajaxCallBack 回调
     */
    public void getMemberInfo(AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("MemberInfoOperation", "GetMemberInfo");
        send(this.params, ajaxCallBack);
    }

    /**
     * 修改收藏商品
     *
     * @param collectID    收藏ID
     * @param salePrice    商品原价
     * @param ajaxCallBack 回调
     */
    public void editCollect(String collectID, String salePrice,
                            AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("CollectOperation", "EditCollect");
        params.put("collectID", collectID);
        params.put("salePrice", salePrice);
        send(this.params, ajaxCallBack);
    }

    /**
     * 删除收藏商品
     *
     * @param collectID    收藏ID
     */
    public void deleteCollect(String collectID, AjaxCallBack<?> ajaxCallBack) {
        prepareRequest("CollectOperation", "DeleteCollect");
        params.put("collectID", collectID);
        send(this.params, ajaxCallBack);
    }

}
