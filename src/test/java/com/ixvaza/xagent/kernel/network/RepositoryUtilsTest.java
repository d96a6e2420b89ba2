/*
 * Checks RepositoryUtils.post end to end against the TestServer rule. Each call is blocked on with
 * TestServer.awaitResult, which returns a two-slot array: the parsed bean in the first slot and
 * the error in the second. A reply the server accepts must fill the bean and leave no error. A
 * request the server refuses must come back as a ResponseException that carries the server's code
 * and message.
 */
package com.ixvaza.xagent.kernel.network;

import com.ixvaza.xagent.TestServer;
import com.ixvaza.xagent.mine.repository.bean.ValidationBean;
import com.ixvaza.xagent.mine.repository.bean.response.LoginResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RepositoryUtils against the server stand-in: a good reply becomes the bean, a failing code a ResponseException. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryUtilsTest {

    @Rule public final TestServer server = new TestServer();

    @Test
    public void aGoodReplyIsParsedIntoTheBean() {
        Object[] result = TestServer.awaitResult(RepositoryUtils.post("/adminInfo/getAgentInfo.do", LoginResult.class));
        // The second slot is the error, and null means the reply parsed without a failure.
        assertNull(result[1]);
        LoginResult login = (LoginResult) result[0];
        assertEquals("2", login.getMsgCount());
        assertEquals("1", login.isDQ());
        assertEquals("星河通讯", login.getAdminInfo().getAgentName());

        // The body goes as JSON: the server reads adminName from it (that login phone is taken).
        Object[] check = TestServer.awaitResult(RepositoryUtils.post("/agentInfo/getAdminName.do",
                Collections.singletonMap("adminName", "13800000002"), ValidationBean.class));
        assertEquals("1", ((ValidationBean) check[0]).getStatus());
    }

    @Test
    public void aFailingCodeBecomesResponseExceptionWithTheServersMessage() {
        // This first request only primes the server so that the identical second one is refused as
        // too frequent, and its own result is ignored.
        TestServer.awaitResult(RepositoryUtils.post("/basics/getForGetSmsCode.do", Collections.singletonMap("phone", "13800000000"), LoginResult.class));
        Object[] result = TestServer.awaitResult(RepositoryUtils.post("/basics/getForGetSmsCode.do", Collections.singletonMap("phone", "13800000000"), LoginResult.class));
        assertTrue(result[1] instanceof ResponseException);
        ResponseException exception = (ResponseException) result[1];
        // The exception keeps the server's whole base result, so both the numeric code and the
        // message text can be checked.
        assertEquals(5000, exception.baseResult.getCode());
        assertEquals("验证码发送太频繁，请稍后再试", exception.baseResult.getMsg());
    }
}
