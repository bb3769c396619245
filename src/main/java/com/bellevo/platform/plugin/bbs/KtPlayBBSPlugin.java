package com.bellevo.platform.plugin.bbs;

import com.ktplay.open.KTPlay;

/**
 * Hands the calls on to the KTPlay community SDK and turns its status events into the
 * KtPlayListener callbacks.
 */
public class KtPlayBBSPlugin implements KtPlayPlugin {

    @Override
    public void show() {
        KTPlay.show();
    }

    @Override
    public void onStatusChanged(KtPlayListener ktPlayListener) {
        KTPlay.setOnStatusChangedListener(status -> {
            switch (status) {
                case KTPlay.STATUS_NEWS:
                    ktPlayListener.hasNews();
                    break;
                case KTPlay.STATUS_SOUND_START:
                    ktPlayListener.onSoundStart();
                    break;
                case KTPlay.STATUS_SOUND_STOP:
                    ktPlayListener.onSoundStop();
                    break;
                default:
                    break;
            }
        });
    }

}
