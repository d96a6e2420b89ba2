/*
 * Tests the agent and card-auth models directly against TestServer, without any screens. Each
 * call's Observable is waited on through TestServer.awaitResult. value() unwraps calls that must
 * succeed, and error() unwraps calls that must fail with a ResponseException. The rule gives each
 * test a fresh server and store, so an agent added in one test never shows in another.
 */
package com.ixvaza.xagent;

import com.ixvaza.xagent.agentmanager.model.impl.AgentManagerIModelImpl;
import com.ixvaza.xagent.agentmanager.repository.bean.NextAgentInfo;
import com.ixvaza.xagent.agentmanager.repository.bean.request.AddAgentRequest;
import com.ixvaza.xagent.common.bean.Container;
import com.ixvaza.xagent.kernel.network.ResponseException;
import com.ixvaza.xagent.mine.model.impl.AuthIModelImpl;
import com.ixvaza.xagent.mine.repository.bean.CardBin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's models against the server stand-in: a paged filtered list, an add a later list shows, rejected requests. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Rule public final TestServer server = new TestServer();

    private final AgentManagerIModelImpl agents = new AgentManagerIModelImpl();
    private final AuthIModelImpl auth = new AuthIModelImpl();

    @Test
    public void partnersArePagedAndFilteredByName() {
        // Page 0 with the name filter gives the two matching agents in this order. Page 1 of the
        // same filter is empty, and page 0 with no filter holds all four agents.
        assertEquals(Arrays.asList("华南通讯", "南山通讯器材"), names(value(agents.getAgentList(0, "通讯")).getGetDataList()));
        assertTrue(value(agents.getAgentList(1, "通讯")).getGetDataList().isEmpty());
        assertEquals(4, value(agents.getAgentList(0, null)).getGetDataList().size());
    }

    @Test
    public void anAddedAgentShowsInTheLaterListAndDetails() throws Exception {
        AddAgentRequest request = new AddAgentRequest();
        request.setAgentName("海岸通讯");
        request.setLinkPhone("13900000021"); // the login account, as the forms send it
        request.setLinkMan("吴军");
        // A real temporary file with three bytes gives the add request a photo part to upload.
        File photo = File.createTempFile("sfz", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The server assigns the agent number. The test then finds the agent both by name and by
        // that number.
        String agentNum = value(agents.addAgent(request, Collections.singletonList(photo))).getAgentNum();

        List<NextAgentInfo> found = value(agents.getAgentList(0, "海岸")).getGetDataList();
        assertEquals(Collections.singletonList("海岸通讯"), names(found));
        assertEquals(agentNum, found.get(0).getAgentNum());
        // The details arrive as nested containers. This is the first group, and its first row's
        // text is the agent name.
        Container basics = value(agents.getAgentDetailed(agentNum)).getGetDataList().get(0);
        assertEquals("海岸通讯", basics.getGetDataList().get(0).getText());
        // The same login phone can't be bound again.
        assertEquals("该账号已绑定", error(agents.bindAgent("13900000021", "海岸通讯", "secret1")).baseResult.getMsg());
    }

    @Test
    public void aCreditCardNeedsTheSmsCodeSentToItsPhone() {
        CardBin bin = value(auth.getBankBin("6225751234567890")).getCardBin();
        assertEquals("招商银行", bin.getBankName());
        assertEquals("信用卡", bin.getCardType());

        value(auth.sendSMS("13900000031", 1));
        String code = TestServer.server().smsCode("13900000031");
        // Adds one modulo 1000000 and pads to six digits, so the code is wrong but keeps its
        // format: "123456" becomes "123457" and "999999" becomes "000000".
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        ResponseException rejected = error(auth.onAuthCard("吴军", "440305199202023456", "6225751234567890", "13900000031", wrong, null));
        assertEquals(500, rejected.baseResult.getCode());
        assertEquals("验证码错误", rejected.baseResult.getMsg());
        // The correct code still passes after the rejected attempt.
        value(auth.onAuthCard("吴军", "440305199202023456", "6225751234567890", "13900000031", code, null));
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(Observable<T> observable) {
        Object[] result = TestServer.awaitResult(observable);
        assertNull(String.valueOf(result[1]), result[1]);
        return (T) result[0];
    }

    private static ResponseException error(Observable<?> observable) {
        // A value, or an error of any other type, fails the test and shows that error's text.
        Object[] result = TestServer.awaitResult(observable);
        assertTrue(String.valueOf(result[1]), result[1] instanceof ResponseException);
        return (ResponseException) result[1];
    }

    private static List<String> names(List<NextAgentInfo> agents) {
        List<String> names = new ArrayList<>();
        for (NextAgentInfo agent : agents) names.add(agent.getAgentName());
        return names;
    }
}
