/*
 * Starts CooperationPartnerActivity with agentNum, agentName and linkPhone extras and checks that
 * each value appears after its own label in its own view.
 */
package com.ixvaza.xagent.businessmanager.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.ixvaza.xagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static com.ixvaza.xagent.TestServer.text;

/** One partner: the number, name and phone the query list passes. */
@RunWith(RobolectricTestRunner.class)
public class CooperationPartnerActivityTest {

    @Test
    public void showsThePartnerItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooperationPartnerActivity.class)
                .putExtra("agentNum", "A10002").putExtra("agentName", "华南通讯").putExtra("linkPhone", "13800000002");
        Activity partner = Robolectric.buildActivity(CooperationPartnerActivity.class, intent).setup().get();
        // TestServer.text reads a view's text, and each expected string is the label, a full-width
        // colon and the raw extra with nothing trimmed.
        assertEquals("代理商编号：A10002", text(partner, R.id.id_activity_cooperation_partner_num));
        assertEquals("代理商名称：华南通讯", text(partner, R.id.id_activity_cooperation_partner_name));
        assertEquals("联系电话：13800000002", text(partner, R.id.id_activity_cooperation_partner_phone));
    }
}
