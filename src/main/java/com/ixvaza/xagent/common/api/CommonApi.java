/*
 * Static helpers that post requests through RepositoryUtils to NetConfig paths and hand each
 * parsed reply to a caller's LoadListener or view interface, or store it in UserPreference or
 * SettingPreference. Most methods run in the same order: show LoadDialog on the given activity,
 * build a request body if needed, post with a result class, and dismiss the dialog first thing in
 * both the success and the error consumer. Errors that arrive as ResponseException usually show
 * the server's message, and other failures show a fixed network-failure text; a few methods show a
 * string resource instead. Except for getMerchantRate, which also calls view.onFail, a caller gets
 * no callback when a request fails.
 */
package com.ixvaza.xagent.common.api;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.agentmanager.repository.bean.response.AgentListResult;
import com.ixvaza.xagent.agentmanager.view.FlowFeeIView;
import com.ixvaza.xagent.agentmanager.view.IsFlowFeeIView;
import com.ixvaza.xagent.bill.repository.bean.response.VoucherExplainListResult;
import com.ixvaza.xagent.businessmanager.repository.bean.GetMerchantRateBean;
import com.ixvaza.xagent.businessmanager.repository.bean.MerchantRateBean;
import com.ixvaza.xagent.businessmanager.repository.bean.RateInfoBean;
import com.ixvaza.xagent.businessmanager.repository.bean.StepBean;
import com.ixvaza.xagent.businessmanager.repository.bean.request.AgentInfoDetailsRequest;
import com.ixvaza.xagent.businessmanager.repository.bean.request.DeleteStepRequest;
import com.ixvaza.xagent.businessmanager.repository.bean.request.StepRequest;
import com.ixvaza.xagent.businessmanager.repository.bean.request.TypeRequest;
import com.ixvaza.xagent.businessmanager.repository.bean.response.CardOCRResult;
import com.ixvaza.xagent.businessmanager.repository.bean.response.PolicyInfoRateResult;
import com.ixvaza.xagent.businessmanager.view.GetStepIView;
import com.ixvaza.xagent.businessmanager.view.InTotalIView;
import com.ixvaza.xagent.businessmanager.view.MerchantRateIView;
import com.ixvaza.xagent.businessmanager.view.SetMerchantRateIView;
import com.ixvaza.xagent.common.bean.CityResult;
import com.ixvaza.xagent.common.bean.IsShowFlowFeeBean;
import com.ixvaza.xagent.common.bean.OpenVoucherRequest;
import com.ixvaza.xagent.common.bean.response.ActivityNameResult;
import com.ixvaza.xagent.common.bean.response.FlowFeeResult;
import com.ixvaza.xagent.common.bean.response.ImgRequireResult;
import com.ixvaza.xagent.common.bean.response.IsFlowFeeResult;
import com.ixvaza.xagent.common.view.ActListIView;
import com.ixvaza.xagent.common.view.ActivityNameIView;
import com.ixvaza.xagent.common.view.AgentNameIView;
import com.ixvaza.xagent.common.view.DevicesInfoIView;
import com.ixvaza.xagent.common.view.MyPolicyInfoIView;
import com.ixvaza.xagent.component.AppContext;
import com.ixvaza.xagent.component.CenterDialog;
import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.component.common.SettingPreference;
import com.ixvaza.xagent.component.util.JsonUtils;
import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult;
import com.ixvaza.xagent.kernel.data.romte.BaseResult;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.kernel.network.LoadListener;
import com.ixvaza.xagent.kernel.network.RepositoryUtils;
import com.ixvaza.xagent.kernel.network.ResponseException;
import com.ixvaza.xagent.main.repository.bean.response.TuanyouResponse;
import com.ixvaza.xagent.main.ui.MainActivity;
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult;
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult;
import com.ixvaza.xagent.uikit.widget.ToastUtils;
import com.ixvaza.xagent.uikit.widget.dialog.LoadDialog;

import java.io.File;
import java.util.List;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Has no fields and no instance state, and every method is static, so each call takes the activity
 * that owns the dialog and the callback to reply to; shared results persist only through the
 * preference stores.
 */
public class CommonApi {

