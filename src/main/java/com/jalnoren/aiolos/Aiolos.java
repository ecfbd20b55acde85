/*
 * Acts as the public entry point of an analytics SDK: a single eagerly created instance validates
 * an AiolosConfigBuild in startup, copies the app key and channel into GlobalConfig, makes sure
 * two native libraries are loaded and initializes EventManager, which does the real recording.
 * Every later public call goes through guards on shared state: the isInited flag, canICollectData
 * (non-empty app key and a channel not matching any no-collect prefix) and, for event calls, an
 * event-id blocklist. Only calls that pass are forwarded to EventManager, PushTokenManager,
 * DeviceDataManager, MarkHelper or HeaderBuilder. startup must run first, because the blocklist
 * setters and almost every other method do nothing until isInited is true.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.data.DeviceDataManager;
import com.jalnoren.aiolos.encryption.CodeKey;
import com.jalnoren.aiolos.interfaces.ICreateNewSessionIdCallback;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.manager.MarkHelper;
import com.jalnoren.aiolos.manager.PushTokenManager;
import com.jalnoren.aiolos.network.HeaderBuilder;
import com.jalnoren.aiolos.util.AiolosLogger;
import com.jalnoren.aiolos.util.AppContextProvider;
import com.jalnoren.aiolos.util.DeviceInfoUtil;
import com.jalnoren.aiolos.util.ProcessUtil;
import com.jalnoren.aiolos.util.TimeUtil;

import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Singleton facade; all mutable state lives in the instance fields below and in the static fields
 * of GlobalConfig.
 */
public class Aiolos {

    /**
     * Integer codes for the sex field; callers pass these values where a sex code is expected.
     */
    public interface Sex {
        int BOY = 1;
        int GIRL = 2;
    }

    /**
     * Integer codes identifying the login account type, intended for the loginType argument of
     * loginAction.
     */
    public interface AccountType {
        int WECHAT = 1;
        int QQ = 2;
        int SINAWEIBO = 3;
        int PHONE = 4;
        int EMAIL = 5;
        int DINGDING = 6;

        int GOOGLE = 7;
        int FACEBOOK = 8;
        int TWITTER = 9;
        int KAKAO = 10;
        int LINKEDLIN = 11;
        int WHATSAPP = 12;
    }

    /**
     * Integer codes for the payment method.
     */
    public interface PayType {
        int WECHAT = 1;
        int ZIFUBAO = 2;
        int OTHER = 3;
    }

    /**
     * Event kinds are string codes, not ints, so they can be stored directly as string event
     * values.
     */
    public interface EventType {
        String COUNT = "0";//普通事件
        String TIMING = "10";//计时事件
        String CALCULATION = "20";//计算事件
    }

    /*事件参数*/
    public interface CS {

        /**
         * Short string keys used as CS and tag names; TRACK_CS is the one key this class reads
         * itself, in the Map forms of startTrack.
         */
        String USER_ACT = "uat"; // 用户行为

        /*账号类*/
        String REGIST_TIME = "ret"; //注册时间
        String ACCOUNT = "uco"; //用户唯一标识ID
        String ACCOUNT_TYPE = "uct"; //登录类型
        String ACCOUNT_POWER = "pow"; //账号权限

        /*用户类*/
        String BABY_YEAR = "yea"; //宝宝生日(年)
        String BABY_MONTH = "mon"; //宝宝生日(月)
        String BABY_BIRTHDAY = "bym"; //宝宝生日（年月）
        String BABY_AGE = "bag"; //宝宝年龄
        String BABY_NICK_NAME = "bna";//宝宝昵称
        String BABY_SEX = "bsx";//宝宝性别
        String BABY_PLAY_DURATION = "eut"; //单次游戏时长
        String BABY_REST_DURATION = "ert"; //休息时长
        String BABY_SLEEP_TIME = "nst"; //开始宝宝睡眠
        String BABY_WEAKUP_TIME = "net"; //结束宝宝睡眠

        /*家长类*/
        String USER_TAG = "tag"; //家长标签
        String SEX = "sex"; //家长性别

        /*支付类*/
        String PAY_TYPE = "pap"; // 支付方式
        String PAID = "pay"; // 是否是付费用户
        String USER_TEN = "ten"; // 会员
        String PAY_TIME = "pat"; //用户支付时间

        /*其他类*/
        String TRACK_CS = "tcs"; //关联CS
        String PHONE = "pho"; //联系方式
        String SUBSCRIPTION = "cls"; //订阅

    }

    public interface AiolosConst {
        int EVENT_ARG_IS_NO_LIMIT_ON_LENGTH = -1;
    }


    /**
     * 设备类型
     */
    public interface DeviceType {
        /**
         * Device type codes are strings so they can be sent as-is in string-typed parameters.
         */
        String PHONE = "1";//手机
        String PAD = "2";//pad
        String TV = "3";//电视
        String SPEAKERS = "6";//儿童智能音箱
    }

    /**
     * Second platform code set; its values differ from those in Platform, so the two interfaces
     * are not interchangeable.
     */
    public interface Platform2 {
        String ANDROID = "2";//安卓
        String GOOGLE = "3";//google
        String SPEAKERS = "10";//儿童智能音箱
    }

