import com.hikvision.dmb.SwingCardCallback;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.util.InfoUtilApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceService;

/**
 * The README's example: the host registers the device service stand-in as "INFO_SERVICE", then
 * an app calls a few jobs of the library and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        DeviceService device = DeviceService.register();
        device.values.put("getLtr303LuxValue", 120);

        System.out.println("service available: " + InfoUtilApi.isAvailable());
        InfoUtilApi.addWhiteList("com.example.app");
        System.out.println("white list: " + InfoUtilApi.getWhiteList());
        System.out.println("electric lock 1 set: " + InfoUtilApi.setElectricLock(1, true)
                + ", open: " + InfoUtilApi.getElectricLock(1));
        InfoUtilApi.swingCard(new SwingCardCallback.Stub() {
            @Override
            public void getInfo(String info) {
                System.out.println("card swiped: " + info);
            }
        });
        device.swipe("card:1234");

        System.out.println("execCommand: " + InfoSystemApi.execCommand("getprop ro.serialno"));
        InfoSystemApi.openAdb();
        System.out.println("device saw: " + device.requests + ", adb status " + device.values.get("getAdbStatus"));

        InfoDisplayApi.setBacklightValue(75);
        System.out.println("backlight: " + InfoDisplayApi.getBacklightValue()
                + ", light sensor: " + InfoDisplayApi.getLtr303LuxValue() + " lux");
    }
}
