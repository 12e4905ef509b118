package com.valneria.feelings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsContentThenOpensTabs() {
        MainActivity main = launch();
        Const constants = Const.getInstance();
        waitFor(() -> main.startButton.isEnabled());
        assertEquals(60, constants.statusCode);
        assertEquals(66, constants.ids.size());
        assertEquals(Integer.valueOf(10), constants.ids.get(9));
        assertEquals(Integer.valueOf(9999), constants.ids.get(10));
        assertEquals(Integer.valueOf(11), constants.ids.get(11));
        assertEquals(Integer.valueOf(9999), constants.ids.get(65));
        main.startButton.performClick();
        SecondActivity tabs = opened(main, SecondActivity.class);
        assertNotNull(tabs.findViewById(R.id.tabs));
    }

    @Test
    public void missingContentTellsTheUser() {
        content = null;
        MainActivity main = launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(main.startButton.isEnabled());
        assertTrue(Const.getInstance().ids.isEmpty());
    }
}
