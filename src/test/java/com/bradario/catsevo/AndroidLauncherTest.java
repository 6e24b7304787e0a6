package com.bradario.catsevo;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void starts() {
        ActivityController<AndroidLauncher> c = Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertNotNull(c.get());
        c.pause().stop().destroy();
    }
}
