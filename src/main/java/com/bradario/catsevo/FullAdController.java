/*
 * Gates full-screen ads by time. A DarkTimer set to RESET_TIME marks an ad as showable when it
 * finishes, and update feeds it frame time only while no ad is pending. show displays one ad
 * through ActionResolver and clears the flag, so timing resumes.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Gdx;
import com.bradario.catsevo.other.DarkTimer;

public class FullAdController {
    private static FullAdController ins;
    public static long RESET_TIME = 300;//sec

    private DarkTimer timer;
    private boolean canShow = false;

    public FullAdController() {
        ins = this;
        timer = new DarkTimer(RESET_TIME, new DarkTimer.TimerListener() {
            @Override
            public void onFinish() {
                canShow = true;
            }

            @Override
            public void onUpdate(float elapsedSec) {

            }
        });
        updateRemote();
    }

    public void update() {
        if (!canShow) timer.update(Gdx.graphics.getDeltaTime());
    }

    public static void show() {
        if (ins.canShow) {
            ActionResolver.showFull();
            ins.canShow = false;
        }
    }

    private void updateRemote() {
        IRemoteConfig rc = ActionResolver.getRemoteConfig();
        if (rc == null) return;
        // The remote value replaces the default, and with no remote config the default stays.
        ins.timer.setMaxTimerValue(rc.getLong(Const.FULL_AD_RESET_TIME));
    }
}
