package com.hikvision.smarteyes.smartdev;

import static org.junit.Assert.assertEquals;

import com.hikvision.smarteyes.aidl.FaceRemoteInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceDebugTest {

    @Test
    public void showDebugLogPassesTheFlagAndStartsNoUpgrade() {
        // Records each call to the service; no face service behaviour is needed here.
        List<String> calls = new ArrayList<>();
        FaceRemoteInterface service = (FaceRemoteInterface) Proxy.newProxyInstance(
                FaceRemoteInterface.class.getClassLoader(), new Class<?>[]{FaceRemoteInterface.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return method.getReturnType() == int.class ? 0 : null;
                });
        ShadowServiceManager.addBinderService("SMARTFACE_SERVICE", FaceRemoteInterface.class, service);

        ClientConnection.getInstance().showDebugLog(true);
        ClientConnection.getInstance().showDebugLog(false);

        assertEquals(Arrays.asList("showDebugLog[true]", "showDebugLog[false]"), calls);
    }
}
