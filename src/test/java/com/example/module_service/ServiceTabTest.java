/*
 * A Robolectric test for the service tab's two linked lists. The main screen starts, and an
 * EventBus event switches to the service tab. A click on the third category in the left menu must
 * then scroll the right-hand list so that this category's header is on top, and it must recolour
 * the clicked entry. The controller is kept in a field so that tearDown can take the activity
 * through pause, stop and destroy before it closes the driver.
 */
package com.example.module_service;

import android.widget.ListView;
import android.widget.TextView;

import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.main.MainActivity;
import com.example.zkdj.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a short screen, so that the six categories need scrolling
@Config(qualifiers = "h380dp")
public class ServiceTabTest {

    private AppDriver app;
    /**
     * Stays null if a test fails before it starts the main screen, which is why tearDown checks it
     * before destroying.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        app.close();
    }

    @Test
    public void menuEntryScrollsToItsCategory() throws Exception {
        main = app.startMain();
        // what the home shortcuts 82-87 post
        EventBus.getDefault().post(new EventChangeFragmnet("2"));
        final ListView menu = (ListView) main.get().findViewById(R.id.lv_menu);
        final ListView service = (ListView) main.get().findViewById(R.id.lv_service);
        // The click below takes the menu's child view at index 2. That child exists only once
        // layout has attached more than two rows, so the await also requires the child count. The
        // count of 6 means the adapter has all six categories.
        AppDriver.await(() -> menu.isShown() && menu.getAdapter().getCount() == 6 && menu.getChildCount() > 2);
        assertTrue(AppDriver.screenText(main.get()).contains("爱心援助"));

        // Position 2 and id 2 select the third category, which the assertions below expect to be
        // the employment entry.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        AppDriver.await(() -> service.getFirstVisiblePosition() == 2);
        // Child 0 is the topmost row that is drawn. Once the first visible position is 2, its
        // header must carry the same text as the clicked menu entry.
        TextView top = (TextView) service.getChildAt(0).findViewById(R.id.blank);
        TextView entry = (TextView) menu.getChildAt(2).findViewById(R.id.item_name);
        assertEquals("就业服务", entry.getText().toString());
        assertEquals(entry.getText().toString(), top.getText().toString());
        // The selected menu entry is drawn in the primary colour, read from resources so that the
        // theme value is compared.
        assertEquals(main.get().getResources().getColor(R.color.colorPrimary), entry.getCurrentTextColor());
        AppDriver.savePng(main.get(), new File("target/service-tab.png"));
    }
}