    /**
     * 主页 更新用户信息
     * */
    public static void refreshUserInfo(final MainActivity activity) {
        // Posts with no body and, unlike most methods here, shows no loading dialog, so there is
        // nothing to dismiss in either consumer; the reply is spread over UserPreference and the
        // activity's message count.
        RepositoryUtils.post(NetConfig.User.SUFFIX_GET_USER_INFO, LoginResult.class)
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult data) {
                        // A null reply is skipped, leaving the values from the last refresh in
                        // place; otherwise the region list is joined with commas, so a list
                        // holding x and y is stored as "x,y".
                        if (data != null) {
                            // The admin info's DQ type is stored under the key "dqTypeIcon", with
                            // "B" used when the server sends none; for example a null type stores
                            // "B" and a type "A" stores "A".
                            UserPreference.put("dqTypeIcon", data.getAdminInfo().getDqType() == null ? "B" : data.getAdminInfo().getDqType());
                            //DQ类型
                            UserPreference.Companion.putDQType(data.isDQ());
                            //地区黑名单
                            UserPreference.Companion.putBlacklistCity(TextUtils.join(",", data.getRegionList()));
                            //设置消息条数
                            activity.setMessageNumber(data.getMsgCount());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The empty error consumer stores and shows nothing, so on failure every
                    // stored value and the message count keep their old values; passing a consumer
                    // at all keeps RxJava from routing the error to its global handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 获取地区信息
     * */
    public static void getCityDatas(){

        // Same post as the overload below, but with no dialog and no callback, so a caller cannot
        // tell when the city list in SettingPreference has been replaced.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_ADDRESS_JSON,CityResult.class)
                .subscribe(new Consumer<CityResult>() {
                    @Override
                    public void accept(@NonNull CityResult cityResult) throws Exception {
                        // Overwrites the stored city list with the server's data list; the
                        // listener overload writes the same preference.
                        SettingPreference.putCityList(cityResult.getGetDataList());
                    }
                }, new Consumer<Throwable>() {
                    // Left empty so a failure changes nothing: the previously stored city list
                    // stays, and RxJava does not treat the error as unhandled.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 获取团有
     * */
    public static void getTuanyou(final Activity activity, final LoadListener listener){
        /**
         * 显示加载对话框
         * */
        LoadDialog.show(activity);
        // The dialog shown above is dismissed at the start of each consumer, so it closes whether
        // the post succeeds or fails, and before the listener runs.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_TUANYOU, TuanyouResponse.class)
                .subscribe(new Consumer<TuanyouResponse>() {
                    @Override
                    public void accept(@NonNull TuanyouResponse tuanyouResponse) throws Exception {
                        LoadDialog.dismiss(activity);
                        // The whole TuanyouResponse goes to the listener unchanged; the listener
                        // is the only way the caller learns of success.
                        listener.onLoadFinish(tuanyouResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        // Server-reported errors (ResponseException) show the server's message, any
                        // other failure, such as no connection, the request-failure text. The
                        // listener is not called.
                        if (throwable instanceof ResponseException){
                            // The text comes from the BaseResult carried by the exception, so
                            // whatever the server put in msg is shown as is.
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        } else {
                            // The toast uses the application context from AppContext rather than
                            // the activity passed in.
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * 获取地区信息,带对话框提示
     * */
    public static void getCityDatas(final Activity activity, final LoadListener listener){
        /**
         * 显示加载对话框
         * */
        LoadDialog.show(activity);
        // Same post as the no-argument getCityDatas, but wrapped in the loading dialog and
        // reporting completion to the listener.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_ADDRESS_JSON,CityResult.class)
                .subscribe(new Consumer<CityResult>() {
                    @Override
                    public void accept(@NonNull CityResult cityResult) throws Exception {
                        LoadDialog.dismiss(activity);
                        // The list is saved before the listener runs, so a listener that reads the
                        // city list from SettingPreference already sees the new data.
                        SettingPreference.putCityList(cityResult.getGetDataList());
                        // The listener gets a fresh, empty BaseResult rather than the CityResult;
                        // it only signals completion, and the data must be read back from
                        // SettingPreference.
                        listener.onLoadFinish(new BaseResult());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        // Every failure, server-reported or not, shows the same region-info
                        // resource string; the server message is not used and the listener is not
                        // called.
                        ToastUtils.longToast(AppContext.get(), R.string.text_get_region_info_fail);
                    }
                });
    }

    /**
     * 获取图片上传要求,带对话框提示
     * */
    public static void getAddAgentPhotoInfo(final Activity activity, final LoadListener listener){
        /**
         * 显示加载对话框
         * */
        LoadDialog.show(activity);
        // Fetches the photo upload requirements, stores them and then signals the listener,
        // following the same pattern as the listener overload of getCityDatas.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_IMG_REQUIRE,ImgRequireResult.class)
                .subscribe(new Consumer<ImgRequireResult>() {
                    @Override
                    public void accept(@NonNull ImgRequireResult result) throws Exception {
                        LoadDialog.dismiss(activity);
                        // The whole result is serialized to a JSON string before storing, so any
                        // reader has to parse it back into ImgRequireResult.
                        UserPreference.Companion.putImgRequire(JsonUtils.beanToJson(result));
                        // As in getCityDatas, the listener receives an empty BaseResult as a
                        // completion signal only; the data lives in UserPreference.
                        listener.onLoadFinish(new BaseResult());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        // Failures of any kind show one fixed resource string; the server message
                        // is not shown.
                        ToastUtils.longToast(AppContext.get(), R.string.home_get_photo_info_fail);
                    }
                });
    }

    /**
     * 获取活动名称
     * */
    public static void getActList(final Activity activity, final ActListIView view,
                                  String agentNum){

        /**
         * 显示加载对话框
         * */
        LoadDialog.show(activity);
        // The request body carries the given agent number, and its posType is filled from
        // NetConfig.merType rather than from an argument.
        AgentInfoDetailsRequest detailsRequest = new AgentInfoDetailsRequest();
        detailsRequest.setAgentNum(agentNum);
        detailsRequest.setPosType(NetConfig.merType);
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_ACT_LIST, detailsRequest, ActListResult.class)
                .subscribe(new Consumer<ActListResult>() {
                    @Override
                    public void accept(@NonNull ActListResult result) throws Exception {
                        LoadDialog.dismiss(activity);
                        // Only the data list is taken from the result and passed to the view; the
                        // rest of ActListResult is dropped.
                        view.onActivityData(result.getGetDataList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        // Uses the same failure string as getActivityNameList, and the view gets
                        // no call when the request fails.
                        ToastUtils.longToast(AppContext.get(), R.string.text_get_activity_name_fail);
                    }
                });
    }


    /**
     * 获取活动名称
     * */
    public static void getActivityNameList(final Activity activity, final ActivityNameIView view){
        /**
         * 显示加载对话框
         * */
        LoadDialog.show(activity);
        // Posts with no request body, so the server decides which activity names to return.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_ACTIVITY_NAME_LIST,ActivityNameResult.class)
                .subscribe(new Consumer<ActivityNameResult>() {
                    @Override
                    public void accept(@NonNull ActivityNameResult result) throws Exception {
                        LoadDialog.dismiss(activity);
                        // Only the data list reaches the view through onActivityData.
                        view.onActivityData(result.getGetDataList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        ToastUtils.longToast(AppContext.get(), R.string.text_get_activity_name_fail);
                    }
                });
    }

    /**
     * 获取代理商列表
     * */
    public static void getAgentList(final Activity activity, final AgentNameIView view){
        /**
         * 显示加载对话框
         * */
        LoadDialog.show(activity);
        // Posts with no request body; the agent list returned depends only on the server side.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_AGENT_LIST,AgentListResult.class)
                .subscribe(new Consumer<AgentListResult>() {
                    @Override
                    public void accept(@NonNull AgentListResult result) throws Exception {
                        LoadDialog.dismiss(activity);
                        // The view receives the list from getGetAgent, not the whole
                        // AgentListResult.
                        view.onAgentList(result.getGetAgent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        // Any failure shows the agent-name resource string and leaves the view
                        // uncalled.
                        ToastUtils.longToast(AppContext.get(), R.string.text_get_agent_name_fail);
                    }
                });
    }

    /**
     * 获取我的政策
     * */
    public static void getMyPolicyInfo(final Activity activity,final MyPolicyInfoIView view){
        LoadDialog.show(activity);
        // Both merType and posType are set from the same NetConfig.merType value.
        TypeRequest typeRequest = new TypeRequest();
        typeRequest.setMerType(NetConfig.merType);
        typeRequest.setPosType(NetConfig.merType);
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_MY_RATE_INFO,typeRequest,PolicyInfoRateResult.class)
                .subscribe(new Consumer<PolicyInfoRateResult>() {
                    @Override
                    public void accept(PolicyInfoRateResult data) {
                        LoadDialog.dismiss(activity);
                        // The whole PolicyInfoRateResult is handed to the view's onSuccessful.
                        view.onSuccessful(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        // Same split as getTuanyou: a ResponseException shows the server's
                        // message, any other throwable the fixed network-failure text.
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 获取POS信息
     * */
    public static void getPosModel(final Activity activity,final DevicesInfoIView view){
    }

    /**
     * 获取商户费率
     * */
    public static void getMerchantRate(final Activity activity, GetMerchantRateBean merchantBean, final MerchantRateIView view){
        LoadDialog.show(activity);
        // merchantBean is posted as given; no fields are filled in or checked here.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_MERCHANT_RATE,merchantBean, MerchantRateBean.class)
                .subscribe(new Consumer<MerchantRateBean>() {
                    @Override
                    public void accept(@NonNull MerchantRateBean merchantRateBean) throws Exception {
                        LoadDialog.dismiss(activity);
                        // The parsed MerchantRateBean goes to the view, and setMerchantRate can
                        // post the same bean type back.
                        view.onSuccess(merchantRateBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        // This is the one failure path that calls back into the view, through
                        // onFail before the toast, so the view can react to the failure; the toast
                        // is a fixed resource string whatever the cause.
                        view.onFail();
                        ToastUtils.longToast(AppContext.get(), R.string.text_get_rate_fail);
                    }
                });
    }

    /**
     * 设置下级商户机具费率信息
     * */
    public static void setMerchantSubordinateRate(final Activity activity, RateInfoBean rate, final SetMerchantRateIView view) {
        LoadDialog.show(activity);
        // The rate bean is posted as given, and the reply is parsed only as a BaseResult.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_SET_MERCHANT_SUBORDINATE_RATE,rate, BaseResult.class)
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) {
                        LoadDialog.dismiss(activity);
                        // The BaseResult is not inspected; reaching this consumer counts as
                        // success, and the view's onSuccess gets no data.
                        view.onSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            // Server-reported errors here open a CenterDialog on this activity
                            // with the message instead of a toast; other failures still show the
                            // fixed network-failure toast.
                            CenterDialog.INSTANCE.publicDialog(activity,msg);
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    , Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 设置商户费率
     * @param merchantRate
     * @param view
     */
    public static void setMerchantRate(final Activity activity, MerchantRateBean merchantRate, final SetMerchantRateIView view) {
        LoadDialog.show(activity);
        // Same flow as setMerchantSubordinateRate but posting to the merchant-rate path, and
        // server errors toast instead of opening a dialog.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_SET_MERCHANT_RATE,merchantRate, BaseResult.class)
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) {
                        LoadDialog.dismiss(activity);
                        // Success is signalled by the arrival of any BaseResult; its contents are
                        // not read.
                        view.onSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 获取信息进度
     * */
    public static void getStep(final Activity activity, StepRequest stepRequest, final GetStepIView view){
        LoadDialog.show(activity);
        // The caller builds stepRequest; it is posted unchanged and the reply is parsed into
        // StepBean.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_MY_STEP,stepRequest, StepBean.class)
                .subscribe(new Consumer<StepBean>() {
                    @Override
                    public void accept(StepBean stepBean) {
                        LoadDialog.dismiss(activity);
                        // The whole StepBean goes to the view's onSuccess.
                        view.onSuccess(stepBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        // The view gets no call on failure, so a screen waiting for step data only
                        // sees the toast.
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                   ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 删除信息流程
     * */
    public static void deleteStep(final Activity activity, DeleteStepRequest deleteStepRequest, final InTotalIView view){
        LoadDialog.show(activity);
        // The reply is parsed into StepBean but never read; the view's onSuccess takes no
        // arguments.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_DELETE_STEP,deleteStepRequest, StepBean.class)
                .subscribe(new Consumer<StepBean>() {
                    @Override
                    public void accept(StepBean stepBean) {
                        LoadDialog.dismiss(activity);
                        // Reaching this consumer is the only success check, since the parsed body
                        // is not examined.
                        view.onSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                        ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                               ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 获取个人补充信息
     * */
    public static void getMyAgentInfoSupplement(final Activity activity,final LoadListener listener){
        LoadDialog.show(activity);
        // Posts with no body, so the supplement returned depends only on the server side.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_AGENT_INFO_SUPPLEMENT, MyAgentSupplementResult.class)
                .subscribe(new Consumer<MyAgentSupplementResult>() {
                    @Override
                    public void accept(MyAgentSupplementResult data) {
                        LoadDialog.dismiss(activity);
                        // The whole MyAgentSupplementResult goes to the listener, which must cast
                        // it to use its fields.
                        listener.onLoadFinish(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 身份证OCR
     * @param activity
     * @param typeRequest
     * @param images
     * @param listener
     */
    public static void cardOCR(final Activity activity, TypeRequest typeRequest, List<File> images,
                               final LoadListener listener){
        LoadDialog.show(activity);
        // This post overload sends typeRequest together with the image files and parses the reply
        // into CardOCRResult.
        RepositoryUtils.post(NetConfig.BusinessManager.SUFFIX_OCR_CARD,typeRequest,images, CardOCRResult.class)
                .subscribe(new Consumer<CardOCRResult>() {
                    @Override
                    public void accept(CardOCRResult resul) {
                        LoadDialog.dismiss(activity);
                        // The OCR result is passed to the listener as is; no field of it is
                        // checked here.
                        listener.onLoadFinish(resul);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 开通券
     * */
    public static void openVoucher(final Activity activity, OpenVoucherRequest request,
                               final LoadListener listener){
        LoadDialog.show(activity);
        // The request is posted unchanged, and the reply is parsed only as a BaseResult.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_SET_OPEN_VOUCHER,request, BaseResult.class)
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) {
                        LoadDialog.dismiss(activity);
                        // Unlike getCityDatas, the listener here receives the server's own
                        // BaseResult rather than an empty placeholder.
                        listener.onLoadFinish(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 获取消费券说明
     * */
    public static void getVoucherExplain(final Activity activity,
                               final LoadListener listener){
        LoadDialog.show(activity);
        // Posts with no request body and parses the reply into VoucherExplainListResult.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_VOUCHER_EXPLAIN,VoucherExplainListResult.class)
                .subscribe(new Consumer<VoucherExplainListResult>() {
                    @Override
                    public void accept(VoucherExplainListResult result) {
                        LoadDialog.dismiss(activity);
                        // The whole result goes to the listener, which must cast it to read the
                        // explanation list.
                        listener.onLoadFinish(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 获取流量费
     * */
    public static void getFlowFee(final Activity activity, final FlowFeeIView view){
        LoadDialog.show(activity);
        // Posts with no request body; the fee list returned depends only on the server side.
        RepositoryUtils.post(NetConfig.Common.SUFFIX_GET_FLOWFEE,FlowFeeResult.class)
                .subscribe(new Consumer<FlowFeeResult>() {
                    @Override
                    public void accept(@NonNull FlowFeeResult result) {
                        LoadDialog.dismiss(activity);
                        // Only the data list from FlowFeeResult reaches the view through
                        // onFlowFeeList.
                        view.onFlowFeeList(result.getGetDataList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(activity);
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 获取用户是否免流
     * @param context
     * @param machineNum
     * @param agentNum
     * @param posType
     * @param view
     */
    public static void isShowFlowFee(final Activity context, String machineNum, String agentNum
            , String posType, final IsFlowFeeIView view){
        LoadDialog.show(context);
        // The request body is built from the three string arguments, each copied into its own
        // field without checks.
        IsShowFlowFeeBean isShowFlowFeeBean=new IsShowFlowFeeBean();
        isShowFlowFeeBean.setMachineNum(machineNum);
        isShowFlowFeeBean.setAgentNum(agentNum);
        isShowFlowFeeBean.setPosType(posType);
        RepositoryUtils.post(NetConfig.Common.SUFFIX_IS_GET_FLOWFEE,isShowFlowFeeBean, IsFlowFeeResult.class)
                .subscribe(new Consumer<IsFlowFeeResult>() {
                    @Override
                    public void accept(@NonNull IsFlowFeeResult result) {
                        LoadDialog.dismiss(context);
                        // Only the boolean from isFlowFee reaches the view, passed through a
                        // method also named onFlowFeeList.
                        view.onFlowFeeList(result.isFlowFee());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LoadDialog.dismiss(context);
                        // Same split as the other listener methods: server errors show the server
                        // message, other failures the fixed network-failure text, and the view is
                        // not called.
                        if (throwable instanceof ResponseException){
                            String msg = ((ResponseException) throwable).baseResult.getMsg();
                            ToastUtils.makeText(AppContext.get(),msg,Toast.LENGTH_LONG).show();
                        }else{
                            ToastUtils.makeText(AppContext.get(),"\u8bf7\u6c42\u5931\u8d25!\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38~"
                                    ,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
