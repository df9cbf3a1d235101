/*
 * Gives access to device capability and hardware information by forwarding each query to an
 * IInfoCapability service that InfoManager supplies. The single instance comes from getInstance;
 * every query method then calls getService to fetch the service again, writes a debug log line,
 * and delegates the call. When anything throws, including a NullPointerException because no
 * service was returned, the error is printed and the method returns null, or false for
 * isDecodeResolutionValid. getDefSadpStatus is the one method that reshapes the result: it maps
 * every outcome to "0" or "1". Nothing is cached between queries apart from the last service
 * reference.
 */
package com.hikvision.dmb.capability;

import android.util.Log;

import com.hikvision.dmb.IInfoCapability;
import com.hikvision.dmb.InfoManager;
import com.hikvision.dmb.VideoCapability;

public class InfoCapabilityManager {
	/**
	 * Marker for an unsupported feature; only getDefSadpStatus compares against it, and it is the
	 * only service value that method passes through.
	 */
	private static final String DEFAULT_NOT_SUPPORT = "0";
	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	static InfoCapabilityManager mInstance = null;
	private final static String TAG = "InfoCapabilityManager";
	/**
	 * Overwritten on every getService call; if the lookup throws, the previous reference stays and
	 * is returned, which is null if no lookup has ever succeeded.
	 */
	private static IInfoCapability mService = null;
	/**
	 * Returned by getDefSadpStatus for any value other than "0" and whenever the query fails.
	 */
	private static final String DEFAULT_SUPPORT = "1";
	
	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private InfoCapabilityManager() {
	}
	
