/*
 * Connects card-swipe messages from InfoUtilApi to one app-level CardCallback. init registers a
 * single SwingCardCallback stub. For each swipe string, the stub takes the second colon-separated
 * part and passes it to whatever callback is set at that moment. destroy unregisters the stub and
 * clears it so a later init can register a fresh one. setCardCallback can be called before or
 * after init, because the stub reads the field on every swipe.
 */
package com.talvatec.card;

import android.os.RemoteException;

import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.util.InfoUtilApi;

public class CardUtils {

    private static SwingCardCallback swingCardCallback;
    /**
     * Volatile because the swipe stub reads this on the thread that delivers the swipe, which need
     * not be the thread that set it.
     */
    private static volatile CardCallback cardCallback;


    public static void setCardCallback(CardCallback cardCallback) {
        CardUtils.cardCallback = cardCallback;
    }

    public static void init() {
        // Registers once; later calls leave the existing registration alone until destroy.
        if (swingCardCallback == null) {
            swingCardCallback = new SwingCardCallback.Stub() {
                @Override
                public void getInfo(String info) throws RemoteException {
                    // A local copy makes the null check and the call see the same reference, even
                    // if setCardCallback runs in between.
                    CardCallback callback = cardCallback;
                    if (callback != null)
                        callback.onResult(info.split(":")[1]);
                }
            };
            InfoUtilApi.swingCard(swingCardCallback);
        }
    }

    public static void destroy() {
        InfoUtilApi.unregisterSwingCard(swingCardCallback);
        swingCardCallback = null;
    }
}