    /**
     * Platform codes checked only for being positive integers by isErrorConfig when read from the
     * config.
     */
    public interface Platform {
        String ANDROID_PHONE = "11";//android手机
        String ANDROID_PAD = "12";//android pad
        String GOOGLE = "60";//google
        String SPEAKERS = "50";//儿童智能音箱
    }

    /**
     * Module names meant for enterModule and exitModule.
     */
    public interface Module {
        String PARENT = "parent";//家长后台
    }

    /**
     * Filled lazily from AppContextProvider on the first startup call and then reused, including
     * for the toasts shown by isErrorConfig.
     */
    private Application context;
    /**
     * Trimmed copy of the config app key; canICollectData treats null or empty as "do not
     * collect".
     */
    private String appKey;
    /**
     * Trimmed channel, matched by prefix against channelsForNoCollect.
     */
    private String channel;
    /**
     * Set only at the end of a successful startup and never cleared, so once true, later startup
     * calls return immediately.
     */
    private boolean isInited;

    /**
     * 不需要收集数据的渠道
     */
    private String[] channelsForNoCollect;

    /**
     * 不需要收集数据的事件
     */
    private String[] eventidsForNoCollect;

    /**
     * 不需要收集数据的trackProperty
     */
    private String[] propertiesForNoCollect;

    /**
     * Created eagerly when the class loads, so getInstance needs no lazy-initialization logic.
     */
    private static final Aiolos INSTANCE = new Aiolos();

    /**
     * Private so INSTANCE is the only instance.
     */
    private Aiolos() {

    }

    /**
     * Returns the shared instance; every caller gets the same object and therefore the same flags
     * and blocklists.
     */
    public static synchronized Aiolos getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化sdk
     */
    public void startup(AiolosConfigBuild configBuild) {
        // Repeated startup calls are ignored once initialization has succeeded, so a second config
        // is never applied.
        if (isInited) {
            AiolosLogger.log("sdk已初始化");
            return;
        }
        AiolosLogger.log("SDK startup");
        AiolosLogger.log("11.0.2.20");

        // The application context is fetched only once; later startups reuse the stored value.
        if (context == null) {
            context = AppContextProvider.getContext();
        }

        // Without a context there is nothing to validate against, so startup stops and isInited
        // stays false.
        if (context == null) {
            AiolosLogger.log("context不能为空");
            return;
        }

        // Only the main process initializes; in other processes every later call fails the
        // isInited guard and does nothing.
        if (!ProcessUtil.isMainProcess(context)) {
            AiolosLogger.log("非主进程，不进行初始化");
            return;
        }

        // isErrorConfig has already shown a toast for the first bad field, so this just returns
        // without setting isInited.
        if (isErrorConfig(configBuild)) {
            return;
        }

        // Trimming happens after validation, so an app key of only spaces passes isErrorConfig but
        // becomes "" here, which makes canICollectData false and leaves the SDK uninitialized.
        appKey = GlobalConfig.appKey = configBuild.getAppKey().trim();
        channel = GlobalConfig.channel = configBuild.getChannel().trim();

        // At this point channelsForNoCollect is still null, since it can only be set after init,
        // so this mainly checks the trimmed app key.
        if (canICollectData()) {
            // Native libraries must be loaded before DeviceDataManager and EventManager start,
            // since they may rely on native code and an encrypted database.
            loadSoAgain(context);
            DeviceDataManager.getInstance();
            // Stored before EventManager is initialized so its setup can read the config through
            // GlobalConfig.
            GlobalConfig.configBuild = configBuild;
            // 初始化EventManager
            EventManager.getInstance().initialize(context);
            // Set last, so a failure in any step above leaves every guarded public method
            // inactive.
            isInited = true;
        }
    }

    /**
     * @描述： 初始化sdk（该方法已废弃）
     */
    @Deprecated
    public void startup(Application application, String appKey, String channel) {
        // Shows a toast telling the caller to use the config-based startup; it never initializes
        // the SDK, so isInited stays false.
        AiolosLogger.toast(AppContextProvider.getContext(), "该方法以废弃，使用startup(AiolosConfigBuild config)进行SDK初始化");
    }

