/*
 * Robolectric tests of CommonApi's static calls, each made from a MessagesActivity host against
 * the TestServer rule. Each callback records its result in got under its own key, and the tests
 * wait until the expected number of keys has arrived. Two failure tests change the base URL: one
 * points it at a server that rejects every request with a message, the other at a port with no
 * listener. Both check the toast, dialog or view callback each call produces.
 */
package com.ixvaza.xagent.common.api;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.agentmanager.repository.bean.AgentInfo;
import com.ixvaza.xagent.businessmanager.repository.bean.GetMerchantRateBean;
import com.ixvaza.xagent.businessmanager.repository.bean.MerchantRateBean;
import com.ixvaza.xagent.businessmanager.repository.bean.RateInfoBean;
import com.ixvaza.xagent.businessmanager.repository.bean.StepBean;
import com.ixvaza.xagent.businessmanager.repository.bean.request.DeleteStepRequest;
import com.ixvaza.xagent.businessmanager.repository.bean.request.StepRequest;
import com.ixvaza.xagent.businessmanager.repository.bean.request.TypeRequest;
import com.ixvaza.xagent.businessmanager.view.MerchantRateIView;
import com.ixvaza.xagent.common.bean.OpenVoucherRequest;
import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.component.common.SettingPreference;
import com.ixvaza.xagent.devicesmanager.repository.bean.response.ActListResult;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.kernel.network.LoadListener;
import com.ixvaza.xagent.main.repository.bean.response.TuanyouResponse;
import com.ixvaza.xagent.main.ui.activity.MessagesActivity;
import com.ixvaza.xagent.mine.repository.bean.response.MyAgentSupplementResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each CommonApi call from a screen of the app against the server stand-in: its result reaches its
 * view, and its failure shows. refreshUserInfo runs in MainActivityJobsTest, getPosModel is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonApiTest {

    @Rule public final TestServer server = new TestServer();

    /**
     * Keys are distinct per call, so the size reached tells how many callbacks have run. A shared
     * key would leave the wait short.
     */
    private final Map<String, Object> got = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() {
        // merType is static and must be set before any call reads it.
        NetConfig.merType = "4";
        activity = Robolectric.buildActivity(MessagesActivity.class).setup().get();
    }

    @Test
    public void readCallsHandTheirResultToTheirView() {
        // This form takes no callback and stores the city list in SettingPreference, so the test
        // polls for that list.
        CommonApi.getCityDatas();
        TestServer.await(() -> SettingPreference.getCityList() != null);
        assertEquals("广东省", SettingPreference.getCityList().get(0).getName());

        CommonApi.getCityDatas(activity, put("city"));
        CommonApi.getTuanyou(activity, put("tuanyou"));
        CommonApi.getAddAgentPhotoInfo(activity, put("photo"));
        CommonApi.getActList(activity, list -> got.put("act", list), "A10001");
        CommonApi.getActivityNameList(activity, list -> got.put("names", list));
        CommonApi.getAgentList(activity, list -> got.put("agents", list));
        CommonApi.getMyPolicyInfo(activity, data -> got.put("policy", data));
        CommonApi.getMyAgentInfoSupplement(activity, put("supplement"));
        CommonApi.getVoucherExplain(activity, put("voucher"));
        CommonApi.getFlowFee(activity, list -> got.put("flowFee", list));
        CommonApi.isShowFlowFee(activity, "SN00000001", "A10001", "4", flag -> got.put("isFlowFee", flag));
        // Eleven calls give eleven keys, and the loading dialog must also be closed before results
        // are read.
        TestServer.await(() -> got.size() == 11 && !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("https://partner-app.example/tuanyou?agentNum=A10001", ((TuanyouResponse) got.get("tuanyou")).getUrl());
        // The photo-info call stores its answer as the image requirement, which must contain the
        // enterprise key.
        assertTrue(UserPreference.Companion.getImgRequire().contains("qiYe"));
        List<?> acts = (List<?>) got.get("act");
        assertEquals(2, acts.size());
        assertEquals("电签激活返现", ((ActListResult.ActListBean) acts.get(0)).getActName());
        assertEquals(Arrays.asList("电签激活返现", "电签达标奖励", "传统POS激活返现", "MPOS首刷奖励"), got.get("names"));
        assertEquals("华南通讯", ((AgentInfo) ((List<?>) got.get("agents")).get(0)).getAgentName());
        assertEquals("星河通讯", ((MyAgentSupplementResult) got.get("supplement")).getAgentInfo().getAgentName());
        assertEquals(2, ((List<?>) got.get("flowFee")).size());
        assertEquals("1", got.get("isFlowFee"));
    }

    @Test
    public void writeCallsReachTheServer() throws IOException {
        RateInfoBean rate = new RateInfoBean();
        rate.setAgentNum("A10002");
        OpenVoucherRequest voucher = new OpenVoucherRequest();
        voucher.setType("4");
        voucher.setAgentNum("A10002");
        CommonApi.getStep(activity, new StepRequest("1"), step -> got.put("step", step));
        CommonApi.setMerchantSubordinateRate(activity, rate, () -> got.put("subordinateRate", true));
        CommonApi.setMerchantRate(activity, new MerchantRateBean(), () -> got.put("merchantRate", true));
        CommonApi.getMerchantRate(activity, new GetMerchantRateBean(), rateView());
        CommonApi.openVoucher(activity, voucher, put("voucher"));
        CommonApi.cardOCR(activity, new TypeRequest(), Collections.singletonList(File.createTempFile("idcard", ".jpg")), put("ocr"));
        // Six calls give six keys: step, subordinateRate, merchantRate, rate, voucher and ocr.
        TestServer.await(() -> got.size() == 6);
        assertEquals("M20001", ((StepBean) got.get("step")).getObjNo());
        // Under rate, getMerchantRate's view received a bean through onSuccess, not onFail.
        assertTrue(got.get("rate") instanceof MerchantRateBean);

        // After the delete the saved entry is gone.
        CommonApi.deleteStep(activity, new DeleteStepRequest("M20001", "1"),
                () -> CommonApi.getStep(activity, new StepRequest("1"), step -> got.put("after", step)));
        TestServer.await(() -> got.containsKey("after") && !ShadowDialog.getLatestDialog().isShowing());
        // With the entry deleted, the returned step has no objNo.
        assertNull(((StepBean) got.get("after")).getObjNo());
    }

    @Test
    public void aRejectionShowsTheServersMessage() throws IOException {
        HttpServer rejecting = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets HTTP 200 with a body whose code is 500. The failure therefore comes from
        // the body's code, and its msg is what the user sees.
        rejecting.createContext("/", exchange -> {
            byte[] reply = "{\"code\":500,\"msg\":\"系统维护中\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        rejecting.start();
        NetConfig.BASE_URL = "http://127.0.0.1:" + rejecting.getAddress().getPort();
        try {
            assertFailures("系统维护中");
        } finally {
            rejecting.stop(0);
        }
    }

    @Test
    public void anUnreachableServerShowsTheGenericText() throws IOException {
        // Nothing listens on loopback port 1, so each request fails to connect and no message ever
        // arrives.
        NetConfig.BASE_URL = "http://127.0.0.1:1";
        assertFailures(null);
    }

    /** Each call fails: msg (null: unreachable) or the call's own text shows; only getMerchantRate tells its view. */
    private void assertFailures(String msg) throws IOException {
        // A message from the server wins. Without one, the fixed network text is expected.
        String generic = msg != null ? msg : "请求失败!请检查网络是否正常~";
        String names = activity.getString(R.string.text_get_activity_name_fail);
        File photo = File.createTempFile("idcard", ".jpg");
        // Some calls show their own string resource whatever the server said, and getActList and
        // getActivityNameList share one text.
        assertEquals(activity.getString(R.string.text_get_region_info_fail), toastOf(() -> CommonApi.getCityDatas(activity, put("city"))));
        assertEquals(generic, toastOf(() -> CommonApi.getTuanyou(activity, put("tuanyou"))));
        assertEquals(activity.getString(R.string.home_get_photo_info_fail), toastOf(() -> CommonApi.getAddAgentPhotoInfo(activity, put("photo"))));
        assertEquals(names, toastOf(() -> CommonApi.getActList(activity, list -> got.put("act", list), "A10001")));
        assertEquals(names, toastOf(() -> CommonApi.getActivityNameList(activity, list -> got.put("names", list))));
        assertEquals(activity.getString(R.string.text_get_agent_name_fail), toastOf(() -> CommonApi.getAgentList(activity, list -> got.put("agents", list))));
        assertEquals(activity.getString(R.string.text_get_rate_fail), toastOf(() -> CommonApi.getMerchantRate(activity, new GetMerchantRateBean(), rateView())));
        assertEquals(generic, toastOf(() -> CommonApi.getMyPolicyInfo(activity, data -> got.put("policy", data))));
        assertEquals(generic, toastOf(() -> CommonApi.setMerchantRate(activity, new MerchantRateBean(), () -> got.put("merchantRate", true))));
        assertEquals(generic, toastOf(() -> CommonApi.getStep(activity, new StepRequest("1"), step -> got.put("step", step))));
        assertEquals(generic, toastOf(() -> CommonApi.deleteStep(activity, new DeleteStepRequest("M20001", "1"), () -> got.put("deleted", true))));
        assertEquals(generic, toastOf(() -> CommonApi.getMyAgentInfoSupplement(activity, put("supplement"))));
        assertEquals(generic, toastOf(() -> CommonApi.cardOCR(activity, new TypeRequest(), Collections.singletonList(photo), put("ocr"))));
        assertEquals(generic, toastOf(() -> CommonApi.openVoucher(activity, new OpenVoucherRequest(), put("voucher"))));
        assertEquals(generic, toastOf(() -> CommonApi.getVoucherExplain(activity, put("explain"))));
        assertEquals(generic, toastOf(() -> CommonApi.getFlowFee(activity, list -> got.put("flowFee", list))));
        assertEquals(generic, toastOf(() -> CommonApi.isShowFlowFee(activity, "SN00000001", "A10001", "4", flag -> got.put("isFlowFee", flag))));
        // setMerchantSubordinateRate shows a rejection in a dialog instead of a toast.
        assertEquals(msg == null ? generic : null, toastOf(() -> CommonApi.setMerchantSubordinateRate(activity, new RateInfoBean(), () -> got.put("rate", true))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(msg != null, dialog.isShowing());
        if (msg != null) assertEquals(msg, ((TextView) dialog.findViewById(R.id.id_uikit_dialog_overall_content)).getText().toString());
        // No success callback ran, and getMerchantRate's onFail is the only failure callback, so
        // rateFail must be the only key.
        assertEquals(Collections.singleton("rateFail"), got.keySet());
    }

    /** Runs a call and waits until its loading dialog closes: the toast it showed, or null. */
    private static String toastOf(Runnable call) {
        // The count is taken before the call, so a toast left by an earlier call is not mistaken
        // for this call's toast.
        int toasts = ShadowToast.shownToastCount();
        call.run();
        // Each call must show its loading dialog synchronously, before the request finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestServer.requestDone();
        // The latest toast text is returned only if the count rose during this call.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    private LoadListener put(String key) {
        return result -> got.put(key, result);
    }

    /**
     * Success is recorded under rate and failure under rateFail, so the tests can tell which path
     * getMerchantRate took.
     */
    private MerchantRateIView rateView() {
        return new MerchantRateIView() {
            @Override
            public void onSuccess(MerchantRateBean bean) {
                got.put("rate", bean);
            }

            @Override
            public void onFail() {
                got.put("rateFail", true);
            }
        };
    }
}
