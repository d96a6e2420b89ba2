/*
 * Robolectric tests of the new-agent forms' camera scans and photo slots. setUp starts a loopback
 * HttpServer that answers the ID-card and bank-card OCR paths with fixed JSON, and points
 * NetConfig.BASE_URL at it. It also sets the image requirement and grants the camera permission.
 * Each scan or slot tap starts the camera, photograph answers it with a small bitmap, and the test
 * waits for the recognised text to fill the fields. tearDown stops the server and restores the
 * base URL.
 */
package com.ixvaza.xagent.businessmanager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ixvaza.xagent.*;
import com.ixvaza.xagent.businessmanager.adapter.UploadMerchantUserPhotoAdapter;
import com.ixvaza.xagent.component.common.NetConfig;
import com.ixvaza.xagent.kernel.data.storage.UserPreference;
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentOneActivity;
import com.ixvaza.xagent.mine.ui.activity.auth.AddNewAgentPersonTwoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.ixvaza.xagent.TestServer.text;

/**
 * The photo slots and card scans the new-agent forms reach through their host. The server
 * stand-in reads no text off a picture, so here the OCR paths answer what a recogniser would.
 */
@RunWith(RobolectricTestRunner.class)
public class OCRandPhotoActivityTest {

    private HttpServer recogniser;
    private String previousUrl;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and binding to loopback keeps the server
        // local.
        recogniser = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Contexts are registered before start(), so the first request already finds its answer.
        answer("/basics/idCardOcr.do", "{\"code\":200,\"name\":\"张三\",\"idNumber\":\"11010519491231002X\",\"startDate\":\"20200101\",\"endDate\":\"20400101\"}");
        answer("/ocr/getBankCard.do", "{\"code\":200,\"cardNum\":\"6222021234567890123\"}");
        recogniser.start();
        // The old base URL is kept so tearDown can restore it, and the static change does not
        // reach later tests.
        previousUrl = NetConfig.BASE_URL;
        NetConfig.BASE_URL = "http://127.0.0.1:" + recogniser.getAddress().getPort();
        // The form reads its photo slots from this requirement, so it has to be stored before the
        // screen is built.
        UserPreference.Companion.putImgRequire("{\"geRen\":{\"one\":{},\"two\":{}}}");
        // With the permission granted, a scan starts the camera directly, and photograph can pick
        // up that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        recogniser.stop(0);
        NetConfig.BASE_URL = previousUrl;
    }

    @Test
    public void scansAndSlotPhotosFillTheFormsFieldsAndSlots() {
        AddNewAgentOneActivity one = Robolectric.buildActivity(AddNewAgentOneActivity.class).setup().get();
        one.findViewById(R.id.id_activity_add_merchant_personal_scan_idcard).performClick();
        photograph(one);
        TestServer.await(() -> "张三".equals(text(one, R.id.id_activity_auth_agent_legal_person)));
        assertEquals("11010519491231002X", text(one, R.id.id_activity_auth_cardholder_idcard));
        RecyclerView list = one.findViewById(R.id.id_activity_add_agent_one_recycler_view);
        UploadMerchantUserPhotoAdapter slots = (UploadMerchantUserPhotoAdapter) list.getAdapter();
        // The front-side scan also fills slot 0 with the picture, marks it changed and saves it
        // under a path ending in sfz.jpg.
        assertTrue(slots.getItem(0).getBitmap() != null && slots.getItem(0).isChanged());
        assertTrue(slots.getItem(0).getPath().endsWith("sfz.jpg"));

        // A tap on the back-side slot: take a picture, which reads the validity dates.
        UploadMerchantUserPhotoAdapter.ViewHolder holder = slots.createViewHolder(list, 0);
        slots.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // take a picture
        photograph(one);
        // The back-side picture is sent for recognition, and its reply fills the validity end date
        // and start date.
        TestServer.await(() -> "20400101".equals(text(one, R.id.id_activity_add_personal_end_time)));
        assertEquals("20200101", text(one, R.id.id_activity_add_personal_start_time));
        assertTrue(slots.getItem(1).getBitmap() != null);

        // The bank-card screen is given a merNo, as it would receive from the step before it.
        Intent i = new Intent(one, AddNewAgentPersonTwoActivity.class).putExtra("merNo", "A10005");
        AddNewAgentPersonTwoActivity two = Robolectric.buildActivity(AddNewAgentPersonTwoActivity.class, i).setup().get();
        two.findViewById(R.id.id_activity_add_merchant_personal_scan_card).performClick();
        photograph(two);
        TestServer.await(() -> "6222021234567890123".equals(text(two, R.id.id_activity_add_personal_bank_card)));
    }

    /** Answers the camera the screen started with a small picture. */
    private static void photograph(Activity a) {
        // Reads and consumes the camera request, so each photograph answers only the latest scan.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An image-capture result carries a thumbnail bitmap under data. An 8×8 bitmap is enough
        // for the screen to upload.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    private void answer(String path, String json) {
        recogniser.createContext(path, exchange -> {
            // The request body is drained before replying so the upload is fully read.
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            // The content length is set to the exact byte count, and closing the body stream
            // completes the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