    /**
     * 是否可以收集数据
     */
    private boolean canICollectData() {
        // True only when the channel is not blocklisted and the app key is non-empty; checked on
        // every recording call, so a channel blocklist set after startup takes effect immediately.
        if (isChannelUploadData() && appKey != null && !"".equals(appKey)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查各个必要参数是否返回有效结果
     */
    private boolean isErrorConfig(AiolosConfigBuild config) {
        // Checks fields in a fixed order and reports only the first failure, one toast per call.
        if (config == null) {
            AiolosLogger.toast(context, "configBuild不能为空");
            return true;
        }
        // Only emptiness is checked here; whitespace-only keys slip through and are caught later
        // by the trimmed-key check in canICollectData.
        if (TextUtils.isEmpty(config.getAppKey())) {
            AiolosLogger.toast(context, "经分key不能为空");
            return true;
        }
        if (TextUtils.isEmpty(config.getChannel())) {
            AiolosLogger.toast(context, "渠道channel不能为空");
            return true;
        }
        // Platform, Platform2, ProductID and ProjectID must each parse as a positive int.
        if (isErrorParameter(config.getPlatform())) {
            AiolosLogger.toast(context, "Platform获取异常");
            return true;
        }
        if (isErrorParameter(config.getPlatform2())) {
            AiolosLogger.toast(context, "Platform2获取异常");
            return true;
        }
        if (isErrorParameter(config.getProductID())) {
            AiolosLogger.toast(context, "ProductID获取异常");
            return true;
        }
        if (isErrorParameter(config.getProjectID())) {
            AiolosLogger.toast(context, "ProjectID获取异常");
            return true;
        }
        return false;
    }

    /**
     * 判断参数是否不是正整数
     *
     * @param parameter
     * @return
     */
    private boolean isErrorParameter(String parameter) {
        // Returns true for a bad value: "12" is accepted, while "", "0", "-3", "12.5" and "abc"
        // are all rejected.
        try {
            if (TextUtils.isEmpty(parameter)) {
                return true;
            }
            // Zero and negatives are rejected explicitly, because parseInt accepts them.
            if (Integer.parseInt(parameter) <= 0) {
                return true;
            }
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 是否需要进行打点上传
     *
     * @return true:需要上传 false相反
     */
    private boolean isChannelUploadData() {
        // An empty or null blocklist means every channel uploads.
        if (channelsForNoCollect != null && channelsForNoCollect.length > 0) {
            for (String channelName : channelsForNoCollect) {
                // Matching is by prefix on the trimmed entry: with blocklist ["huawei"], channel
                // "huawei_01" stops collecting, while "xhuawei" still collects.
                if (channelName != null && channel != null && channel.startsWith(channelName.trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置chnnel 渠道号，不收集数据
     * 该设置针对 Channel，所有 Event、CS 都不上传数据
     *
     * @param channels
     */
    public void setChannelsForNoCollectData(String[] channels) {
        // Ignored before initialization, so a blocklist cannot be set before startup.
        if (!isInited("setChannelsForNoCollectData")) {
            return;
        }
        // The caller's array is stored by reference, not copied; changing its elements later
        // changes what is filtered.
        channelsForNoCollect = channels;
    }

    /**
     * 判断是否SDK 接口已经被初始化
     *
     * @param method 哪个接口调用
     * @return
     */
    private boolean isInited(String method) {
        // Returns the flag and logs the calling method's description when it is false, so the log
        // shows which call was dropped.
        if (isInited) {
            return isInited;
        } else {
            AiolosLogger.log(method + ",SDK未初始化成功！！！");
            return false;
        }
    }

    /**
     * 设置eventid 不收集数据
     *
     * @param eventids
     */
    public void setEventidForNoCollectData(String[] eventids) {
        // Like the channel blocklist, this only takes effect after initialization.
        if (!isInited("setEventidForNoCollectData")) {
            return;
        }
        // Stored by reference; applied by isEventidUploadData to the record, start, end and
        // calculate calls, but not to startTrack.
        eventidsForNoCollect = eventids;
    }

    /**
     * 设置eventid 收集数据
     */
    public void setEventidKeepCollectData() {
        if (!isInited("setEventidKeepCollectData")) {
            return;
        }
        // Clearing to null turns the event filter off entirely.
        eventidsForNoCollect = null;
    }

    /**
     * 是否需要进行打点上传
     *
     * @return true:需要上传 false相反
     */
    private boolean isEventidUploadData(String eventid) {
        // Matching is exact and case-sensitive, unlike the prefix match used for channels; a null
        // eventid is never blocked.
        if (eventidsForNoCollect != null && eventidsForNoCollect.length > 0) {
            for (String item : eventidsForNoCollect) {
                if (item != null && eventid != null && eventid.equals(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置trackProperty 不收集数据
     */
    public void setTrackPropertyForNoCollectData(String[] properties) {
        if (!isInited("setTrackPropertyForNoCollectData")) {
            return;
        }
        propertiesForNoCollect = properties;
    }

    /**
     * 设置trackProperty 恢复收集数据
     */
    public void setTrackPropertyKeepCollectData() {
        if (!isInited("setTrackPropertyKeepCollectData")) {
            return;
        }
        propertiesForNoCollect = null;
    }

    /**
     * 是否需要进行打点上传
     *
     * @return true:需要上传 false相反
     */
    private boolean isTrackPropertyUploadData(String property) {
        // Filters only the value stored under CS.TRACK_CS in the Map forms of startTrack, by exact
        // match.
        if (propertiesForNoCollect != null && propertiesForNoCollect.length > 0) {
            for (String item : propertiesForNoCollect) {
                if (item != null && property != null && property.equals(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 加载尚未加载的so库
     * 加载顺序：
     * 先加载aiolos-native-lib.so，再加载libsqlcipher.so
     *
     * @param context 上下文
     */
    private void loadSoAgain(Context context) {
        // Loaded library names come from ProcessUtil; each is matched by substring, so full paths
        // match too.
        List<String> libraries = ProcessUtil.getLoadedLibraries();
        boolean isHasSqlCipherLibrary = false;
        boolean isHasNativeLibrary = false;
        // Scans every entry so that both flags are set no matter in which order the libraries
        // appear.
        for (int i = 0; i < libraries.size(); i++) {
            if (libraries.get(i).contains("libsqlcipher.so")) {
                isHasSqlCipherLibrary = true;
            } else if (libraries.get(i).contains("libaiolos-native-lib.so")) {
                isHasNativeLibrary = true;
            }
        }
        // The native library is loaded before SQLCipher, keeping the order stated in the method
        // comment.
        if (!isHasNativeLibrary) {
            CodeKey.loadNativeLibrary();
            AiolosLogger.log("load so 1");
        }
        // SQLiteDatabase.loadLibs loads SQLCipher's native code, which the encrypted database
        // needs before it is opened.
        if (!isHasSqlCipherLibrary) {
            SQLiteDatabase.loadLibs(context);
            AiolosLogger.log("load so 2");
        }
        AiolosLogger.log("load so end");
    }

    /**
     * 记录事件，无参数
     *
     * @param eventid
     */
    public synchronized void recordEvent(String eventid) {
        // Guards run left to right: a blocked channel stops the call before isInited logs
        // anything, and the event blocklist is checked last; the string argument only labels the
        // log line.
        if (canICollectData() && isInited("recordEvent" + eventid) && isEventidUploadData(eventid)) {
            EventManager.getInstance().recordEvent(eventid);
        }
    }

    /**
     * 记录事件，自定义参数
     *
     * @param eventid
     * @param eventValue
     */
    public synchronized void recordEvent(String eventid, String eventValue) {
        // The two-argument form passes an empty targetid, so it behaves like the three-argument
        // form with "".
        if (canICollectData() && isInited("recordEvent" + eventid + "," + eventValue) && isEventidUploadData(eventid)) {
            EventManager.getInstance().recordEvent(eventid, "", eventValue);
        }
    }

    /**
     * 记录事件，自定义参数
     *
     * @param eventid
     * @param targetid
     * @param eventValue
     */
    public synchronized void recordEvent(String eventid, String targetid, String eventValue) {
        // Same three guards as the other recordEvent forms, then forwards all three values.
        if (canICollectData() && isInited("recordEvent" + eventid + "," + targetid + "," + eventValue)
                && isEventidUploadData(eventid)) {
            EventManager.getInstance().recordEvent(eventid, targetid, eventValue);
        }
    }

    /**
     * 记录事件，无参数 ，计算时长
     *
     * @param eventid
     */
    public synchronized void startEvent(String eventid) {
        // Starts a timed event; the matching endEvent or calculateEvent for the same eventid
        // presumably closes it in EventManager.
        if (canICollectData() && isInited("startEvent ") && isEventidUploadData(eventid)) {
            EventManager.getInstance().startEvent(eventid);
        }
    }

    /**
     * 记录事件，自定义参数，计算时长
     *
     * @param eventid
     * @param eventValue
     */
    public synchronized void startEvent(String eventid, String eventValue) {
        if (canICollectData() && isInited("startEvent：" + eventid + "," + eventValue) && isEventidUploadData(eventid)) {
            // Passes an empty targetid, mirroring the two-argument recordEvent.
            EventManager.getInstance().startEvent(eventid, "", eventValue);
        }
    }

    /**
     * 记录事件，自定义参数，计算时长
     *
     * @param eventid
     * @param targetid
     * @param eventValue
     */
    public synchronized void startEvent(String eventid, String targetid, String eventValue) {
        // Event-id blocklisting applies to start calls too, so a blocked event is never started.
        if (canICollectData() && isInited("startEvent：" + eventid + "," + targetid + "," + eventValue)
                && isEventidUploadData(eventid)) {
            EventManager.getInstance().startEvent(eventid, targetid, eventValue);
        }
    }

    /**
     * 结束计算
     *
     * @param eventid 事件ID
     */
    public synchronized void endEvent(String eventid) {
        // If an event is blocklisted between its start and end call, the end call is dropped here.
        if (canICollectData() && isInited("endEvent") && isEventidUploadData(eventid)) {
            EventManager.getInstance().endEvent(eventid);
        }
    }

    /**
     * 结束计算，带入自定义参数
     *
     * @param eventid
     * @param eventValue
     */
    public synchronized void endEvent(String eventid, String eventValue) {
        if (canICollectData() && isInited("endEvent:" + eventid + "," + eventValue) && isEventidUploadData(eventid)) {
            // Unlike the other two-argument forms, this forwards to a two-argument EventManager
            // method instead of passing "" as targetid.
            EventManager.getInstance().endEvent(eventid, eventValue);
        }
    }

    /**
     * 结束计算，带入自定义参数
     *
     * @param eventid
     * @param targetid
     * @param eventValue
     */
    public synchronized void endEvent(String eventid, String targetid, String eventValue) {
        // Same guard chain as the start and record forms.
        if (canICollectData() && isInited("endEvent:" + eventid + "," + targetid + "," + eventValue)
                && isEventidUploadData(eventid)) {
            EventManager.getInstance().endEvent(eventid, targetid, eventValue);
        }
    }

    /**
     * 计算结束点
     *
     * @param eventid
     */
    public synchronized void calculateEvent(String eventid) {
        // Calculate calls pass through the same filters as the other event calls.
        if (canICollectData() && isInited("calculateEvent" + eventid) && isEventidUploadData(eventid)) {
            EventManager.getInstance().calculateEvent(eventid);
        }
    }

    /**
     * 计算结束点，并额外记录事件参数
     *
     * @param eventid
     * @param eventValue
     */
    public synchronized void calculateEvent(String eventid, String eventValue) {
        if (canICollectData() && isInited("calculateEvent" + eventid + "," + eventValue) && isEventidUploadData(eventid)) {
            // Passes an empty targetid to the three-argument EventManager form.
            EventManager.getInstance().calculateEvent(eventid, "", eventValue);
        }
    }

    /**
     * 计算结束点，计算一条事件的时长，并额外记录事件参数
     *
     * @param eventid
     * @param targetid
     * @param eventValue
     */
    public synchronized void calculateEvent(String eventid, String targetid, String eventValue) {
        // Full form; the shorter calculateEvent variants reduce to this shape or to the single-id
        // call.
        if (canICollectData() && isInited("calculateEvent" + eventid + "," + targetid + "," + eventValue)
                && isEventidUploadData(eventid)) {
            EventManager.getInstance().calculateEvent(eventid, targetid, eventValue);
        }
    }


    /**
     * 自定义跟踪事件
     *
     * @param eventid
     * @param key
     * @param jsonObject
     */
    public synchronized void startTrack(String eventid, String key, String jsonObject) {
        // Track calls check only the channel and init state; the event-id blocklist is not
        // applied.
        if (canICollectData() && isInited("startTrack：" + eventid + "," + key + "," + jsonObject)) {
            EventManager.getInstance().startTrack(eventid, key, jsonObject);

        }
    }

    /**
     * 自定义跟踪事件
     *
     * @param eventid
     * @param jsonObject
     */
    public synchronized void startTrack(String eventid, String jsonObject) {
        // Passes an empty key to the three-argument form.
        if (canICollectData() && isInited("startTrack：" + eventid + "," + jsonObject)) {
            EventManager.getInstance().startTrack(eventid, "", jsonObject);
        }
    }

    /**
     * 自定义跟踪事件，被设置为不收集的 tcs 属性会从 map 中移除
     *
     * @param eventid
     * @param key
     * @param map
     */
    public synchronized void startTrack(String eventid, String key, Map<String, String> map) {
        // A null or empty map is dropped without forwarding anything.
        if (canICollectData() && isInited("startTrack：" + eventid + "," + key + ",Map") && map != null
                && map.size() > 0) {

            // Only the TRACK_CS entry is filtered; other keys always pass through.
            if (map.containsKey(CS.TRACK_CS)) {
                if (isTrackPropertyUploadData(map.get(CS.TRACK_CS))) {
                    EventManager.getInstance().startTrack(eventid, key, map);
                } else {
                    // Removes the entry from the caller's own map before forwarding, so the caller
                    // sees the map without TRACK_CS afterwards.
                    map.remove(CS.TRACK_CS);
                    EventManager.getInstance().startTrack(eventid, key, map);
                }
            } else {
                EventManager.getInstance().startTrack(eventid, key, map);
            }
        }
    }

    /**
     * 自定义跟踪事件，被设置为不收集的 tcs 属性会从 map 中移除
     *
     * @param eventid
     * @param map
     */
    public synchronized void startTrack(String eventid, Map<String, String> map) {
        // Same TRACK_CS filtering as the keyed form, with an empty key.
        if (canICollectData() && isInited("startTrack：" + ",Map") && map != null && map.size() > 0) {
            if (map.containsKey(CS.TRACK_CS)) {
                if (isTrackPropertyUploadData(map.get(CS.TRACK_CS))) {
                    EventManager.getInstance().startTrack(eventid, "", map);
                } else {
                    map.remove(CS.TRACK_CS);
                    EventManager.getInstance().startTrack(eventid, "", map);
                }
            } else {
                EventManager.getInstance().startTrack(eventid, "", map);
            }
        }
    }

    /**
     * 账号登录
     */
    public void loginAction(long accountId, String openId, int loginType, long loginStatus, long accountPower) {
        // Only initialization is checked here; the channel blocklist does not stop login
        // reporting.
        if (!isInited("loginAction")) {
            return;
        }
        EventManager.getInstance().loginAction(accountId, openId, loginType, loginStatus, accountPower);
    }

    /**
     * 更新用户标签
     */
    public void updateUserTag(long accountId, String openId, Map<String, String> map) {
        // Forwards without the channel check, like loginAction.
        if (!isInited("updateUserTag")) {
            return;
        }
        EventManager.getInstance().updateUserTag(accountId, openId, map);
    }

    /**
     * 获取Aiolos设置的请求头信息
     *
     * @return Map<String, String>
     */
    public Map<String, String> getAiolosHeader() {
        // Returns null instead of an empty map when not initialized or when the config disables
        // init, so callers must null-check.
        if (isInited("getAiolosHeader") && GlobalConfig.getConfig().isEnableToInit()) {
            return HeaderBuilder.build();
        } else {
            return null;
        }
    }

    /**
     * 设置获取App上次使用时长的回调
     */
    public void onGetAppLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        // Only registers the listener; no data is collected by this call itself.
        if (!isInited("onGetAppLastUseDurationListener")) {
            return;
        }
        EventManager.getInstance().onGetAppLastUseDurationListener(listener);
    }

    /**
     * 新模块进入
     *
     * @param module 新模块
     */
    public void enterModule(String module) {
        // Module enter and exit respect the channel blocklist, unlike loginAction.
        if (canICollectData() && isInited("enterModule:" + module)) {
            EventManager.getInstance().enterModule(module);
        }
    }

    /**
     * 老模块退出
     *
     * @param module 老模块
     */
    public void exitModule(String module) {
        if (canICollectData() && isInited("exitModule:" + module)) {
            EventManager.getInstance().exitModule(module);
        }
    }

    /**
     * 设置cs 参数
     *
     * @param key
     * @param value
     */
    public void setCS(String key, String value) {
        // CS values are ignored for blocklisted channels.
        if (canICollectData() && isInited("setCS")) {
            EventManager.getInstance().setCS(key, value);
        }
    }

    /**
     * 设置tag
     *
     * @param tag
     * @param value
     */
    public void setTag(String tag, String value) {
        if (canICollectData() && isInited("setTag")) {
            EventManager.getInstance().setTag(tag, value);
        }
    }

    /**
     * 设置华为推广相关信息
     */
    public void setHuaweiPromoteInfo(String installVersion, String togetherVersion, String firstPlayChap) {
        // Forwards directly to EventManager without the isInited or channel guard used elsewhere.
        EventManager.getInstance().setHuaweiPromoteInfo(installVersion, togetherVersion, firstPlayChap);
    }

    /**
     * 清楚tag
     *
     * @param tag
     */
    public void cleanCS(String tag) {
        // Only the init check applies, so clearing works even for blocklisted channels.
        if (!isInited("cleanCS")) {
            return;
        }
        EventManager.getInstance().cleanCS(tag);
    }

    /**
     * getAaid
     *
     * @return
     */
    public String getAaid() {
        // Device identifier getters all return "" when not initialized or when isEnableToInit is
        // false, never null from these guards.
        if (!isInited("getAaid") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        return GlobalConfig.aaid;
    }

    /**
     * getAndroidid
     *
     * @return
     */
    public String getAndroidid(Context context) {
        if (!isInited("getAndroidid") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        // Android ID is read from the device on each call, while aaid, oaid, vaid, openId and
        // deviceId come from values cached in GlobalConfig.
        return DeviceInfoUtil.getAndroidId(context);
    }

    /**
     * getDeviceid
     *
     * @return
     */
    public String getDeviceid(Context context) {
        if (!isInited("getDeviceid") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        // The context parameter is not used here; the value comes from GlobalConfig.
        return GlobalConfig.deviceId;
    }

    /**
     * getMac
     *
     * @return
     */
    public String getMac(Context context) {
        if (!isInited("getMac") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        return DeviceInfoUtil.getMac(context);
    }

    /**
     * getImei
     *
     * @return
     */
    public String getImei(Context context) {
        if (!isInited("getImei") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        return DeviceInfoUtil.getImei(context);
    }

    /**
     * getOaid
     *
     * @return
     */
    public String getOaid() {
        if (!isInited("getOaid") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        return GlobalConfig.oaid;
    }

    /**
     * getOpenID
     *
     * @return
     */
    public String getOpenID() {
        if (!isInited("getOpenID") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        return GlobalConfig.openId;
    }

    /**
     * getVaid
     *
     * @return
     */
    public String getVaid() {
        if (!isInited("getVaid") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        return GlobalConfig.vaid;
    }

    /**
     * getSerial
     *
     * @return
     */
    public String getSerial(Context context) {
        if (!isInited("getSerial") || !GlobalConfig.getConfig().isEnableToInit()) {
            return "";
        }
        return DeviceInfoUtil.getSerial(context);
    }

    /**
     * setMsaData
     *
     * @param oaid
     * @param vaid
     * @param aaid
     */
    public void setMsaData(String oaid, String vaid, String aaid) {
        // Logs an extra message stressing that it must be called after startup.
        if (!isInited("setMsaData")) {
            AiolosLogger.log("setMsaData调用顺序错误，必须在初始化之后进行！！！");
            return;
        }
        EventManager.getInstance().setMsaData(oaid, vaid, aaid);
    }

    /**
     * lifecycle
     */
    public void onCreate() {
        // Lifecycle calls are forwarded only when the config says lifecycle events come from the
        // app; otherwise they do nothing.
        if (!isInited("onCreate") || !GlobalConfig.getConfig().isLifeCycleFromApp()) {
            return;
        }
        EventManager.getInstance().onCreate();
    }

    public void onStart() {
        // Delegates with a null activity name so both forms share one guard.
        onStart(null);
    }

    public void onStart(String activityName) {
        if (!isInited("onStart") || !GlobalConfig.getConfig().isLifeCycleFromApp()) {
            return;
        }
        EventManager.getInstance().onStart(activityName);
    }

    public void onResume() {
        if (!isInited("onResume") || !GlobalConfig.getConfig().isLifeCycleFromApp()) {
            return;
        }
        EventManager.getInstance().onResume();
    }

    public void onPause() {
        if (!isInited("onPause") || !GlobalConfig.getConfig().isLifeCycleFromApp()) {
            return;
        }
        EventManager.getInstance().onPause();
    }

    public void onStop() {
        // Delegates with a null activity name, like onStart().
        onStop(null);
    }

    public void onStop(String activityName) {
        if (!isInited("onStop") || !GlobalConfig.getConfig().isLifeCycleFromApp()) {
            return;
        }
        EventManager.getInstance().onStop(activityName);
    }

    public void onDestory() {
        if (!isInited("onDestory") || !GlobalConfig.getConfig().isLifeCycleFromApp()) {
            return;
        }
        EventManager.getInstance().onDestory();
    }

    public void onExit(IOnExitListener onExitListener) {
        // A null listener makes the call a no-op, since nothing could be notified.
        if (onExitListener == null) {

            return;
        }
        // When collection is off or the SDK is not initialized, the listener is called right away
        // so the caller's exit flow still continues.
        if (canICollectData() && isInited("onExit")) {
            EventManager.getInstance().onExit(onExitListener);
        } else {
            onExitListener.onExit();
        }
    }

    public void onExit() {
        // Does no work beyond logging a deprecation warning; use the listener form.
        if (!canICollectData() || !isInited("onExit")) {
            return;
        }
        AiolosLogger.warn("该方法已经废弃");
    }

    /**
     * 上传目前在 AB 测试参数命中的具体方案
     *
     * @param popupStyle 自定义 AB 测试参数
     * @param hitValue   AB 测试命中结果对应配置值
     */
    public void requestABTest(String popupStyle, String hitValue) {
        if (!isInited("requestABTest")) {
            return;
        }
        // The false flag selects the older reporting path in EventManager; requestABTestNew passes
        // true.
        EventManager.getInstance().requestABTest(popupStyle, hitValue, false);
    }

    public void requestABTestNew(String popupStyle, String hitValue) {
        if (!isInited("requestABTestNew")) {
            return;
        }
        EventManager.getInstance().requestABTest(popupStyle, hitValue, true);
    }

    /**
     * 获取AB测试结果
     */
    public String getABTestResult(String popupStyle, String hitValue) {
        if (!isInited("getABTestResult")) {
            return "";
        }
        // Returns "" before initialization; otherwise EventManager decides the result using the
        // same old/new flag.
        return EventManager.getInstance().getABTestResult(popupStyle, hitValue, false);
    }

    public String getABTestResultNew(String popupStyle, String hitValue) {
        if (!isInited("getABTestResultNew")) {
            return "";
        }
        return EventManager.getInstance().getABTestResult(popupStyle, hitValue, true);
    }

    /**
     * @描述：获取AB展示新老逻辑结果
     */
    public boolean isABTestNeedReportNew(String popupStyle, String hitValue) {
        if (!isInited("isABTestNeedReportNew")) {
            return false;
        }
        // Returns false before initialization, meaning the new reporting logic is not used.
        return EventManager.getInstance().isABTestNeedReportNew(popupStyle, hitValue, true);
    }

    /**
     * @param name
     * @param value
     * @描述：设置用户标签
     */
    public void setUserTagParams(String name, String value) {
        if (!isInited("setUserTagParams,tag,value")) {
            return;
        }
        // Single name/value form; the map overload below forwards a whole set at once.
        EventManager.getInstance().setUserTagParams(name, value);
    }

    /**
     * @描述：设置用户标签
     */
    public void setUserTagParams(Map<String, String> tagMap) {
        if (!isInited("setUserTagParams,map")) {
            return;
        }
        EventManager.getInstance().setUserTagParams(tagMap);
    }

    /**
     * @描述：获取推送token
     */
    public String getPushToken() {
        if (!isInited("getPushToken")) {
            return "";
        }
        // Reads the token from the current token info held by PushTokenManager.
        return PushTokenManager.getInstance().getTokenInfo().getToken();
    }

    /**
     * getPushTokenPlatform
     */
    public int getPushTokenPlatform() {
        if (!isInited("getPushTokenPlatform")) {
            // -1 marks "not initialized", separate from any platform value.
            return -1;
        }
        return PushTokenManager.getInstance().getTokenInfo().getPlatform();
    }

    /**
     * 设置获取到的pushToken信息
     */
    public void submitPushToken(String pushToken, int platform) {
        if (!isInited("submitPushToken")) {
            return;
        }
        // The token is handed to EventManager rather than stored here.
        EventManager.getInstance().submitPushToken(pushToken, platform);
    }

    /**
     * @描述：获取设备初始化信息
     */
    public String getDeviceInitInfo() {
        if (!isInited("getDeviceInitInfo")) {
            return "";
        }
        // Returns "" before initialization.
        return DeviceDataManager.getInstance().getDeviceInitInfo();
    }

    /**
     * @描述：初始化设备
     */
    public void initDevice() {
        // Only initialization is checked, not the channel blocklist.
        if (isInited("initDevice")) {
            EventManager.getInstance().initDevice();
        }
    }

    public void viewActivating(String indexCode) {
        if (canICollectData() && isInited("viewActivating:" + indexCode)) {
            // The guard is checked here and again in the two-argument form, so a single call costs
            // two checks and two log lines if it fails.
            viewActivating(indexCode, "");
        }

    }

    public void viewActivating(String indexCode, String indexDesc) {
        if (canICollectData() && isInited("viewActivating:" + indexCode + "," + indexDesc)) {
            EventManager.getInstance().viewActivating(indexCode, indexDesc);
        }
    }

    /**
     * @描述: 获取当前sessionId
     */
    public String getCurrentSessionId() {
        if (!isInited("getCurrentSessionId")) {
            return "";
        }
        // Returns "" before initialization, since no session exists then.
        return EventManager.getInstance().getCurrentSessionId();
    }

    /**
     * @描述: 获取时间戳
     */
    public long getTimeStamp() {
        if (!isInited("getTimeStamp")) {
            // 0L marks "not initialized" instead of a real timestamp.
            return 0L;
        }
        return TimeUtil.getTimeStamp();
    }

    /**
     * @描述: 设置创建新 sessionId 通知
     */
    public void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback) {
        if (!isInited("setICreateNewSessionIdCallback")) {
            return;
        }
        // Registers the callback with EventManager, which owns session creation.
        EventManager.getInstance().setICreateNewSessionIdCallback(callback);
    }

    /**
     * @描述: 设置 tof key
     */
    public void setTofKey(String key, String value) {
        if (canICollectData() && isInited("setTofKey")) {
            // Respects the channel blocklist, like setCS.
            EventManager.getInstance().setTofKey(key, value);
        }
    }

    /**
     * @描述：获取运行/调试环境状态
     */
    public boolean isDebug() {
        // Works without initialization, so debug mode can be read or set before startup.
        return GlobalConfig.debug;
    }

    /**
     * @描述：设置运行/调试环境状态
     */
    public void setDebug(boolean debug) {
        GlobalConfig.debug = debug;
    }

    /**
     * @描述：  判断当前设备是否已经被标记
     */
    public boolean isMarked(Context context) {
        if (!isInited("isMarked")) {
            return false;
        }
        // Returns false before initialization, whatever MarkHelper would report.
        return MarkHelper.getInstance().isMarked(context);
    }

    /**
     * @描述：  设置Google AppInstanceId
     */
    public void setGoogleAppInstanceId(String token) {
        if (!isInited("setGoogleAppInstanceId")) {
            return;
        }
        EventManager.getInstance().setGoogleAppInstanceId(token);
    }

    /**
     * @描述：  是否捕获异常
     */
    public void setHandleException(boolean isHandle) {
        if (!isInited("setHandleException")) {
            return;
        }
        // Writes straight to GlobalConfig, so the setting is global to the process.
        GlobalConfig.handleException = isHandle;
    }

    /**
     * @描述：  设置与平台相关的配置
     */
    public void setPlatform(String value) {
        if (!isInited("setPlatform")) {
            return;
        }
        // Overwrites GlobalConfig.platform after startup; the config value checked in
        // isErrorConfig is not touched.
        GlobalConfig.platform = value;
    }

    /**
     * @描述：  设置是否允许广告追踪
     */
    public void setAllowAdTracking(boolean isAllowAdTracking) {
        if (!isInited("setAllowAdTracking")) {
            return;
        }
        // Stored in GlobalConfig for other components to read.
        GlobalConfig.allowAdTracking = isAllowAdTracking;
    }

    /**
     * @描述：  unity捕获crash
     */
    public void caughtU3dError(String error) {
    }

    /**
     * @描述：  flutter捕获crash
     */
    public void caughtFlutterError(String error) {
    }

    /**
     * @描述：  lua捕获crash
     */
    public void caughtLuaError(String error) {
    }

    public void cppCrashPath(String path, String collapseVersionName) {
    }

    /**
     * @描述：  设置oaid
     */
    public void setOaid(String oaid) {
        if (!isInited("setOaid")) {
            return;
        }
        // Empty values are ignored, so an existing oaid is not overwritten with "".
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        // Reuses setMsaData with empty vaid and aaid strings.
        EventManager.getInstance().setMsaData(oaid, "", "");
    }

    /**
     * 获取用户类型
     */
    public String getAppUserType() {
        return "";
    }

    /**
     * 获取设备端用户类型
     */
    public String getDeviceUserType() {
        return "";
    }
}