	/**
	 * The outer null check skips locking once the instance exists; the second check inside the
	 * lock stops two threads that both passed the outer check from each creating an instance.
	 */
	public static InfoCapabilityManager getInstance() {
		if(null == mInstance) {
			synchronized(InfoCapabilityManager.class)
			{
				if (mInstance == null) {
					mInstance = new InfoCapabilityManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Asks InfoManager for the service on every call rather than reusing mService, so each query
	 * uses whatever reference InfoManager currently returns. Exceptions are swallowed here, so
	 * callers receive either a fresh reference or the stale or null field value.
	 */
	private static IInfoCapability getService() {
		try {
			mService = InfoManager.getInstance().getInfoCapability();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mService;
	}
	
	/**
	 * Pattern shared by the String getters below: if getService yields null, the call on it throws
	 * NullPointerException, the catch prints it, and null is returned. A null result therefore
	 * means either a failed call or a null value from the service itself, and callers cannot tell
	 * the two apart.
	 */
	public String getDeviceCode()
	{
		Log.d(TAG, "getDeviceCode()");
		// The local is fetched once and used only for this single call.
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getDeviceCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The version is returned exactly as the service reports it; no parsing or comparison happens
	 * here.
	 */
	public String getCapabilityVersion() {
		Log.d(TAG, "getCapabilityVersion()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getCapabilityVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returned as a String; no check or conversion to boolean is applied here.
	 */
	public String getCapabilityEnable() {
		Log.d(TAG, "getCapabilityEnable()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getCapabilityEnable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getBoardPlatform() {
		Log.d(TAG, "getBoardPlatform()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getBoardPlatform();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getProductType() {
		Log.d(TAG, "getProductType()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getProductType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Touch and display values are forwarded as raw strings; any interpretation, such as angles or
	 * type codes, happens in the caller.
	 */
	public String getTouchDeviceType() {
		Log.d(TAG, "getScreenType()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getTouchDeviceType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getTouchRotation() {
		Log.d(TAG, "getTouchRotation");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getTouchRotation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getLvdsParamType() {
		Log.d(TAG, "getLvdsParamType()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getLvdsParamType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getPanelColorTempType() {
		Log.d(TAG, "getPanelColorTempType()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getPanelColorTempType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The debug log text differs from the method name, so search the log for the logged text
	 * rather than for getBackLightPolarity.
	 */
	public String getBackLightPolarity() {
		Log.d(TAG, "getScreenRotate()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getBackLightPolarity();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getDefDisplayRotation() {
		Log.d(TAG, "getDefDisplayRotation()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getDefDisplayRotation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Minimum and maximum come from two separate service calls, each with its own lookup. Nothing
	 * here checks that min is not above max.
	 */
	public String getBackLightLimitMin() {
		Log.d(TAG, "getBackLightLimitMin()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getBackLightLimitMin();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getBackLightLimitMax() {
		Log.d(TAG, "getBackLightLimitMax()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getBackLightLimitMax();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getSpeakerPowerLimit() {
		Log.d(TAG, "getSpeakerPowerLimit()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getSpeakerPowerLimit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getDefAudioInputChannel() {
		Log.d(TAG, "getDefAudioInputChannel()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getDefAudioInputChannel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getDefAudioOutputChannel() {
		Log.d(TAG, "getDefAudioOutputChannel()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getDefAudioOutputChannel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The isSupport queries return the service's String unchanged; unlike getDefSadpStatus, no
	 * default to "0" or "1" is applied, and failure yields null.
	 */
	public String isSupportMicAudioInput() {
		Log.d(TAG, "isSupportMicAudioInput()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportMicAudioInput();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportMcu() {
		Log.d(TAG, "isSupportMcu()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportMcu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportTempSensor() {
		Log.d(TAG, "isSupportTempSensor()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportTempSensor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportLightSensor() {
		Log.d(TAG, "isSupportLightSensor()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportLightSensor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportCardSwap() {
		Log.d(TAG, "isSupportCardSwap()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportCardSwap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportHdmiInput() {
		Log.d(TAG, "isSupportHdmiInput()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportHdmiInput();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportVGAInput() {
		Log.d(TAG, "isSupportVGAInput()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportVGAInput();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportSwitchVideoInput() {
		Log.d(TAG, "isSupportSwitchVideoInput()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportSwitchVideoInput();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportLvdsVideoOutput() {
		Log.d(TAG, "isSupportLvdsVideoOutput()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportLvdsVideoOutput();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportHdmiAudioOutput() {
		Log.d(TAG, "isSupportHdmiAudioOutput()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportHdmiAudioOutput();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportHdmiVideoOutput() {
		Log.d(TAG, "isSupportHdmiVideoOutput()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportHdmiVideoOutput();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportIrRemoter() {
		Log.d(TAG, "isSupportIrRemoter()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportIrRemoter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same forwarding as the other support queries; the name is passed through unchanged.
	 */
	public String isSupport433Remoter() {
		Log.d(TAG, "isSupport433Remoter()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupport433Remoter();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupport34gModule() {
		Log.d(TAG, "isSupport34gModule()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupport34gModule();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportEchoCancel() {
		Log.d(TAG, "isSupportEchoCancel()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportEchoCancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The high and low protection temperatures are separate calls and are not checked against each
	 * other.
	 */
	public String getTempProtectHigh() {
		Log.d(TAG, "getTempProtectHigh()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getTempProtectHigh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getTempProtectLow() {
		Log.d(TAG, "getTempProtectLow()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getTempProtectLow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The method name and its log text keep the service's spelling so that it matches the
	 * IInfoCapability method it calls.
	 */
	public String getResoltionMax() {
		Log.d(TAG, "getResoltionMax()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getResoltionMax();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getVideoDecodeChannels() {
		Log.d(TAG, "getVideoDecodeChannels()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getVideoDecodeChannels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getShutDownMethod() {
		Log.d(TAG, "getShutDownMethod()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getShutDownMethod();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getMemoryCardType() {
		Log.d(TAG, "getMemoryCardType()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getMemoryCardType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportBlueTooth() {
		Log.d(TAG, "isSupportBlueTooth()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportBlueTooth();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportCamera() {
		Log.d(TAG, "isSupportCamera()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportBuzzer() {
		Log.d(TAG, "isSupportBuzzer()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportBuzzer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportBacklightAdjust() {
		Log.d(TAG, "isSupportBacklightAdjust()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportBacklightAdjust();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportPowerLogo() {
		Log.d(TAG, "isSupportPowerLogo");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportPowerLogo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Returns the service's VideoCapability object rather than a String, or null on failure. The
	 * log text does not match the method name.
	 */
	public VideoCapability getVideoCapability() {
		Log.d(TAG, "getVideoInfoList()");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getVideoCapability();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * The codec type and dimensions go to the service unchanged; no range check on width or height
	 * happens here. Failure returns false, so false can mean either an unsupported resolution or
	 * an unreachable service.
	 */
	public boolean isDecodeResolutionValid(String mVideoType, int mWidth, int mHeight) {
		Log.d(TAG, "getVideoResultionMax");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isDecodeResolutionValid(mVideoType, mWidth, mHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public String isSupportAndroidFace() {
		Log.d(TAG, "isSupportAndroidFace");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportAndroidFace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportHisiFace() {
		Log.d(TAG, "isSupportHisiFace");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportHisiFace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportDarkFace() {
		Log.d(TAG, "isSupportDarkFace");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportDarkFace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on failure like the other support queries; the semicolon after the closing
		// brace below is an empty member declaration and has no effect.
		return null;

	};

	public String isSupportIdentityCard() {
		Log.d(TAG, "isSupportIdentityCard");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportIdentityCard();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportEntrance() {
		Log.d(TAG, "isSupportEntrance");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportEntrance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportHdmiResSet() {
		Log.d(TAG, "isSupportHdmiResSet");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportHdmiResSet();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the other getters this never returns null. Traces: the service returns "0" and the
	 * method gives "0"; the service returns "1", "2" or null and the method gives "1", because
	 * equals is called on the constant and so tolerates null; no service or a remote error throws
	 * and the method gives "1".
	 */
	public String getDefSadpStatus() {
		Log.d(TAG, "getDefSadpStatus");
		IInfoCapability mInfoCapability = getService();
		// The initial null is always replaced, either in the try block or in the catch block.
		String sadpStatus = null;
		try {
			sadpStatus = mInfoCapability.getDefSadpStatus();
			// Only an explicit "0" disables SADP; any other value counts as supported
			if (!DEFAULT_NOT_SUPPORT.equals(sadpStatus)) {
				// A null or unrecognised value from the service is turned into "1" here.
				sadpStatus = DEFAULT_SUPPORT;
			} else {
				Log.d(TAG, "Sadp is not supported by devices");
				sadpStatus = DEFAULT_NOT_SUPPORT;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure this defaults to supported, while the other methods fall back to null.
			sadpStatus = DEFAULT_SUPPORT;
		}

		return sadpStatus;
	}

	/**
	 * The log line reuses the text of isSupportHdmiResSet, so this call cannot be told apart from
	 * that one in the debug log.
	 */
	public String getDefCameraRotation() {
		Log.d(TAG, "isSupportHdmiResSet");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getDefCameraRotation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportCardMachine() {
		Log.d(TAG, "isSupportCardMachine");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportCardMachine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Orientation and rotate state of the card machine are separate service calls, so two
	 * consecutive reads are not guaranteed to agree if the service changes between them.
	 */
	public String getCardMachineOrientation() {
		Log.d(TAG, "getCardMachineOrientation");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getCardMachineOrientation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getCardMachineRotateState() {
		Log.d(TAG, "getCardMachineRotateState");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getCardMachineRotateState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportAccessIdCard() {
		Log.d(TAG, "isSupportAccessIdCard");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportAccessIdCard();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returned as the service's String, not a boolean; null means the query failed or the service
	 * gave null.
	 */
	public String isOverSeasDevice() {
		Log.d(TAG, "isOverSeasDevice");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isOverSeasDevice();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getSwipCardType() {
		Log.d(TAG, "getSwipCardType");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getSwipCardType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String isSupportCamSwitch() {
		Log.d(TAG, "isSupportCamSwitch");
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.isSupportCamSwitch();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * General lookup for capabilities that have no dedicated method. The key is logged and
	 * forwarded unchanged, so a null key is logged as "null" and then sent to the service as null.
	 */
	public String getCapabilityByKey(String mKey) {
		Log.d(TAG, "getCapabilityByKey key="+mKey);
		IInfoCapability mInfoCapability = getService();
		try {
			return mInfoCapability.getCapabilityByKey(mKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
