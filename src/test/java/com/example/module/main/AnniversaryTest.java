/*
 * Checks the reminder for the day a member joined the party, shown when the main screen starts.
 * Every test gets the same party-date answer: a name, a join date of 2001-07-01, a branch and a
 * picture. One test opens the e-card from the reminder and checks its texts. The other sets the
 * no-remind mark, closes the dialog and starts the app again, expecting the date to be asked for
 * once more with no reminder shown.
 */
package com.example.module.main;

import android.app.AlertDialog;
import android.content.Intent;

import com.example.module.main.anniversary.ECardActivity;
import com.example.zkdj.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnniversaryTest {

    private static final String PARTY_DATE = "www.api-host.example/api/AppEnum/CheckPartyDate";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.backend.reply(PARTY_DATE, "{\"Type\":1,\"Data\":{\"Name\":\"张三\",\"PartyDate\":\"2001-07-01 10:00:00\",\"GroupName\":\"第一党支部\",\"Img\":\"upload/1001.jpg\"}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Gives the latest alert dialog only while it is showing, so a closed dialog counts as no
     * reminder for both the waits and the last assertion.
     */
    private AlertDialog reminder() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void partyBirthdayReminderOpensTheECard() {
        // the device plays the card's music as any sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        app.startMain();
        AppDriver.await(() -> reminder() != null);
        // The party-date request must carry the sign in its Aspxauth header.
        assertEquals("test-sign", app.backend.last(PARTY_DATE).headers.get("Aspxauth"));
        assertTrue(Devices.text(reminder()).contains("今天是您的入党纪念日"));

        reminder().getWindow().findViewById(R.id.showDetailBtn).performClick();
        Intent card = AppDriver.nextStarted();
        assertEquals(ECardActivity.class.getName(), card.getComponent().getClassName());
        String shown = AppDriver.screenText(AppDriver.launch(card).get());
        assertTrue(shown, shown.contains("亲爱的张三"));
        // PartyDate 2001-07-01 10:00:00 appears as 2001年07月01日, the date alone in year, month and
        // day form.
        assertTrue(shown, shown.contains("2001年07月01日你光荣的加入中国共产党"));
    }

    @Test
    public void noRemindTodayKeepsTheNextStartQuiet() {
        app.startMain();
        AppDriver.await(() -> reminder() != null);
        AlertDialog first = reminder();
        // The no-remind mark is set before closing, so closing alone is not what keeps the next
        // start quiet.
        first.getWindow().findViewById(R.id.noRemindIv).performClick();
        first.getWindow().findViewById(R.id.closeIv).performClick();
        assertFalse(first.isShowing());

        app.startMain();
        // Waits for the second start's own party-date request, so the absence of the reminder is
        // checked after the app has asked again; the next wait lets the answer be handled.
        AppDriver.await(() -> app.backend.requests().stream().filter(r -> r.key.equals(PARTY_DATE)).count() == 2);
        AppDriver.await(() -> true);
        assertEquals(null, reminder());
    }
}
